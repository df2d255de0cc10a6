// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * A drawing area: paints its editor's Layer and passes every AWT event to the editor.
 */
public class ForwardingPanel extends Panel implements ForwardingComponent {
    private Dimension _size;
    private Editor _editor;

    public ForwardingPanel(Dimension size) {
        _size = new Dimension(size);
        setBackground(Color.white);
    }

    public void setEventHandler(Editor ed) {
        _editor = ed;
    }

    public Dimension getPreferredSize() {
        return new Dimension(_size);
    }

    public void paint(Graphics g) {
        if (_editor != null) {
            _editor.paint(g);
        }
    }

    public boolean handleEvent(Event e) {
        if (_editor != null && _editor.handleEvent(e)) {
            return true;
        }
        return super.handleEvent(e);
    }
}
