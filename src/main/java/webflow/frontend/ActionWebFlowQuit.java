package webflow.frontend;

import java.awt.Event;

import uci.graphedit.ActionQuit;

public class ActionWebFlowQuit extends ActionQuit implements UserInterfaceDebug {

	private WebEditor Wed;

public ActionWebFlowQuit(WebEditor ed){//constructor

     super();

        Wed  = ed;

    }
    
    /**
     * Ends the editor session before the inherited quit runs; with no editor, quitting still
     * proceeds.
     */
    public void doIt(Event e) {
      System.out.println("in ActionWebFlowQuit.doIt() ");
      if(Wed!=null){//end the session only when an editor is present
	Wed.EndSession();
	
      }
      super.doIt(e);

   }//end doIt






    public String toString() {
        return new String("ActionWebFlowQuit");
    }

    public String name(){
	return toString();
    }
}
