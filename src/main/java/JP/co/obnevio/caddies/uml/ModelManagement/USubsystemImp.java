package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierImp;

/**
 * A subsystem: a classifier that owns elements like a package.
 */
public class USubsystemImp extends UClassifierImp implements USubsystem {
}
