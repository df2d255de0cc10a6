/*
 * A WebNode with two ports, both of type "img". initialize takes its module item from
 * ModuleTree.currentItem, which ActionCreateWebNode sets just before creation. makePerspective
 * sizes a text figure from the label's font metrics and places a red circle around it. It adds an
 * arc on the left and a small circle on the right, and binds one port to each.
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

public class DualPortRep extends WebNode {

	public void initialize( NetNode n, Object o ) {
	// Reads the shared static, so a node built without a preceding ActionCreateWebNode.doIt gets
	// whatever item was set last.
	this.setModuleTreeItem(ModuleTree.currentItem);
		portList = new WebPort[2];

         numPorts = 2;

		portList[0] = new WebPort( this, "img" );

		portList[1] = new WebPort( this, "img" );

	}

    public Perspective makePerspective(Layer lay) {

     int fontSize=12;

	Font font    = new Font("TimesRoman", Font.PLAIN, fontSize);
       
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);

	// Five pixels of padding: a label 40 pixels wide gives length 45.
	int length = 5+fm.stringWidth(mli.getClassLabel());
	int height = 5+fm.getHeight();

        //initial coordinates, size, fill color
        FigText t = new FigText(-10,-10,length,height,Color.white,"TimesRoman", fontSize);
	t.setText(mli.getClassLabel());

	FigCircle c=new FigCircle(-20,-20,length+20,height+20,Color.red,Color.black);

	FigList fl = new FigList();
	fl.addFig(c);
	fl.addFig(t);


	FigArc1 a = new FigArc1(-25,-1*(height/2),20,20,Color.red,new Color(240,80,255),140,80);
        FigCircle c1=new FigCircle(length-5,-1*(height/2)+5,10,10,Color.red,new Color(240,80,255));

	fl.addFig(a);
	fl.addFig(c1);

	WebPerspective p= new WebPerspective( this, fl );

        // Port 0 attaches to the small right circle and port 1 to the left arc.
        p.addPort(portList[0], c1,   4);
        p.addPort(portList[1], a,    2);

	return p;
    }

}
