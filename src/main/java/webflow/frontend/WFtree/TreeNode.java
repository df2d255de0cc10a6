/*
 * Holds one node of a displayable tree: a label, a list of child nodes, a box position and size,
 * selected and open flags, and an Action. A panel lays nodes out with setPosition, paints them
 * with draw and hit-tests clicks with inside. Open and close drive which children are shown;
 * adding a child also relabels it from its parent's label. Selection only flips a flag that draw
 * reads to choose the colour.
 */
package webflow.frontend.WFtree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import uci.graphedit.Action;

public class TreeNode {
    private Vector        chils ;
    private String        info ;
    private boolean       is_selected = false ;
    private boolean       is_open = false ;
    private int           xpos ;
    private int           ypos ;
    private int           width ;
    private int           height ;
    private Color         selectedColor = Color.red ;
    private Color         unSelectedColor = Color.blue ;
    private Action        myAction ;
    
    /**
     * Prints the node's label when the garbage collector finalizes it.
     */
    protected void finalize() throws Throwable
      {
	System.out.println("finalize(" + this.toString() + ")");
      }
    
    /**
     * Starts with an empty label, no children, a 40 by 20 box at the origin and an
     * ActionOpenSubtree built on this node.
     */
    public TreeNode()
      {
	info    = new String("") ;
	chils   = new Vector(3) ;
	xpos    = 0 ;
	ypos    = 0 ;
	width   = 40 ;
	height  = 20 ;

	myAction = new ActionOpenSubtree(this) ;
      }
    
    public void draw(Graphics g)
      {
	g.setColor((is_selected)?Color.red:Color.blue) ;
	// closed nodes with children are marked with "[+]"
	String l = ((!is_open)&&(!isLeaf()))?
	  new String("[+]" + info)  :
	    new String(info) ;
	// The label baseline sits 5 pixels above the box bottom and 5 pixels in from its left edge.
	g.drawString(l,xpos + 5,ypos + height - 5) ;
	g.drawRect(xpos,ypos,width,height) ;
      }
    /**
     * Both edges count as inside: with xpos 0 and width 40, x from 0 to 40 inclusive hits.
     */
    public boolean inside(int x, int y)
      {
	if ((x >= xpos)&&(x <= (xpos + width))&&(y >= ypos)&&(y <= (ypos + height)))
	  return true ;
	else
	  return false ;
      }
    
    public String toString()
      {
	return info ;
      }

    public void setLabel(String l)
      {
	info = new String(l) ;
      }

    /**
     * Returns a copy, so changing the result leaves the node's label untouched.
     */
    public String getLabel()
      {
	return new String(info) ;
      }

    public void setSelectedColor(Color c)
      {
	selectedColor = c ;
      }
   
    public void setUnSelectedColor(Color c)
      {
	unSelectedColor = c ;
      }

    public Color getSelectedColor()
      {
	return selectedColor ;
      }
   
    public Color getUnSelectedColor()
      {
	return unSelectedColor ;
      }

    
       
    public void setPosition(Point p)
      {
	xpos = p.x ;
	ypos = p.y ;
      }

    public void setPosition(int x, int y)
      {
	xpos = x ;
	ypos = y ;
      }

    public Point getPosition()
      {
	return new Point(xpos,ypos) ;
      }

    public void setWidth(int w)
      {
	width = w ;
      }

    public int getWidth()
      {
	return width ;
      }

    public void setHeight(int h)
      {
	height = h ;
      }

    public int getHeight()
      {
	return height ;
      }


    public int numberChilds()
      {
	return chils.size() ;
      }
    
    public TreeNode getChild(int i)
      {
	return (TreeNode) chils.elementAt(i) ;
      }     
    
    /**
     * Returns the node's own Vector rather than a copy, so changes a caller makes to it change the
     * tree.
     */
    public Vector getChilds()
      {
	return chils ;
      } 

    public boolean isLeaf()
      {
	return chils.isEmpty() ;
      }
   
    public boolean isSelected()
      {
	return is_selected ;
      }

    public void select()
      {
	is_selected = true ;
      }
    
    public void unSelect()
      {
	is_selected = false ;
      }
    
    /**
     * A leaf can never be marked open, because the flag is set from whether the node has children.
     */
    public void open()
      {
	is_open = (!isLeaf()) ;
      }    

    /**
     * Closes this node and, recursively, every child that is open; children already closed are not
     * visited, so nodes below them keep their flags.
     */
    public void unOpen()
      {
	is_open = false ;
	Enumeration e = chils.elements();
	if (e != null)
	  {
	    TreeNode n = null ;
	    while (e.hasMoreElements())
	      { 
		n = (TreeNode) e.nextElement() ;
		if (n.isOpen())
		  n.unOpen() ;
	      }  
	  }
      }
   
    public boolean isOpen()
      {
	return is_open ;
      }
    
    public void close()
      {
	unOpen() ;
      }
    
    /**
     * Overwrites the child's label with this label plus the child's index, taken before insertion:
     * under a parent labelled "A" that already has two children, the new child becomes "A2".
     */
    public void addChild(TreeNode t)
      {
	int i = chils.size() ;
	t.info = info.concat(String.valueOf(i)) ;
	chils.addElement(t) ;
      }
    
    public boolean isChild(TreeNode t)
      {
	return chils.contains(t) ;
      }

    public Action getAction()
      {
	return myAction ;
      }

    public void setAction(Action action)
      {
	myAction = action ;
      }
    
}
