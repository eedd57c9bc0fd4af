package JP.co.obnevio.caddies.matrix;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

public interface UMatrixDiagram extends UDiagram {
}
