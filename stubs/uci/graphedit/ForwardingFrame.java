// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;

/**
 * A frame that passes its events (menu picks, window close) to its editor first.
 */
public class ForwardingFrame extends Frame implements ForwardingComponent {
    private Editor _editor;

    public ForwardingFrame(Editor ed, Dimension size) {
        _editor = ed;
        setSize(size);
    }

    public void setEventHandler(Editor ed) {
        _editor = ed;
    }

    public boolean handleEvent(Event e) {
        if (_editor != null && _editor.handleEvent(e)) {
            return true;
        }
        return super.handleEvent(e);
    }
}
