// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * One line of text, drawn in its colour and font, vertically centred in its box.
 */
public class FigText extends Fig {
    private Font _font;
    private String _text = "";

    public FigText(int x, int y, int w, int h, Color text, String font, int size) {
        super(x, y, w, h, text, null, 0);
        _font = new Font(font, Font.PLAIN, size);
    }

    public void setText(String text) {
        _text = text;
    }

    public void draw(Graphics g) {
        Point p = position();
        g.setFont(_font);
        g.setColor(objectLineColor);
        FontMetrics fm = g.getFontMetrics();
        int base = p.y + (objectHeight + fm.getAscent() - fm.getDescent()) / 2;
        g.drawString(_text, p.x + 2, base);
    }
}
