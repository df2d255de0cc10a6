// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

public class PaletteTop extends PaletteDecorator {

    public PaletteTop(Palette p) {
        super(p);
    }
}
