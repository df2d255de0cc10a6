// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

/**
 * Several palettes stacked top to bottom, each built first.
 */
public class PaletteCompound extends Palette {
    private Vector _palettes;

    public PaletteCompound(Vector palettes) {
        _palettes = palettes;
    }

    public void definePanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        for (int i = 0; i < _palettes.size(); i++) {
            Palette p = (Palette) _palettes.elementAt(i);
            p.build();
            add(p, c);
        }
    }
}
