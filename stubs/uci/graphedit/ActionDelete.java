// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Removes the selected element through the editor's remove.
 */
public class ActionDelete extends Action {

    public ActionDelete() {
    }

    public String name() {
        return "Delete";
    }

    public void doIt(Event e) {
        Editor ed = Globals.curEditor();
        DiagramElement sel = ed.selected();
        if (sel != null) {
            ed.remove(sel);
        }
    }
}
