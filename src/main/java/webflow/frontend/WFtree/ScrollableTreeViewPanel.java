/*
 * Panel that puts a TreeViewPanel on the west, with vertical and horizontal scrollbars on the east
 * and south. Through ScrollerInterface it lets the view, which is passed this panel, read and set
 * those scrollbars. Scroll events are answered by repainting the view, and mouse down and up
 * events arriving through doIt are forwarded to the view with their coordinates. refresh replaces
 * the root here and in the view.
 */
package webflow.frontend.WFtree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;

public class ScrollableTreeViewPanel extends Panel implements ScrollerInterface {
    Scrollbar vscroller, hscroller;
    Dimension dim;
    public TreeViewPanel view;
    TreeNode root;

    public ScrollableTreeViewPanel(TreeNode root, int w, int h, Frame myFrame) {
	dim = new Dimension(w, h);
	setLayout(new BorderLayout());
	this.root = root;
	// The view is made 25 px narrower than the panel, leaving room for the vertical scrollbar.
	view = new TreeViewPanel(this.root, this, w-25, h, myFrame);
	add("West", view);
	vscroller = new Scrollbar(Scrollbar.VERTICAL);
	add("East", vscroller);
	hscroller = new Scrollbar(Scrollbar.HORIZONTAL);
	add("South", hscroller);
	validate();
    }

    public void setFrame(Frame frame) {
	if (frame != null)
	   view.setFrame(frame);
    }

    public int getVerticalScrollerVal() {
	return vscroller.getValue();
    }

    public int getVerticalScrollerVis() {
	return vscroller.getVisible();
    }

    public int getVerticalScrollerMin() {
	return vscroller.getMinimum();
    }

    public int getVerticalScrollerMax() {
	return vscroller.getMaximum();
    }

    /**
     * Value, visible amount, minimum and maximum are set in one call; visible is the thumb size.
     */
    public void setVerticalScrollerValues(int value, int visible, int min, int max) {
	vscroller.setValues(value, visible, min, max);
    }

    public int getHorizontalScrollerVal() {
	return hscroller.getValue();
    }

    public int getHorizontalScrollerVis() {
	return hscroller.getVisible();
    }

    public int getHorizontalScrollerMin() {
	return hscroller.getMinimum();
    }

    public int getHorizontalScrollerMax() {
	return hscroller.getMaximum();
    }

    public void setHorizontalScrollerValues(int value, int visible, int min, int max) {
	hscroller.setValues(value, visible, min, max);
    }

    public boolean handleEvent(Event evt) {
	// The id range covers line, page and absolute scrolling; returning false for other events lets
	// default handling go on.
	if (evt.id >= Event.SCROLL_LINE_UP && evt.id <= Event.SCROLL_ABSOLUTE) {
	    view.repaint();
	    return true;
    	}
	return false;
    }

    public Dimension preferredSize() {
	Dimension vdim = view.updateSize();
	// Takes the larger of the requested size and the view's size plus 10 on each axis, e.g.
	// 400x300 with a 500x200 view gives 510x300.
	Dimension res = new Dimension(Math.max(dim.width, vdim.width+10), Math.max(dim.height, vdim.height+10));
	System.out.println("ScrollableTreeViewPanel::preferredSize() is " + res);
	return res;
    }

    public Point getScrollPosition() {
	// x comes from the horizontal scrollbar and y from the vertical one.
	return new Point(hscroller.getValue(), vscroller.getValue());
    }

    public void doIt(java.awt.Event evt) {
	 // Other event ids are ignored.
	 switch (evt.id) {
	    case Event.MOUSE_DOWN:
	   	view.mouseDown (evt, evt.x, evt.y);
	   	break;
	    case Event.MOUSE_UP:
	  	view.mouseUp (evt, evt.x, evt.y);
	   	break;
         }
    }
    public void undoIt () {    }

    public void refresh(TreeNode r) {
	root = r;
	view.setRoot(r);
    }
}
