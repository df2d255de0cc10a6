// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

/**
 * The network an editor shows; here it only carries a name.
 */
public class NetList {
    private String _name;

    public NetList() {
    }

    public void name(String n) {
        _name = n;
    }
}
