// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Event;

/**
 * Opens a second frame showing the current editor's diagram, handled by the same editor.
 */
public class ActionSpawn extends Action {

    public ActionSpawn() {
    }

    public String name() {
        return "Spawn";
    }

    public void doIt(Event e) {
        Editor ed = Globals.curEditor();
        ForwardingPanel p = new ForwardingPanel(ed.firstDrawingArea().getSize());
        p.setEventHandler(ed);
        ForwardingFrame f = new ForwardingFrame(ed, p.getPreferredSize());
        f.add("Center", p);
        f.setTitle("Spawned view");
        f.pack();
        ed.addView(p, f);
        f.setVisible(true);
    }
}
