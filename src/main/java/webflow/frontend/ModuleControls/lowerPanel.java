/*
 * Card-layout panel that holds one controls panel per module slot. ModuleNames maps module names
 * to a controls type number from 1 to 12, and several names share a type. addcard builds the
 * matching controls subclass for the stored host, puts it in slot i and adds it as a card under
 * the given name. showContents flips to a named card or to the last one. clean stops and drops
 * every stored module and removes all cards, so slots can be filled again.
 */
package webflow.frontend.ModuleControls;

import java.awt.CardLayout;
import java.awt.Panel;
import java.util.Hashtable;

public class lowerPanel extends Panel
{
  /**
   * The same CardLayout instance is installed by setLayout and used by showContents, so both act
   * on this panel's cards.
   */
  CardLayout card = new CardLayout();
  controls [] modules;
  String [] mnames;
  int i,j;
  public String host;
  public int maxn;
  public Hashtable ModuleNames;

  lowerPanel(int maxnumber,String host_server)
  { 
    maxn=maxnumber; 
    System.out.println("maxn???? "+maxn);
    setLayout(card);
    host=host_server;

    // Slot indexes passed to addcard must be from 0 to maxn-1, or the store into modules throws
    // ArrayIndexOutOfBoundsException.
    modules = new controls[maxn];

    // A name looked up here gives the controlsT for addcard, e.g. "newGAUSSIAN" gives 9, which
    // addcard turns into a controls9.
    ModuleNames = new Hashtable(maxn);

    ModuleNames.put("Template1out", new Integer(1));
    ModuleNames.put("EditFile", new Integer(2));
    ModuleNames.put("FileBrowser", new Integer(3));
    ModuleNames.put("GRAM", new Integer(4));
    ModuleNames.put("FileName", new Integer(5));
    ModuleNames.put("GetFile", new Integer(6));
    ModuleNames.put("PutFile", new Integer(7));
    ModuleNames.put("newFTP", new Integer(7));
    ModuleNames.put("CERIUS2", new Integer(8));
    ModuleNames.put("GAUSSIAN", new Integer(9));
    ModuleNames.put("newGAUSSIAN", new Integer(9));
    ModuleNames.put("GAMESS", new Integer(10));
    ModuleNames.put("GAUS2PDB", new Integer(11));
    ModuleNames.put("newGAUS2PDB", new Integer(11));
    ModuleNames.put("writeFile", new Integer(12));
  } 


  public void showContents()
  {
    System.out.println("ShowContents called...");
    // Shows the card added most recently.
    card.last(this);
  }

  public void showContents(String name)
  {
    System.out.println("ShowContents called..."+name);
    // The name must be the one given to addcard; CardLayout does nothing for a name it does not
    // know.
    card.show(this,name);
  }

  public void clean()
  {
    for(int i=0;i<maxn;i++)
    {
     if (modules[i]!=null)
     {
       System.out.println("stop module "+i);
       // Stops the module before its slot is cleared, since removeAll below only detaches the
       // components.
       modules[i].stop();
       modules[i]=null;
     }
    }
    removeAll();
  }

  public void addcard(String name, int i, int controlsT)
  {
    System.out.println("addcard "+name+" as card no. "+i+" for controls "+controlsT);

    System.out.println("Server: "+host);

    // Every controls panel built here gets port 0, whatever the type.
    int port = 0;
    switch(controlsT){
        case 1: modules[i] = new controls1(host,port); break;
        case 2: modules[i] = new controls2(host,port); break;
        case 3: modules[i] = new controls3(host,port); break;
        case 4: modules[i] = new controls4(host,port); break;
        case 5: modules[i] = new controls5(host,port); break;
        case 6: modules[i] = new controls6(host,port); break;
        case 7: modules[i] = new controls7(host,port); break;
        case 8: modules[i] = new controls8(host,port); break;
        case 9: modules[i] = new controls9(host,port); break;
        case 10: modules[i] = new controls10(host,port); break;
        case 11: modules[i] = new controls11(host,port); break;
        case 12: modules[i] = new controls12(host,port); break;
        // Any type outside 1 to 12, including 0, gets a controls0 panel with no host.
        default: modules[i] = new controls0();
                 System.out.println("card "+i+" with no controls");
                 break;
    }
    System.out.println("card name is now "+name);
    // Reusing a slot index replaces the stored reference, so clean reaches only the latest module
    // put in that slot.
    add(name,modules[i]);
    System.out.println("end of card add ");
  }
}
