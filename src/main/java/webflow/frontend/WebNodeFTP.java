/*
 * Two-port image node drawn as a label inside an ellipse filled with a per-label color. An arc on
 * the left and a circle on the right serve as ports. initialize sets the tree item from
 * ModuleTree.currentItem and creates two "img" ports. makePerspective measures the label to size
 * the shapes and looks the fill color up in a static table.
 */
package webflow.frontend;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;

import uci.graphedit.FigCircle;
import uci.graphedit.FigList;
import uci.graphedit.FigText;
import uci.graphedit.Layer;
import uci.graphedit.NetNode;
import uci.graphedit.Perspective;

public class WebNodeFTP extends WebNode {
    /**
     * One static table shared by all instances; it is filled once, when the class loads.
     */
    static Hashtable colorTable = new Hashtable ();

    static {
        colorTable.put ("FlipFilter", new Color (255,255,0));
        colorTable.put ("BleachFilter", new Color (0,255,255));
    }

    public void initialize (NetNode parent, Object params) {

        setModuleTreeItem (ModuleTree.currentItem) ;

        portList = new WebPort[2]; // 2 ports.
        numPorts = 2;
        portList [0] = new WebPort (this, "img");
        portList [1] = new WebPort (this, "img");
    }

    public Perspective makePerspective(Layer lay) {
        int fontSize = 12;
        Font font = new Font ("TimesRoman", Font.PLAIN, fontSize);
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
        // Size is the measured label plus 5 pixels. For example, width 65 and height 20 give an
        // ellipse of 85 by 40 from (-20, -20).
        int width = fm.stringWidth(mli.getClassLabel())+5;
        int height = fm.getHeight()+5;

        FigText ft = new FigText(-10, -10, width, height, Color.white,
                "TimesRoman", fontSize);
        ft.setText (mli.getClassLabel());

        // Any label that is not a table key falls back to pink.
        Color depictColor = (Color)colorTable.get (mli.getClassLabel());
        if (depictColor == null) depictColor = Color.pink;

        FigCircle fr = new FigCircle(-20, -20, width+20, height+20,
                Color.black, depictColor);
        FigList fl = new FigList ();
        fl.addFig (fr);
        fl.addFig (ft);

        // Add the FigCircle/FigArc corresponding to the ports.

        FigArc1 arc1 = new FigArc1 (-25, -1*height/2, 20, 20, Color.red,
                new Color (240, 80, 255), 140, 80);
        // The circle goes right of the text at x = width - 5, and the arc goes left at x = -25.
        // Both are placed from -height/2, so height 20 puts the arc at y = -10 and the circle at y
        // = -5.
        FigCircle fpr1 =
        new FigCircle (width-5, -1*height/2+5, 10, 10, Color.red,
        new Color (240, 80, 255));
        fl.addFig (arc1);
        fl.addFig (fpr1);

        WebPerspective wpersp = new WebPerspective (this, fl);
        // Port 0 is bound to the right-hand circle with sector 4, and port 1 to the left arc with
        // sector 2. This is the reverse of the order in which the figs were added to the list.
        wpersp.addPort(portList [0], fpr1, 4);
        wpersp.addPort (portList [1], arc1, 2);
        return wpersp;
    }
}
