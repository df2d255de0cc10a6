// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Lets the selected node show its data.
 */
public class ActionEditNode extends Action {

    public ActionEditNode() {
    }

    public String name() {
        return "Edit Node";
    }

    public void doIt(Event e) {
        Editor ed = Globals.curEditor();
        DiagramElement sel = ed.selected();
        if (sel instanceof Perspective) {
            ((NetNode) sel.owner()).editNode();
        }
    }
}
