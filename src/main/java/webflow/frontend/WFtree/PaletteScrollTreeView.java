/*
 * Palette that places a scrollable module tree above a "Refresh Modules" button. defineButtons
 * must run before definePanel, because it creates the tree component and the button that
 * definePanel then places: the tree at (0, 0, w, h) and the 20 px button below it. The refresh
 * action reloads the module tree and calls refresh here, which rebuilds the root, swaps it into
 * the scroll panel and refreshes the editor.
 */
package webflow.frontend.WFtree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.util.Vector;

import uci.graphedit.ActiveButton;
import uci.graphedit.Palette;

import webflow.frontend.ModuleTree;
import webflow.frontend.ModuleTreeItem;
import webflow.frontend.UserInterfaceDebug;
import webflow.frontend.WebEditor;

public class PaletteScrollTreeView extends Palette implements UserInterfaceDebug {
    private ModuleTree myMtree;
    private TreeNode root;
    private int w = 400, h = 300;
    ActiveScrollTree myScrollTreePanel;
    ActiveButton ab;
    Frame myFrame;
    WebEditor myEditor;

    /**
     * With this constructor myMtree stays null, so the refresh button's action skips both the
     * reload and the palette refresh.
     */
    public PaletteScrollTreeView(WebEditor myEditor, TreeNode root, int w1, int h1, Frame mf) {
	super(1, 1, "Scrolller");
	this.myEditor = myEditor;
	this.root = root;
	w = w1;
	h = h1;
	myFrame = mf;
    }

    public PaletteScrollTreeView(WebEditor myEditor, ModuleTree mt, int w1, int h1, Frame mf) {
	super(1, 1, "Scrolller");
	this.myEditor = myEditor;
	myMtree = mt;
	this.root = new ModuleTreeNode((ModuleTreeItem)myMtree.getItems().firstElement());
	w = w1;
	h = h1;
	myFrame = mf;
    }

    public void setFrame(Frame frame) {
	if (frame != null)
	   myFrame = frame;
    }

    public Vector defineButtons() {
	Vector v = new Vector();
	// Takes root, size and frame at call time, so setFrame must come before this.
	myScrollTreePanel = new ActiveScrollTree(root, w, h, myFrame);
	v.addElement(myScrollTreePanel);
	ActionRefreshModuleTree arm = new ActionRefreshModuleTree(myMtree, this);

	ab = new ActiveButton ("Refresh Modules", arm);
	ab.component ().resize (400, 20);
	v.addElement (ab);
	return v;
    }

    public void definePanel() {
	// Makes the row count at least the tree height h.
	int mymax = Math.max(rows(),h);
	rows(mymax);
	 setLayout (null);
	 myScrollTreePanel.component ().reshape (0, 0, w, h);
	 ab.component ().reshape (0, h, w, 20);
        add (myScrollTreePanel.component ());
	 add (ab.component ());
	setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 10));
    }

    public java.awt.Dimension preferredSize() {
	// Preferred size equals minimum size: w+10 by h+30, where the extra height holds the 20 px
	// button.
	return minimumSize();
    }

    public java.awt.Dimension minimumSize() {
	return new java.awt.Dimension(w+10, h+30);
    }
    public void refresh (TreeNode root) {
	// The argument is ignored and the root is rebuilt from myMtree's first item, so myMtree must
	// be non-null and non-empty.
	this.root = new ModuleTreeNode((ModuleTreeItem)myMtree.getItems().firstElement());
	myScrollTreePanel.refresh (this.root);
	myEditor.refresh ();
    }
}
