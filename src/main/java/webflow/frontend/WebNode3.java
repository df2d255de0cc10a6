/*
 * Three-port node drawn as a gray rectangle around a red circle, with three small port circles:
 * two along the top and one below. initialize reads the shared tree item and makes "int" ports.
 * makePerspective binds the top circles with sector 1 and the lower one with sector 3.
 */
package webflow.frontend;

import java.awt.Color;

import uci.graphedit.FigCircle;
import uci.graphedit.FigList;
import uci.graphedit.FigRect;
import uci.graphedit.Layer;
import uci.graphedit.NetNode;
import uci.graphedit.Perspective;

public class WebNode3 extends WebNode {

  public void initialize(NetNode parent, Object params) {

    setModuleTreeItem (ModuleTree.currentItem) ;

    portList = new WebPort[3]; // 3 ports
    // Kept equal to the array length, so WebNode's ID and listing loops reach every port.
    numPorts = 3;
    portList [0] = new WebPort (this, "int");
    portList [1] = new WebPort (this, "int");
    portList [2] = new WebPort (this, "int");
  }

  public Perspective makePerspective(Layer lay) {
    FigRect    fr1 = new FigRect (-30, -30, 70, 60, Color.lightGray, null);
    FigCircle    fr2 = new FigCircle (-20, -20, 50, 50, Color.red, Color.white);

    FigList    fl  = new FigList ();
    fl.addFig (fr1);
    fl.addFig (fr2);

    // Add FigCircles corresponding to the ports.
    FigCircle fpr1 = new FigCircle ( -15, -20, 15, 15, Color.black, Color.blue);
    FigCircle fpr2 = new FigCircle ( 15, -20, 15, 15, Color.black, Color.orange);
    FigCircle fpr3 = new FigCircle ( 0, 24, 15, 15, Color.black, Color.green);

    fl.addFig (fpr1);
    fl.addFig (fpr2);
    fl.addFig (fpr3);

    WebPerspective wpersp = new WebPerspective (this, fl);
    // The binding order matches portList indices, and WebPerspective looks up each port's sector
    // by that index.
    wpersp.addPort (portList [0], fpr1, 1);
    wpersp.addPort (portList [1], fpr2, 1);
    wpersp.addPort (portList [2], fpr3, 3);

    return wpersp;
  }

}
