/*
 * Tree node that mirrors a ModuleTreeItem for the module palette. The constructor recursively
 * builds nodes for nested packages, so the whole subtree exists once the root node is made. draw
 * renders a box with a triple 3D border and the item's label, marked [+] or [-] for closed or open
 * inner nodes, and widens the node so the text fits.
 */
package webflow.frontend.WFtree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import webflow.frontend.ActionCreateWebNode;
import webflow.frontend.ModuleTreeItem;

/**
 * Only package items get children, built from their sub-modules sorted by label. Module children
 * get a create action and yellow colors.
 */
public class ModuleTreeNode extends TreeNode
{
  private ModuleTreeItem myMTI;
  /**
   * The blue default never shows, because the constructor ends by setting white; a parent's colors
   * for a child are applied after the child is built, so module children keep their yellow.
   */
  private Color cmp_color = Color.blue;
  public ModuleTreeNode(ModuleTreeItem myMTI)
  {
     this.myMTI = myMTI;
     // a package: item grouping sub modules
     if (this.myMTI.getType() == ModuleTreeItem.PACKAGE) {
        java.util.Enumeration e = this.myMTI.getSubModules().elements();
        if (e != null) {
           Vector vv = new Vector();
           int i = 0;
           while(e.hasMoreElements()) {
            // Copies the sub-modules into a vector so they can be reordered in place; i ends as
            // their count.
            vv.insertElementAt(e.nextElement(),i); i++;
           }

           //bubble sorting
           for(int x = 0; x<i-1; x++)
           for(int y = x+1; y<i; y++) {
            ModuleTreeItem pre = (ModuleTreeItem)(vv.elementAt(x));
            ModuleTreeItem cur = (ModuleTreeItem)(vv.elementAt(y));

            if(compare(pre.getClassLabel(),cur.getClassLabel())>0) {
             vv.setElementAt(cur,x);
             vv.setElementAt(pre,y);
            }
           }

           for(java.util.Enumeration e2 = vv.elements(); e2.hasMoreElements(); ) {
              ModuleTreeItem smti = (ModuleTreeItem)e2.nextElement();
              // Recursive, so a package child builds its own children here too.
              ModuleTreeNode stn = new ModuleTreeNode(smti);
              stn.setComponentColor(Color.white);
              stn.setSelectedColor(Color.magenta);
              stn.setUnSelectedColor(Color.black);
              stn.setLabel(smti.getClassLabel());
              // a module that can be created
              if (smti.getType() == ModuleTreeItem.MODULE) {
               stn.setComponentColor(Color.yellow);
               stn.setSelectedColor(Color.blue.brighter());
               stn.setUnSelectedColor(Color.red.brighter());
               stn.setAction(new ActionCreateWebNode(smti.getModuleDescClass(),null,false,smti));
              }

              addChild(stn);
           }//for(java.util.Enumeration e2 = ...)
        }
     }
     // Resets this node's own colors, overriding the blue default.
     setComponentColor(Color.white);
     setSelectedColor(Color.magenta);
     setUnSelectedColor(Color.black);
  }

  public void setComponentColor(Color c) {
	this.cmp_color = c;
	}

  public void draw(java.awt.Graphics g) {
	java.awt.Point p = getPosition ();
	String ms = null;
	if (!isOpen() && !isLeaf())
	   ms = new String ("[+] "+myMTI.getClassLabel());
	else
	if (!isLeaf())
	   ms = new String ("[-] "+myMTI.getClassLabel());
	else
	   ms = new String (myMTI.getClassLabel());

	// The 10 px padding leaves room for the 5 to 6 px text inset, and the width only ever grows,
	// so a shorter label later keeps the wider box.
	int ww = 10 + g.getFontMetrics ().charsWidth (ms.toCharArray(), 0, ms.length());
	setWidth (Math.max (getWidth(), ww));

	//draw box 
	g.setColor(cmp_color);
	int x = p.x;
	int y = p.y;
	int w = getWidth ();
	int h = getHeight ();
	// The borders draw raised when the node is not selected and sunken when it is.
	boolean rs = !isSelected ();
	g.draw3DRect(x, y, w, h, rs);
	g.draw3DRect(x+1, y+1, w-2,h-2, rs);
	g.draw3DRect(x+2, y+2, w-4, h-4, rs);
	g.fillRect (x+2, y+2, w-4, h-4);

	//textcolor
	g.setColor (isSelected ()? getSelectedColor():getUnSelectedColor());

	//draw text
	if (isSelected ()) {
          // Selected text is drawn one pixel right and lower, which gives a pressed look.
          g.drawString (ms, p.x+6, p.y+1+getHeight () - g.getFontMetrics ().getHeight()/2);
	}
	else {
     	  g.drawString (ms, p.x+5, p.y+getHeight () - g.getFontMetrics ().getHeight()/2);
	}
     }
  /**
   * Orders by the first differing character; if one label is a prefix of the other, the shorter
   * one comes first, and equal labels return 0. When both differing characters are uppercase A–Z,
   * or both are lowercase a–z, the order is alphabetical; otherwise it is reversed. For example,
   * "a" before "B" returns -1, so lowercase sorts first, and "1" against "a" returns 1, so letters
   * sort before digits.
   */
  private static final int compare(String a, String b) {
  int i = 0;
  int diff = 0;

  char[] sa=a.toCharArray();
  char[] sb=b.toCharArray();
  int n=Math.min(sa.length,sb.length);

  for( i=0; i< n; i++)
   if(sa[i]!=sb[i])
      break;

  if(i==n) {
   if(n<sb.length) return -1;
   if(n<sa.length) return 1;
  }
  else {
   if((sa[i]>'@' && sa[i]<'[' && sb[i]>'@' && sb[i]<'[')||
     ((sa[i]>'`' && sa[i]<'{' && sb[i]>'`' && sb[i]<'{')))
    if(sa[i]>sb[i]) return 1; else return -1;
   else
   if(sa[i]>sb[i]) return -1; else return 1;
  }
  return diff;
 }
}
