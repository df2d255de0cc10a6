package webflow.frontend.ModuleControls;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// Listeners for the various controls:

// The ComboListener class reports an item selection with the
// parameter String methods:

class ComboListener implements ItemListener {
  /**
   * Only prints the event's item, parameter string, source and state change to standard output. A
   * selection changes nothing else.
   */
  public void itemStateChanged(ItemEvent theEvent) {
     System.out.println("getItem "+theEvent.getItem());
     System.out.println("paramString "+theEvent.paramString());
     System.out.println("getItemSelectable "+theEvent.getItemSelectable());
     System.out.println("getStateChange "+theEvent.getStateChange());
  }
}
