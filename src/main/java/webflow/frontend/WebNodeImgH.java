/*
 * Single-port image node labelled with the fixed text "ImageInput" inside a red ellipse, with its
 * port circle on the top edge. initialize adopts the shared tree item and makes one "img" port.
 * makePerspective binds that port with sector 1.
 */
package webflow.frontend;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import uci.graphedit.FigCircle;
import uci.graphedit.FigList;
import uci.graphedit.FigText;
import uci.graphedit.Layer;
import uci.graphedit.NetNode;
import uci.graphedit.Perspective;

public class WebNodeImgH extends WebNode {

  public void initialize(NetNode parent, Object params) {

    setModuleTreeItem (ModuleTree.currentItem) ;

    portList = new WebPort[1]; // 1 ports
    numPorts = 1;
    portList [0] = new WebPort (this, "img");
  }

  public Perspective makePerspective(Layer lay) {

    int fontSize = 12;
    Font font = new Font ("TimesRoman", Font.PLAIN, fontSize);
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
    // The size comes from the fixed string, not the tree item's label, so every instance has the
    // same shape.
    int width = fm.stringWidth("ImageInput")+5;
    int height = fm.getHeight()+5;
    FigText ft = new FigText(-10, -10, width, height, Color.white,
        "TimesRoman", fontSize);
    ft.setText ("ImageInput");

    FigCircle fr = new FigCircle(-20, -20, width+20, height+20,
        Color.red, Color.black);
    FigList fl = new FigList ();
    fl.addFig (fr);
    fl.addFig (ft);

    // Add the FigCircle corresponding to the ports.
    FigCircle fpr1 =
        new FigCircle ( -15 + width/2, -25, 10, 10, Color.red,
        new Color (240, 80, 255));
    // The port is centered at x = -15 + width/2 and spans y = -25 to -15, straddling the ellipse's
    // top edge at y = -20.
    fl.addFig (fpr1);

    WebPerspective wpersp = new WebPerspective (this, fl);
    // The one port is index 0, so its sector, 1, is the first entry WebPerspective keeps.
    wpersp.addPort (portList [0], fpr1, 1);

    return wpersp;
  }
}
