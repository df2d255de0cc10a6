// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Registered by the project but offered in no menu: loading is not part of this stand-in.
 */
public class ActionLoad extends Action {

    public ActionLoad() {
    }

    public String name() {
        return "Load";
    }

    public void doIt(Event e) {
        System.out.println("Load is not offered by this graph editor.");
    }
}
