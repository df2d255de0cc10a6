// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

public class SelectionHandles extends Selection {

    public SelectionHandles(Fig f) {
        super(f);
    }
}
