// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Color;

/**
 * A node of the network. Subclasses make their ports in initialize and their look in
 * makePerspective.
 */
public class NetNode {
    public NetPort[] portList;
    public int numPorts;

    public NetNode() {
    }

    public void initialize(NetNode parent, Object args) {
    }

    /**
     * The base look: a plain grey box with no ports.
     */
    public Perspective makePerspective(Layer lay) {
        FigList fl = new FigList();
        fl.addFig(new FigRect(-20, -15, 40, 30, Color.black, Color.lightGray));
        return new Perspective(this, fl);
    }

    public void postPlacement(Editor ed) {
    }

    public void editNode() {
    }

    public void dispose() {
    }
}
