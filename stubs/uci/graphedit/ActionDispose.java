// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Removes the selected node through the editor's remove, then disposes the node.
 */
public class ActionDispose extends Action {

    public ActionDispose() {
    }

    public String name() {
        return "Dispose";
    }

    public void doIt(Event e) {
        Editor ed = Globals.curEditor();
        DiagramElement sel = ed.selected();
        if (sel instanceof Perspective) {
            NetNode node = (NetNode) sel.owner();
            ed.remove(sel);
            node.dispose();
        }
    }
}
