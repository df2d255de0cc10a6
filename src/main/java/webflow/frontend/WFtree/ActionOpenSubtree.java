/*
 * Graph-edit action that toggles a tree node between open and closed each time it runs; a null
 * node is ignored and undo does nothing.
 */
package webflow.frontend.WFtree;

import java.awt.Event;

import uci.graphedit.Action;

public class ActionOpenSubtree extends Action { 
            private TreeNode mynode;

  public ActionOpenSubtree(TreeNode mynode) {
        this.mynode = mynode;
  }

  public void doIt(Event evt) {
	if (mynode != null)  {  
  	   if (mynode.isOpen ()) 
  		mynode.unOpen ();
  	    else 
  		mynode.open ();
	 }
      }

  public void undoIt() {
        }


}
