package webflow.frontend;

import java.util.Vector;

import uci.graphedit.Fig;
import uci.graphedit.FigList;
import uci.graphedit.NetNode;
import uci.graphedit.NetPort;
import uci.graphedit.Perspective;

public class WebPerspective extends Perspective {

  public WebPerspective (NetNode node, FigList fl) {
    super (node, fl);
  }

  /**
   * Parallel to the inherited port list: entry i is the sector of port i. Both lists must be added
   * to and removed from together.
   */
  Vector sectors = new Vector ();

  public void addPort (NetPort np, Fig representation, int sector) {

    super.addPort (np, representation); // add port.

    // Now, remember the sector association.
    sectors.addElement (new Integer(sector));
  }

  public void removePort (Fig f) {

    // First remove the sector, found through the port the fig stands for.
    sectors.removeElementAt (portList.indexOf (f.owner ()));

    // Now remove the port.
    super.removePort (f);
  }

  // Given a port, returns the sector it is located in.
  public int portSector (NetPort np) {
    // A port that is not in portList gives index -1, and elementAt then throws.
    Integer val = (Integer)(sectors.elementAt (portList.indexOf (np)));
    return val.intValue ();
  }
}
