/*
 * Shows a tree of TreeNodes in a panel, laying out the nodes that are visible, drawing them
 * through an offscreen image and turning mouse clicks into node actions. computeTree places each
 * node, indents an open node's children by horizontal_offset, stacks them vertical_offset apart
 * and returns each subtree's extent; recomputeTree stores the whole tree's extent in tsize. paint
 * rebuilds the image when it is missing or the panel has resized, updates the optional scroller,
 * then lays out and draws from root. A press selects the node under the pointer; a release runs
 * that node's Action only if it lands on the same node.
 */
package webflow.frontend.WFtree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.util.Enumeration;

import webflow.frontend.UserInterfaceDebug;

public class TreeViewPanel extends Panel implements UserInterfaceDebug
{
    ScrollerInterface scroller;
    TreeNode selected;
    /**
     * psize is the size the panel asks for; tsize is the laid-out tree's extent including margins.
     */
    Dimension psize,tsize;
    Image offscreen;
    Dimension offscreensize;
    Graphics offgraphics;
    public int horizontal_offset = 24;
    public int vertical_offset = 16;
    public Color line_color = Color.black;
    public Color background_color = Color.lightGray;
    private TreeNode root;
    Frame myFrame;
    
    public TreeViewPanel(TreeNode r,int w,int h,Frame f)
    {
	super();
	scroller = null;
	root     = r;
	selected = r;
	root.unOpen();
	psize    = new Dimension(w,h);
	tsize    = new Dimension(0,0);
	setFont(new Font("Courier",Font.BOLD,12));
	myFrame  = f;
    }
    
    /**
     * Unlike the other constructor, this one leaves selected null and does not close the root.
     */
    public TreeViewPanel(TreeNode r, ScrollerInterface s,int w,int h, Frame f)
    {
	super();
	scroller = s;
	root     = r;
	psize    = new Dimension(w,h);
	tsize    = new Dimension(0,0);
	setFont(new Font("Courier",Font.BOLD,12));
	myFrame  = f;
    }
    
    /**
     * Clearing offscreen makes the next paint rebuild the image, and the scrollers are put back to
     * the top-left over the current tsize range.
     */
    public void setRoot(TreeNode r)
    {
	root     = r;
	selected = r;
	root.unOpen();
	offscreen = null;
	if (scroller != null)
	{
	    int x = 0,y = 0;
	    int w = size().width,h = size().height;
	    int mx = tsize.width,my = tsize.height;
	    if (x > mx) x = mx;
	    if (y > my) y = my;
	    scroller.setHorizontalScrollerValues(x,w,0,mx);
	    scroller.setVerticalScrollerValues(y,h,0,my);
	}
	repaint();
    }
    
    public void setFrame(Frame f)
    {
	if (f != null)
	    myFrame = f;
    }
    
    public Dimension preferredSize()
    {
	return minimumSize();
    }
    
    /**
     * Grows the requested size only when both the frame and the tree are at least as large as
     * psize, then keeps 20 pixels of frame margin: with psize width 200 and a 500-wide frame, a
     * 350-wide tree gives 350 and a 600-wide tree gives 480. Needs myFrame to be set.
     */
    public Dimension updateSize()
    {
	recomputeTree();
	Dimension mysize = myFrame.size();
	
	if ((mysize.width < psize.width)||(tsize.width < psize.width))
	    psize.width = psize.width;
	else
	    psize.width = Math.min(mysize.width - 20,tsize.width);
	
	if ((mysize.height < psize.height)||(tsize.height < psize.height))
	    psize.height = psize.height;
	else
	    psize.height = Math.min(mysize.height - 20,tsize.height);
	
	return psize;
    }
    
    public Dimension minimumSize()
    {
	return psize;
    }
    
    public void fullUpdate()
    {
	recomputeTree();
	repaint();
    }
    
    
    /**
     * Only positions are written to the nodes; the width and height worked out here feed the
     * layout but never change a node's own box size, which draw still uses.
     */
    public Dimension computeTree(TreeNode t, int x, int y)
    {
	Dimension results  = null;
	Dimension children = null;
	t.setPosition(x,y);
	int h0 = 0,h = t.getHeight();
	if (t.getLabel().length() > 0)
	    h0 = getFontMetrics(getFont()).getHeight() + 10;
	else
	    h0 = h;
	// A labelled node's row height is the font height plus 10, capped at the node's own height.
	h = Math.min(h0,h);
	int w = 0,w0 = t.getWidth();
	if (t.getLabel().length() > 0)
	    w = getFontMetrics(getFont()).charWidth('W') * (t.getLabel().length() + 5);
	else
	    w = w0;
	// With a label of length 2 and a 'W' 8 pixels wide, the estimate is 8 × 7 = 56, which a
	// 40-wide node caps at 40.
	w = Math.min(w,w0);
	int top = y + h + vertical_offset;
	int offset = x + horizontal_offset;
	if (t.isOpen()) 
	{
	    Enumeration e = t.getChilds().elements();
	    while (e.hasMoreElements())
	    {
		children = computeTree((TreeNode) e.nextElement(),offset,top);
		int w0_ = children.width + horizontal_offset;
		if (w0_ > w) w = w0_;
		top += children.height + vertical_offset;
	    }
	}
	// top has run past the last row by one vertical_offset, so that much is taken back; a closed
	// node thus reports just its own row height.
	h = top - y - vertical_offset;
	results = new Dimension(w,h);
	return results;
    }
    
    public void recomputeTree()
    {
	// The root sits horizontal_offset in from the left and vertical_offset down from the top.
	int left = horizontal_offset;
	int top = vertical_offset;
	Dimension d = computeTree(root,left,top);
	// A 100-wide tree gets a margin on each side, giving 24 + 100 + 24 = 148.
	tsize.width   = left + d.width + horizontal_offset;
	tsize.height  = top + d.height + vertical_offset;
    }
    
    
    public void drawTree(Graphics g,TreeNode t)
    {
	t.draw(g);
	Point p = t.getPosition();
	int xp = p.x,yp = p.y,hp = t.getHeight();
	// The connector trunk runs half an indent right of the parent's left edge, starting at its
	// bottom.
	int xvline = xp + horizontal_offset/2;
	int yvline  = yp + hp;
	int wvline = 3;
	int hvline  = 0;
	int xhline = 0;
	int yhline  = 3;
	int py = (-1);
	if (t.isOpen())
	{
	    Enumeration e = t.getChilds().elements();
	    while (e.hasMoreElements())
	    {
		TreeNode t_ = (TreeNode) e.nextElement();
		p           = t_.getPosition();
		hvline      = p.y;
		xhline      = p.x;
		int hp_      = t_.getHeight();
		py          = hvline + hp_/2;
		g.setColor(line_color);
		// A 3-pixel-thick branch runs from the trunk to the child's left edge at the child's
		// mid-height.
		g.fillRect(xvline - 1,py - 1,xhline - xvline + 1,yhline);     
		drawTree(g,t_);
	    }
	}
	// py stays -1 when no child was drawn, so a closed node or a leaf gets no trunk; otherwise the
	// trunk ends at the last child's branch.
	if (py > 0)
	{
	    g.setColor(line_color);
	    g.fillRect(xvline - 1,yvline - 1,wvline,py - yvline + 1);
	}
    }

    /**
     * Dropping the image here makes every repaint lay out and draw the tree again, while a direct
     * paint call at the same size reuses the last image.
     */
    public void update(Graphics g) { offscreen = null; paint(g); }
	
	public void paint(Graphics g)
	{
	   Dimension d = size();
	   if ((offscreen == null)||(d.width != offscreensize.width)||(d.height != offscreensize.height))
	    {
		offscreen = createImage(d.width,d.height);
		offscreensize = d;
		if (offgraphics != null) offgraphics.dispose();
		offgraphics = offscreen.getGraphics();
		offgraphics.setFont(getFont());	    
		offgraphics.setColor(background_color);
		offgraphics.fillRect(0,0,d.width,d.height);
		if (scroller != null)
		{
		    Point p = scroller.getScrollPosition();
		    int x = p.x,y = p.y;
		    int w = d.width,h = d.height;
		    int mx = tsize.width,my = tsize.height;
		    // The scroll position is clamped to the tree's extent before the scrollers are set.
		    if (x > mx) x = mx;
		    if (y > my) y = my;
		    scroller.setHorizontalScrollerValues(x,w,0,mx);
		    scroller.setVerticalScrollerValues(y,h,0,my);
		    // Shifting by the scroll position maps tree coordinates into the visible part of the
		    // image.
		    offgraphics.translate(-x,-y);
		}
		recomputeTree();
		drawTree(offgraphics,root);   
	    }
	    g.drawImage(offscreen,0,0,null);
	}

    /**
     * Searches depth-first in tree coordinates, trying a node before its children; subtrees of
     * closed nodes are skipped, and the first hit is returned, or null.
     */
    public TreeNode findNode(TreeNode t,int x,int y)
    {
	TreeNode result = null;
	if (t.inside(x,y))
	    result = t;
	else
	    if (t.isOpen())
	    {
		Enumeration e = t.getChilds().elements();
		while ((result == null)&&e.hasMoreElements())
		    result = findNode((TreeNode) e.nextElement(),x,y);
	    }
	return result;
    }
    
    public boolean mouseDown(Event evt,int x, int y)
    {
	boolean result = false;
	if (scroller != null)
	{
	    Point p = scroller.getScrollPosition();
	    // Adds the scroll position so mouse coordinates match the tree coordinates that layout
	    // assigned.
	    x = (x + p.x);
	    y = (y + p.y);
	}
	TreeNode t = findNode(root,x,y);
	if (t != null)
	{
	    selected = t;
	    selected.select();
	    result = true;
	}
	if (result)
	    repaint();
	return result;
    }
    
    public boolean mouseUp(Event evt,int x, int y)
    {
	boolean result = false;
	if (selected != null)
	{
	    if (scroller != null)
	    {
		Point p = scroller.getScrollPosition();
		x = (x + p.x);
		y = (y + p.y);
	    }
	    // The action runs only when the release point is still inside the node that was pressed;
	    // the node is unselected either way, but selected keeps pointing at it.
	    if (selected.inside(x,y) && (selected.getAction() != null))
		selected.getAction().doIt(evt);
	    selected.unSelect();
	    result = true;
	}
	if (result)
	    repaint();
	return result;
    }
}
