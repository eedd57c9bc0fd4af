package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespaceImp;

/**
 * A package.
 */
public class UPackageImp extends UNamespaceImp implements UPackage {
}
