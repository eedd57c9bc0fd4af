/*
 * File chooser type; in FileChooserDialogImp both show methods return true only when the user
 * approves the dialog.
 */
package unnamed;

import java.io.File;

public interface FileChooserDialog {
    File getSelectedFile();
    void addFilter(String extension, String description);
    void setFilter(String extension, String description);
    boolean showSaveDialog();
    boolean showOpenDialog();
}
