/*
 * Wraps a ScrollableTreeViewPanel built from the given root, size and frame, so the graph editor
 * can host it as an active component. doIt forwards events to the panel and refresh swaps the
 * panel's root. It supplies no action of its own.
 */
package webflow.frontend.WFtree;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

import uci.graphedit.Action;
import uci.graphedit.ActiveComponent;

public class ActiveScrollTree extends ActiveComponent {
    private ScrollableTreeViewPanel scroll;

    public ActiveScrollTree(TreeNode root, int w, int h, Frame myFrame) {
	super ();
	scroll = new ScrollableTreeViewPanel(root, w, h, myFrame);
    }

    public java.awt.Component component() {
	return scroll;
    }

    public Action action() {
	return null;
    }

    public void doIt(java.awt.Event evt) {
	if (scroll != null)
              scroll.doIt(evt);
    }
    public void undoIt () {    }
    public void refresh (TreeNode root) {
	scroll.refresh(root);
    }
}
