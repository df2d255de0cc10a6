// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class FigRect extends Fig {

    public FigRect(int x, int y, int w, int h, Color line, Color fill) {
        super(x, y, w, h, line, fill, 0);
    }

    public FigRect(int x, int y, int w, int h, Color line) {
        this(x, y, w, h, line, null);
    }

    public void draw(Graphics g) {
        Point p = position();
        if (objectFillColor != null) {
            g.setColor(objectFillColor);
            g.fillRect(p.x, p.y, objectWidth, objectHeight);
        }
        if (objectLineColor != null) {
            g.setColor(objectLineColor);
            g.drawRect(p.x, p.y, objectWidth, objectHeight);
        }
    }
}
