// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A group of figs: draws, moves and bounds them together.
 */
public class FigList extends Fig {
    private Vector _figs = new Vector();

    public FigList() {
        super(0, 0, 0, 0, null, null, 0);
    }

    public void addFig(Fig f) {
        _figs.addElement(f);
    }

    public void translate(int dx, int dy) {
        super.translate(dx, dy);
        for (int i = 0; i < _figs.size(); i++) {
            ((Fig) _figs.elementAt(i)).translate(dx, dy);
        }
    }

    public Rectangle routingRect() {
        Rectangle r = null;
        for (int i = 0; i < _figs.size(); i++) {
            Rectangle fr = ((Fig) _figs.elementAt(i)).routingRect();
            if (r == null) {
                r = new Rectangle(fr);
            } else {
                r.add(fr);
            }
        }
        if (r == null) {
            r = new Rectangle(position().x, position().y, 0, 0);
        }
        return r;
    }

    public boolean inside(int x, int y) {
        for (int i = 0; i < _figs.size(); i++) {
            if (((Fig) _figs.elementAt(i)).inside(x, y)) {
                return true;
            }
        }
        return false;
    }

    public void draw(Graphics g) {
        for (int i = 0; i < _figs.size(); i++) {
            ((Fig) _figs.elementAt(i)).draw(g);
        }
    }
}
