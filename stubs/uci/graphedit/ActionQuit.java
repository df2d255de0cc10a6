// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Closes the current editor and its frames.
 */
public class ActionQuit extends Action {

    public ActionQuit() {
    }

    public String name() {
        return "Quit";
    }

    public void doIt(Event e) {
        Globals.curEditor().close();
    }
}
