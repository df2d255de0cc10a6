// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Anything the editor keeps in its Layer. Coordinates are drawing-area coordinates.
 */
public abstract class DiagramElement {
    private Object _owner;

    public Object owner() {
        return _owner;
    }

    public void owner(Object own) {
        _owner = own;
    }

    public abstract Rectangle routingRect();

    public abstract void draw(Graphics g);

    public Point center() {
        Rectangle r = routingRect();
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    public boolean inside(int x, int y) {
        return routingRect().contains(x, y);
    }
}
