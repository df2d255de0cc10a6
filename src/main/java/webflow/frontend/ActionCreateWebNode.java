package webflow.frontend;

import java.awt.Event;

import uci.graphedit.ActionCreateNode;

public class ActionCreateWebNode extends ActionCreateNode implements UserInterfaceDebug {

	// this field will be used to determine the WebNode type
	// that will be created
	ModuleTreeItem   module;
        
    public ActionCreateWebNode(String name, String jclass, boolean toggle, ModuleTreeItem mod) {
        super(name, jclass, toggle);
        // add the module leaf info 
        module=mod;
    }

    /**
     * Publishes the module in the static ModuleTree.currentItem before the node is created, so the
     * new node's initialize can read it.
     */
    public void doIt(Event e) {
	// set static currentItem in ModuleTree
           ModuleTree.currentItem = module;
        // call super method
            super.doIt(e);
    }
}
