/*
 * Single-port node labelled with its module's class label inside a red ellipse, with one FigArc1
 * wedge on top as its "img" port. initialize adopts ModuleTree.currentItem, which makePerspective
 * later reads for the label. The port gets sector 1.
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

public class WebNodeWBClient extends WebNode {

  public void initialize (NetNode parent, Object params) {

    setModuleTreeItem (ModuleTree.currentItem) ;

    portList = new WebPort[1]; // 1 ports.
    numPorts = 1;
    portList [0] = new WebPort (this, "img");
  }

  public Perspective makePerspective(Layer lay) {
    int fontSize = 12;
    Font font = new Font ("TimesRoman", Font.PLAIN, fontSize);
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
    // Measured label plus 5 pixels. For example, 60 and 15 become 65 and 20, giving an 85 by 40
    // ellipse from (-20, -20).
    int width = fm.stringWidth(mli.getClassLabel())+5;
    int height = fm.getHeight()+5;
    FigText ft = new FigText(-10, -10, width, height, Color.white,
        "TimesRoman", fontSize);
    ft.setText (mli.getClassLabel());

    FigCircle fr = new FigCircle(-20, -20, width+20, height+20,
        Color.red, Color.black);
    FigList fl = new FigList ();
    fl.addFig (fr);
    fl.addFig (ft);

    // Add the FigArc1 corresponding to the ports.
    FigArc1 fpr1 =
        new FigArc1 ( width/2 - 20, -25, 20, 20, Color.red,
        new Color (240, 80, 255),50, 80);
    // The wedge's left edge is width/2 - 20, e.g. 12 for width 65, with its top at y = -25 above
    // the ellipse.
    fl.addFig (fpr1);

    WebPerspective wpersp = new WebPerspective (this, fl);
    wpersp.addPort (portList [0], fpr1, 1);

    return wpersp;
  }
}
