// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.BorderLayout;

/**
 * A palette that shows another palette, building it first.
 */
public class PaletteDecorator extends Palette {
    protected Palette _palette;

    public PaletteDecorator(Palette p) {
        _palette = p;
    }

    public void definePanel() {
        _palette.build();
        setLayout(new BorderLayout());
        add("Center", _palette);
    }
}
