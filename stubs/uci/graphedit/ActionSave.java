// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Registered by the project but offered in no menu: saving is not part of this stand-in.
 */
public class ActionSave extends Action {

    public ActionSave() {
    }

    public String name() {
        return "Save";
    }

    public void doIt(Event e) {
        System.out.println("Save is not offered by this graph editor.");
    }
}
