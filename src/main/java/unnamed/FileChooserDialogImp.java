package unnamed;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File chooser dialog shown through a JFileChooser.
 */
public class FileChooserDialogImp implements FileChooserDialog {

    private final JFileChooser chooser;

    /**
     * Creates a chooser that starts in a directory.
     *
     * @param directory the starting directory, or null for the default one
     * @param title the dialog title
     */
    public FileChooserDialogImp(String directory, String title) {
        chooser = new JFileChooser(directory);
        chooser.setDialogTitle(title);
    }

    @Override
    public File getSelectedFile() {
        return chooser.getSelectedFile();
    }

    @Override
    public void addFilter(String extension, String description) {
        chooser.addChoosableFileFilter(findFilter(extension, description));
    }

    @Override
    public void setFilter(String extension, String description) {
        chooser.setFileFilter(findFilter(extension, description));
    }

    private FileFilter findFilter(String extension, String description) {
        for (FileFilter filter : chooser.getChoosableFileFilters()) {
            if (filter.getDescription().equals(description)) {
                return filter;
            }
        }
        return new FileNameExtensionFilter(description, extension);
    }

    @Override
    public boolean showSaveDialog() {
        return chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION;
    }

    @Override
    public boolean showOpenDialog() {
        return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION;
    }
}
