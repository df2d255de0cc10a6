// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Switches snapping of placed and moved nodes to the grid on or off.
 */
public class ActionAdjustGrid extends Action {

    public ActionAdjustGrid() {
    }

    public String name() {
        return "Adjust Grid";
    }

    public void doIt(Event e) {
        Editor ed = Globals.curEditor();
        ed._grid = !ed._grid;
    }
}
