// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

/**
 * The palette of figure buttons; it has no default buttons in this stand-in.
 */
public class PaletteFig extends Palette {

    public PaletteFig() {
    }
}
