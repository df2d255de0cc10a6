/*
 * Node with four "int" ports, drawn as a red rectangle with three small rectangles along its top
 * and a circle below. initialize takes the tree item from the static ModuleTree.currentItem and
 * creates the ports. makePerspective then binds each port to its shape and a sector number.
 */
package webflow.frontend;

import java.awt.Color;

import uci.graphedit.FigCircle;
import uci.graphedit.FigList;
import uci.graphedit.FigRect;
import uci.graphedit.Layer;
import uci.graphedit.NetNode;
import uci.graphedit.Perspective;

public class WebNode1 extends WebNode {

  public void initialize(NetNode parent, Object params) {

    setModuleTreeItem (ModuleTree.currentItem) ;

    // The array length and numPorts must agree, because WebNode loops up to numPorts when it
    // assigns IDs and lists ports.
    portList = new WebPort[4]; // 4 ports
    numPorts = 4;
    portList [0] = new WebPort (this, "int");
    portList [1] = new WebPort (this, "int");
    portList [2] = new WebPort (this, "int");
    portList [3] = new WebPort (this, "int");
  }

  public Perspective makePerspective(Layer lay) {
    FigRect    fr1 = new FigRect (-20, -20, 60, 40, Color.red, Color.black);
    FigList    fl  = new FigList ();

    fl.addFig (fr1);

    // Add the FigRects corresponding to the ports.
    FigRect fpr1 = new FigRect (-15, -25, 10, 10, Color.black, Color.cyan);
    FigRect fpr2 = new FigRect ( 5, -25, 10, 10, Color.black, Color.orange);
    FigRect fpr3 = new FigRect ( 25, -25, 10, 10, Color.black, Color.green);
    FigCircle fpr4 = new FigCircle ( 5, 15, 10, 10, Color.black, Color.red);

    fl.addFig (fpr1);
    fl.addFig (fpr2);
    fl.addFig (fpr3);
    fl.addFig (fpr4);

    WebPerspective wpersp = new WebPerspective (this, fl);
    // Sectors are stored in WebPerspective in the order ports are added: the three rectangles get
    // 1 and the circle gets 3.
    wpersp.addPort (portList [0], fpr1, 1);
    wpersp.addPort (portList [1], fpr2, 1);
    wpersp.addPort (portList [2], fpr3, 1);
    wpersp.addPort (portList [3], fpr4, 3);

    return wpersp;
  }
}
