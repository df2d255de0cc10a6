// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

public class Handle {
    public int index;

    public Handle(int index) {
        this.index = index;
    }
}
