/*
 * Draws a web node that has one port, named "img", as a red circle around its module label with a
 * small arc standing for the port. initialize must run before makePerspective, because the drawing
 * reads the module tree item and portList[0] that initialize sets.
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

public class SinglePortRep extends WebNode {


    public void initialize(NetNode node, Object gcc) {
        // Set the UI module tree item currently selected for this node.
        setModuleTreeItem(ModuleTree.currentItem);
        // numPorts is kept equal to the array length.
        portList=new WebPort[1];
        numPorts = 1;
        portList[0] = new WebPort(this, "img");
    }


    public Perspective makePerspective(Layer lay) {
        FigText label; // for the module name
        FigArc1 arc2;
        int wd, ht;

        int fontSize = 12;
        Font font = new Font ("TimesRoman", Font.PLAIN, fontSize);
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics (font);
        // Label size is the text's font-metric width and height plus a 5-pixel margin. The circle
        // starts 10 pixels further out and is 20 pixels larger each way, so it encloses the label.
        wd = fm.stringWidth(mli.getClassLabel())+5;
        ht = fm.getHeight()+5;

        label = new FigText (-10, -10, wd, ht, Color.white, "TimesRoman", fontSize);
        label.setText(mli.getClassLabel());
        FigCircle inscribe1 = new FigCircle(-20, -20, wd+20, ht+20, Color.red, Color.black);

        FigList portBundle = new FigList();

        portBundle.addFig(inscribe1);
        portBundle.addFig(label);
        arc2 = new FigArc1(wd/2-20, -25, 20, 20, Color.red, new Color(240,80,255), 50, 80);
        portBundle.addFig(arc2);

        WebPerspective webP = new WebPerspective(this, portBundle);
        // The port is bound to the arc figure, so arcs attach to the arc rather than to the circle
        // or label.
        webP.addPort(portList[0], arc2, 1);

        return webP;

    }

}
