/*
 * Action that reloads the module tree and then rebuilds the palette around a ModuleTreeNode made
 * from the tree's first item. Each step is skipped when its object is null. The tree must hold at
 * least one item, since firstElement throws on an empty vector.
 */
package webflow.frontend.WFtree;

import java.awt.Event;

import uci.graphedit.Action;

import webflow.frontend.ModuleTree;
import webflow.frontend.ModuleTreeItem;

public class ActionRefreshModuleTree extends Action {
   ModuleTree myTree;
   PaletteScrollTreeView myPalette;

   public ActionRefreshModuleTree(ModuleTree myTree, PaletteScrollTreeView myPalette) {
	this.myTree = myTree;
	this.myPalette = myPalette;
   }

   public void doIt(java.awt.Event evt) {
	if (myTree != null)  
	   myTree.load ();
	System.out.println("myTree is refreshed ");  
	if (myPalette != null && myTree != null) {
	    myPalette.refresh (new webflow.frontend.WFtree.ModuleTreeNode((webflow.frontend.ModuleTreeItem)(myTree.getItems()).firstElement()));
	}
	System.out.println("myPalette is refreshed ");  
      }

   public void undoIt() {
	System.out.println("undo is not implemented");
        }


}
