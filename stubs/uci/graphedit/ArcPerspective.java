// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * How an arc is drawn: the editor sets its two port figs and their perspectives, then
 * computeRoute() builds _arcFig. The base draws a straight line between the port centres.
 */
public class ArcPerspective extends DiagramElement {
    protected Fig _sourcePortFig;
    protected Fig _destPortFig;
    protected Fig _arcFig;
    protected Perspective _sourcePerspective;
    protected Perspective _destPerspective;

    public ArcPerspective() {
    }

    public void owner(NetArc arc) {
        super.owner(arc);
    }

    protected void computeRoute() {
        _arcFig = makeArcFig();
    }

    protected Fig makeArcFig() {
        Point a = _sourcePortFig.center();
        Point b = _destPortFig.center();
        return new Line(a.x, a.y, b.x, b.y);
    }

    public Rectangle routingRect() {
        if (_arcFig == null) {
            return new Rectangle();
        }
        return _arcFig.routingRect();
    }

    public boolean inside(int x, int y) {
        return _arcFig != null && _arcFig.inside(x, y);
    }

    public void draw(Graphics g) {
        if (_arcFig != null) {
            _arcFig.draw(g);
        }
    }

    /**
     * A straight black line, hit within 3 pixels.
     */
    static class Line extends Fig {
        private int x1, y1, x2, y2;

        Line(int x1, int y1, int x2, int y2) {
            super(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1),
                  Color.black, null, 0);
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public boolean inside(int x, int y) {
            return java.awt.geom.Line2D.ptSegDist(x1, y1, x2, y2, x, y) <= 3;
        }

        public void draw(Graphics g) {
            g.setColor(objectLineColor);
            g.drawLine(x1, y1, x2, y2);
        }
    }
}
