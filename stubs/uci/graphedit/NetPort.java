// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.util.Vector;

/**
 * A port of a node; it knows the arcs joined to it.
 */
public class NetPort {
    private NetNode _parent;
    Vector _arcs = new Vector();

    public NetPort(NetNode parent) {
        _parent = parent;
    }

    public NetNode parentNode() {
        return _parent;
    }

    /**
     * A port of another node that no arc joins to this one yet.
     */
    public boolean canConnectTo(NetPort other) {
        if (other == null || other.parentNode() == parentNode()) {
            return false;
        }
        for (int i = 0; i < _arcs.size(); i++) {
            NetArc a = (NetArc) _arcs.elementAt(i);
            if (a._source == other || a._dest == other) {
                return false;
            }
        }
        return true;
    }

    protected Class defaultArcClass(NetPort other) {
        return NetArc.class;
    }
}
