/*
 * Gathers message and error strings in arrival order in one Vector; errors also raise a counter,
 * so hasErrors tells whether any error came in. getMessages returns the Vector itself.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.util.MessageHandler;

import java.util.Vector;

class MessageCollector implements MessageHandler {
    private Vector lines = new Vector();
    private int errorCount = 0;
    
    @Override
    public void addMessage(String m) {
        lines.add(m);
    }
    
    @Override
    public void addError(String m) {
        errorCount++;
        lines.add(m);
    }
    
    @Override
    public boolean hasErrors() {
        return (errorCount > 0);
    }
    
    public Vector getMessages() {
        return lines;
    }
    
}
