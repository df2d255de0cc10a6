// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

/**
 * What a fig gives back as its selection; it only holds the fig.
 */
public class Selection {
    protected Fig _content;

    public Selection(Fig f) {
        _content = f;
    }
}
