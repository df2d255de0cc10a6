/*
 * Single-port node labelled "ImageOutput" in a fixed 70 by 50 ellipse, with one FigArc1 wedge
 * above it as its "img" port. initialize reads the shared tree item; makePerspective binds the
 * wedge with sector 1.
 */
package webflow.frontend;

import java.awt.Color;

import uci.graphedit.FigCircle;
import uci.graphedit.FigList;
import uci.graphedit.FigText;
import uci.graphedit.Layer;
import uci.graphedit.NetNode;
import uci.graphedit.Perspective;

public class WebNodeImgV extends WebNode {

  public void initialize(NetNode parent, Object params) {

    setModuleTreeItem (ModuleTree.currentItem) ;

    portList = new WebPort[1]; // 1 ports
    numPorts = 1;
    portList [0] = new WebPort (this, "img");
  }

  public Perspective makePerspective(Layer lay) {

    // The text box has a fixed 40 by 20 size rather than a measured one, unlike the label-sized
    // nodes.
    FigText ft = new FigText (-10, -10, 40, 20, Color.white,
        "TimesRoman", 12);
    ft.setText ("ImageOutput");

    FigCircle fr = new FigCircle (-25, -25, 70, 50, Color.red, Color.black);
    FigList fl = new FigList ();
    fl.addFig (fr);
    fl.addFig (ft);

    // Add the FigArc1 corresponding to the ports.
    FigArc1 fpr1 =
        new FigArc1 ( 0, -30, 20, 20, Color.red,
        new Color (240, 80, 255), 50, 80);
    // The wedge starts at y = -30, above the ellipse's top at -25.
    fl.addFig (fpr1);

    WebPerspective wpersp = new WebPerspective (this, fl);
    wpersp.addPort (portList [0], fpr1, 1);

    return wpersp;
  }
}
