// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

public class PaletteSticky extends PaletteDecorator {

    public PaletteSticky(Palette p) {
        super(p);
    }
}
