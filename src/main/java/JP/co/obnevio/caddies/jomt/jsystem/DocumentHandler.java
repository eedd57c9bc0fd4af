package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.model.EntityRoot;
import JP.co.obnevio.caddies.golf.model.EntityStoreImp;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes project files: the Java serialization of a project's EntityRoot.
 */
public class DocumentHandler {
    /** Reads the file into a project whose store has the read root as current root. */
    public Project read(File file) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return new Project(new EntityStoreImp((EntityRoot) in.readObject()));
        } catch (ClassNotFoundException e) {
            throw new IOException("Not a project file: " + file, e);
        }
    }

    /** Writes the root to the file. */
    public void write(EntityRoot root, File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(root);
        }
    }
}
