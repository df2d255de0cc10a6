/*
 * Single-port node whose shape is sized to its module's label: the text sits in a red ellipse,
 * with one port circle centered under it. The label comes from the tree item set in initialize, so
 * makePerspective depends on initialize having run first.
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

public class WebNode1out extends WebNode {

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
    // A 5-pixel margin is added to the measured text. For example, a label 60 pixels wide in a
    // font 15 pixels high gives 65 by 20, and the ellipse then spans 85 by 40 from (-20, -20).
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

    // Add the FigCircle corresponding to the ports.
    FigCircle fpr1 =
        new FigCircle ( -15 + width/2, -5+height, 10, 10, Color.red,
        new Color (240, 80, 255));
    // The port sits at x = -15 + width/2, y = height - 5. With width 65 and height 20 that is (17,
    // 15), so the 10-pixel circle straddles the ellipse's bottom edge at y = 20.
    fl.addFig (fpr1);

    WebPerspective wpersp = new WebPerspective (this, fl);
    wpersp.addPort (portList [0], fpr1, 3);

    return wpersp;
  }
}
