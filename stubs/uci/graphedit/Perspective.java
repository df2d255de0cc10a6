// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * How a node is drawn: its figs, built around (0,0), and which fig stands for which port.
 */
public class Perspective extends DiagramElement {
    private FigList _figs;
    // the point the figs' (0,0) has been moved to
    private Point _origin = new Point(0, 0);
    /**
     * The ports in the order added; _portFigs holds their figs in the same order.
     */
    protected Vector portList = new Vector();
    private Vector _portFigs = new Vector();

    public Perspective(NetNode node, FigList figs) {
        owner(node);
        _figs = figs;
    }

    public void addPort(NetPort port, Fig f) {
        portList.addElement(port);
        _portFigs.addElement(f);
        f.owner(port);
    }

    public void removePort(Fig f) {
        int i = _portFigs.indexOf(f);
        if (i >= 0) {
            _portFigs.removeElementAt(i);
            portList.removeElementAt(i);
        }
    }

    /**
     * The topmost port fig under (x,y), or null.
     */
    Fig portFigAt(int x, int y) {
        for (int i = _portFigs.size() - 1; i >= 0; i--) {
            Fig f = (Fig) _portFigs.elementAt(i);
            if (f.inside(x, y)) {
                return f;
            }
        }
        return null;
    }

    Point origin() {
        return new Point(_origin);
    }

    /**
     * Moves the figs so that their (0,0) lands on (x,y).
     */
    void moveTo(int x, int y) {
        int dx = x - _origin.x;
        int dy = y - _origin.y;
        _origin.translate(dx, dy);
        _figs.translate(dx, dy);
    }

    public Rectangle routingRect() {
        return _figs.routingRect();
    }

    public boolean inside(int x, int y) {
        return _figs.inside(x, y);
    }

    public void draw(Graphics g) {
        _figs.draw(g);
    }
}
