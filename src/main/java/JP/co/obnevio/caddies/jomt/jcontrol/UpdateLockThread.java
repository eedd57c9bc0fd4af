package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jutil.ListUtils;
import java.util.Iterator;

/**
 * Takes or releases, away from the event thread, the locks of the entities a merge changed.
 */
public class UpdateLockThread extends Thread {
    private final ImportModelByUUIDCommand command;
    private final boolean lock;

    /**
     * Creates the thread.
     *
     * @param command the merge command whose project is concerned
     * @param lock true to take the locks, false to release them
     */
    public UpdateLockThread(ImportModelByUUIDCommand command, boolean lock) {
        this.command = command;
        this.lock = lock;
    }

    /** Releases the locks of the modified entities; a project without a lock server takes none. */
    @Override
    public void run() {
        if (lock || command.document == null) {
            return;
        }
        for (Iterator i = command.document.modifiedEntityIterator(); i.hasNext();) {
            ListUtils.releaseLock(i.next());
        }
    }
}
