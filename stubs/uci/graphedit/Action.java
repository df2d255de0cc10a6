// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;
import java.util.Hashtable;

/**
 * Something the user can do. Registered actions are kept by name; the editor runs the one whose
 * name is the label of a picked menu item.
 */
public abstract class Action {
    private static Hashtable _registered = new Hashtable();

    public static void register(Action a) {
        _registered.put(a.name(), a);
    }

    static Action registered(String name) {
        return (Action) _registered.get(name);
    }

    public abstract void doIt(Event e);

    public void undoIt() {
    }

    public String name() {
        return getClass().getName();
    }
}
