// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Puts the current editor in place mode: its next click on the drawing area makes a node of the
 * named class there. Not sticky: back to select mode after one node.
 */
public class ActionCreateNode extends Action {
    String _nodeClass;
    Object _args;
    boolean _sticky;

    public ActionCreateNode(String nodeClass, Object args, boolean sticky) {
        _nodeClass = nodeClass;
        _args = args;
        _sticky = sticky;
    }

    public String name() {
        return "Create " + _nodeClass;
    }

    public void doIt(Event e) {
        Globals.curEditor().placeMode(this);
    }
}
