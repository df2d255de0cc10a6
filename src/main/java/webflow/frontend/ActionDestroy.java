package webflow.frontend;

import java.awt.Event;

import uci.graphedit.Action;
import uci.graphedit.Editor;

import webflow.backend.SMreply;

public class ActionDestroy extends Action {
        
    WebEditor  editor;
    
    public ActionDestroy(Editor ed) {
	editor  = (WebEditor)ed;
    }

    /**
     * Only status 1 from the editor clears and repaints the canvas; any other status is logged and
     * the figures stay.
     */
    public void doIt(Event e) {
        // tell the editor to destroy its diagram 
        SMreply reply = editor.destroy();
        // if the WebEditor can handle it; erase  the canvas
        if (reply.getStatus()==1) {
	   	editor.view().removeAll();
		// The whole view is marked damaged before repair so the removed figures are actually
		// erased.
		editor.damageAll();
		editor.repairDamage();
        } else {
                System.out.println("ActionDestroy: SMreply status = "+
                      reply.getStatus());
       }
    }
   
    public void undoIt() {
        System.out.println("undo is not implemented");
   }
}
