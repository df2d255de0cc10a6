// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

/**
 * A panel of buttons. defineButtons() gives the palette's ActiveComponents; the base
 * definePanel() lays out their components in a grid.
 */
public class Palette extends Panel {
    private int _rows;
    private int _cols;
    private String _name;
    private Frame _frame;
    private Vector _buttons;

    public Palette() {
        this(0, 1, "Palette");
    }

    public Palette(int rows, int cols, String name) {
        _rows = rows;
        _cols = cols;
        _name = name;
    }

    public Vector defineButtons() {
        return new Vector();
    }

    public void definePanel() {
        if (_buttons == null) {
            _buttons = defineButtons();
        }
        setLayout(new GridLayout(_rows, _cols));
        for (int i = 0; i < _buttons.size(); i++) {
            add(((ActiveComponent) _buttons.elementAt(i)).component());
        }
    }

    /**
     * Builds this palette: its buttons first, then its panel.
     */
    void build() {
        _buttons = defineButtons();
        definePanel();
    }

    public int rows() {
        return _rows;
    }

    public void rows(int r) {
        _rows = r;
    }

    public void frame(Frame f) {
        _frame = f;
    }

    public void close() {
        if (_frame != null) {
            _frame.dispose();
        }
    }
}
