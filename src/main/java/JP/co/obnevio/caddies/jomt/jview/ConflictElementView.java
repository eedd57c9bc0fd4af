/*
 * Declares a view contract on top of ElementView. It has integer depth, level, offset, width,
 * count and value setters, and minimum, maximum and size queries. It also has a visibility switch,
 * a reset, and ways to set or add UModelElement instances.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import unnamed.ElementView;

public interface ConflictElementView extends ElementView {
    
    public int getMinimumValue();
    
    public int getDepth();
    
    public void setDepth(int depth);
    
    public int getLevel();
    
    public int getMaximumValue();
    
    public void setLevel(int level);
    
    public void setOffset(int offset);
    
    public void setVisible(boolean b);
    
    public void setCount(int max);
    
    public void setElement(UModelElement element);
    
    public int getSize();
    
    public int getMinimumSize();
    
    public int getMaximumSize();
    
    public void setWidth(int width);
    
    public void reset();
    
    public void setValue(Object o);
    
    public void addElement(UModelElement element);
    
}
