package JP.co.obnevio.caddies.jomt.jcontrol;

public class UpdateLockThread extends Thread {
    public UpdateLockThread(ImportModelByUUIDCommand command, boolean lock) {
    }
}
