/*
 * Editor action that has the WebEditor run its modules; the given Editor must be a WebEditor for
 * the cast.
 */
package webflow.frontend;

import java.awt.Event;

import uci.graphedit.Action;
import uci.graphedit.Editor;

public class ActionExecute extends Action {
        
    WebEditor	editor;
    
    public ActionExecute(Editor ed) {
  	editor = (WebEditor)ed;
    }

    public void doIt(Event e) {
        // tell the editor to run its modules
	editor.runModules();
    }
   
    public void undoIt() {
        System.out.println("This is still not implemented");
    }
}
