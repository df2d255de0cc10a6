/*
 * Top-level frame bound to one editor that turns a window close into that editor's quit action. A
 * WebEditor gets the WebFlow-specific quit action, and any other editor gets the plain ActionQuit.
 * Every other event goes to Frame's default handling.
 */
package webflow.frontend;

import java.awt.Event;
import java.awt.Frame;

import uci.graphedit.ActionQuit;
import uci.graphedit.Editor;

public class gefFrame extends Frame implements UserInterfaceDebug {
    private Editor myEditor ;

    gefFrame (Editor ed) {
	super () ;
	myEditor = ed ;
	setResizable(true);
        
    }

    public boolean handleEvent (Event evt) {
	boolean eventHandled = false;
	
	// When closing, we must execute the quit action.
	switch (evt.id) {
	// Without an editor the close event is left unhandled and falls through to Frame's default
	// handling.
	case Event.WINDOW_DESTROY:
	    if (myEditor != null) {
		System.out.println (" Event.WINDOW_DESTROY is being received !") ;
		if (myEditor instanceof WebEditor)
		    myEditor.executeAction 
			(new ActionWebFlowQuit ((WebEditor)myEditor), evt) ;
		else
		    myEditor.executeAction (new ActionQuit (), evt);
		eventHandled = true;
	    }
	    break;
	default:
	    break;
	}
	
	// Returning true marks the close as consumed, so Frame's handler does not also process it.
	if (!eventHandled)
	    return super.handleEvent (evt) ;
	else
	    return true ;
    }
}
