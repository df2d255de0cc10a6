// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

/**
 * The attribute palette; empty in this stand-in.
 */
public class PaletteAttr extends Palette {

    public PaletteAttr() {
    }
}
