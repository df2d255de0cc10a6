/*
 * Adds a centered Cerius2 label to whatever the controls superclass sets up for the given host and
 * port.
 */
package webflow.frontend.ModuleControls;

import java.awt.Label;

// **************************************************** 
//    Class :   controls8 
//**************************************************** 

public class controls8 extends controls {

  controls8(String hostName, int portNumber)
  { 
    super(hostName,portNumber);

    this.add(new Label("Cerius2",Label.CENTER)); 
  }

}
