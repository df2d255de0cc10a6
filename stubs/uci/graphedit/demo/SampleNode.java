// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit.demo;

import java.awt.Color;

import uci.graphedit.FigList;
import uci.graphedit.FigRect;
import uci.graphedit.FigText;
import uci.graphedit.Layer;
import uci.graphedit.NetNode;
import uci.graphedit.NetPort;
import uci.graphedit.Perspective;

/**
 * A box labelled "Sample" with a port on each side.
 */
public class SampleNode extends NetNode {

    public void initialize(NetNode parent, Object args) {
        portList = new NetPort[2];
        numPorts = 2;
        portList[0] = new NetPort(this);
        portList[1] = new NetPort(this);
    }

    public Perspective makePerspective(Layer lay) {
        FigList fl = new FigList();
        fl.addFig(new FigRect(-30, -15, 60, 30, Color.black, Color.yellow));
        FigText label = new FigText(-28, -10, 56, 20, Color.black, "Helvetica", 12);
        label.setText("Sample");
        fl.addFig(label);
        FigRect left = new FigRect(-38, -5, 10, 10, Color.black, Color.cyan);
        FigRect right = new FigRect(28, -5, 10, 10, Color.black, Color.cyan);
        fl.addFig(left);
        fl.addFig(right);
        Perspective p = new Perspective(this, fl);
        p.addPort(portList[0], left);
        p.addPort(portList[1], right);
        return p;
    }
}
