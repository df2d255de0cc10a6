// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Component;
import java.awt.Event;

/**
 * A palette entry: a component and the action it runs.
 */
public abstract class ActiveComponent {

    public ActiveComponent() {
    }

    public abstract Component component();

    public abstract Action action();

    /**
     * Runs the action through the current editor.
     */
    public void doIt(Event e) {
        Globals.curEditor().executeAction(action(), e);
    }

    public void undoIt() {
        action().undoIt();
    }
}
