// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * A figure: a box at a live position with line and fill colours. The base draws its box outline.
 */
public class Fig extends DiagramElement {
    private Point _position;
    protected int objectWidth;
    protected int objectHeight;
    protected Color objectLineColor;
    protected Color objectFillColor;
    protected Rectangle[] _handleRects;

    public Fig(int x, int y, int w, int h, Color line, Color fill, int handles) {
        _position = new Point(x, y);
        objectWidth = w;
        objectHeight = h;
        objectLineColor = line;
        objectFillColor = fill;
        _handleRects = new Rectangle[handles];
        for (int i = 0; i < handles; i++) {
            _handleRects[i] = new Rectangle(0, 0, 6, 6);
        }
    }

    /**
     * The fig's own Point: changing it moves the fig.
     */
    public Point position() {
        return _position;
    }

    /**
     * Takes "LineColor" and "FillColor" from the table when present.
     */
    public void put(Hashtable attributes) {
        if (attributes == null) {
            return;
        }
        if (attributes.get("LineColor") instanceof Color) {
            objectLineColor = (Color) attributes.get("LineColor");
        }
        if (attributes.get("FillColor") instanceof Color) {
            objectFillColor = (Color) attributes.get("FillColor");
        }
    }

    public void translate(int dx, int dy) {
        _position.translate(dx, dy);
    }

    public Rectangle routingRect() {
        return new Rectangle(_position.x, _position.y, objectWidth, objectHeight);
    }

    public boolean inside(int x, int y) {
        return routingRect().contains(x, y);
    }

    public void draw(Graphics g) {
        if (objectLineColor != null) {
            g.setColor(objectLineColor);
            g.drawRect(_position.x, _position.y, objectWidth, objectHeight);
        }
    }

    public void drawHandles(Graphics g) {
        g.setColor(Color.black);
        for (int i = 0; i < _handleRects.length; i++) {
            Rectangle r = _handleRects[i];
            g.fillRect(r.x, r.y, r.width, r.height);
        }
    }

    public Selection selectionObject() {
        return new Selection(this);
    }

    /**
     * The base fig has no handles of its own to drag.
     */
    public void dragHandle(int mouseX, int mouseY, int anchorX, int anchorY, Handle h) {
    }
}
