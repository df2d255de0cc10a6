/*
 * Four-port node drawn as a gray rectangle holding two nested cyan ellipses, with each port shown
 * as a FigArc1 wedge in its own color. initialize picks up the shared tree item and builds four
 * "int" ports. makePerspective binds the wedges to those ports with sectors 2, 2, 4 and 1.
 */
package webflow.frontend;

import java.awt.Color;

import uci.graphedit.FigCircle;
import uci.graphedit.FigList;
import uci.graphedit.FigRect;
import uci.graphedit.Layer;
import uci.graphedit.NetNode;
import uci.graphedit.Perspective;

public class WebNode2 extends WebNode {
  public void initialize(NetNode parent, Object params) {

    setModuleTreeItem (ModuleTree.currentItem) ;

    portList = new WebPort[4]; // 4 ports
    // numPorts must match the array length, since WebNode's loops run to numPorts.
    numPorts = 4;
    portList [0] = new WebPort (this, "int");
    portList [1] = new WebPort (this, "int");
    portList [2] = new WebPort (this, "int");
    portList [3] = new WebPort (this, "int");
  }

  public Perspective makePerspective(Layer lay) {

    FigRect    fr1 = new FigRect (-35, -35, 50, 70, Color.lightGray, null);
    FigCircle    fr2 = new FigCircle (-25, -25, 30, 50, Color.cyan, Color.lightGray);
    FigCircle    fr3 = new FigCircle (-20, -20, 20, 40, Color.cyan, Color.white);

    FigList    fl  = new FigList ();

    fl.addFig (fr1);
    fl.addFig (fr2);
    fl.addFig (fr3);

    // Add wedges/arcs to depict the ports.
    FigArc1 arc1 = new FigArc1 (-30,-22, 20, 20, Color.black, Color.red, 135, 80);
    FigArc1 arc2 = new FigArc1 (-30,0, 20, 20, Color.black, Color.blue, 145, 80);
    FigArc1 arc3 = new FigArc1 (-5,-10, 20, 20, Color.black, Color.orange, -40, 80);
    FigArc1 arc4 = new FigArc1 (-20,-28, 20, 20, Color.black, Color.black, 50, 80);

    fl.addFig (arc1);
    fl.addFig (arc2);
    fl.addFig (arc3);
    fl.addFig (arc4);

    WebPerspective wpersp = new WebPerspective (this, fl);
    // The port at index i is tied to the wedge and sector given here. WebPerspective finds a
    // port's sector by the port's position, so this order sets which sector each port reports.
    wpersp.addPort (portList [0], arc1, 2);
    wpersp.addPort (portList [1], arc2, 2);
    wpersp.addPort (portList [2], arc3, 4);
    wpersp.addPort (portList [3], arc4, 1);

    return wpersp;
  }
}
