// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

/**
 * An arc joining two ports. The base look is a straight line.
 */
public class NetArc {
    NetPort _source;
    NetPort _dest;

    public NetArc() {
    }

    public boolean connect(NetPort src, NetPort dst) {
        _source = src;
        _dest = dst;
        src._arcs.addElement(this);
        dst._arcs.addElement(this);
        return true;
    }

    /**
     * Takes the arc off both of its ports.
     */
    void disconnect() {
        if (_source != null) {
            _source._arcs.removeElement(this);
        }
        if (_dest != null) {
            _dest._arcs.removeElement(this);
        }
        _source = null;
        _dest = null;
    }

    public ArcPerspective makePerspective(Layer lay) {
        ArcPerspective ap = new ArcPerspective();
        ap.owner(this);
        return ap;
    }
}
