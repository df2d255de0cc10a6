/*
 * Graph node standing for one remote module: it keeps the module's class name, server, depiction
 * class, tree item and backend ID, and holds the inherited port array filled with WebPort entries.
 * Subclasses create the ports in initialize and the shapes in makePerspective. After the node is
 * placed, postPlacement asks the WebEditor to start the module and, on a good reply, copies the
 * returned module ID and port IDs in through initModule. editNode lists the name, server and port
 * types in a ModuleData window.
 */
package webflow.frontend;

import java.util.Enumeration;
import java.util.Vector;

import uci.graphedit.Editor;
import uci.graphedit.NetNode;

import webflow.backend.ID;
import webflow.backend.SMreply;

public class WebNode extends NetNode implements UserInterfaceDebug {
    protected String name ; // class name of the module which this WebNode represents
    protected String server ; // the hostname of the server on wich this module is running
    protected String depictClass ; // the name of the class that is responsible for the look of the node
    protected ID      myID;
    protected ModuleTreeItem mli ;

    public WebNode () {
        super() ;
    }

    public void setName (String newName) {
        // Stores a new String built from the argument, so a null name throws NullPointerException
        // here.
        name = new String (newName) ;
    }

    public void setServer (String newServer) {
        server = new String (newServer) ;
    }

    public void setDepictClass (String newDepictClass) {
        depictClass = new String (newDepictClass) ;
    }

    public void setModuleTreeItem (ModuleTreeItem mli) {
        this.mli = mli;
    }

    public String getName () {
        return name ;
    }

    public ID getID () {
        return myID ;
    }

    public String getServer () {
        return server ;
    }

    public String getDepictClass () {
        return depictClass;
    }

    public ModuleTreeItem getModuleTreeItem () {
        return mli;
    }

    public void initModule (ModuleTreeItem mli, ID myID, Vector portList) {
        name = new String (mli.getClassName());
        server = new String (mli.getServer());
        depictClass = new String (mli.getModuleDescClass());
        this.myID = myID;
        this.mli = mli;

        // Set ID's to the ports.
        Enumeration portIDs = portList.elements();
        // IDs go out in order: the i-th element of the parameter vector becomes the ID of
        // this.portList[i]. The vector must hold at least numPorts IDs, or nextElement throws
        // NoSuchElementException. The parameter named portList hides the inherited array, which is
        // why the array is reached through this.
        for (int i=0; i<numPorts; i++) {
            WebPort wp = (WebPort)this.portList[i];
            wp.setID ((ID)portIDs.nextElement());
        }
    }

    public void editNode () {
        System.out.println (" editNode() of WeBNode ");
        ModuleData md = new ModuleData ();

        md.append ("Name:  " + name + "\n");
        md.append ("Server:  " + server + "\n");

        // Ports are numbered from 0 in the window, e.g. "Port-0: int" for the first port of a node
        // with int ports.
        for (int i=0; i<numPorts; i++) {
            WebPort wp = (WebPort)portList[i];
            md.append ("Port-" + i + ": " + wp.getType() + "\n");
        }

        md.pack ();
        md.show();
    }

    public void postPlacement (Editor ed) {

        // Publishes this node's tree item through the static ModuleTree.currentItem, the same
        // field every subclass reads in initialize.
        ModuleTree.currentItem = mli;

        WebEditor weg = (WebEditor)ed;
        SMreply reply = weg.requestInit(mli);

        System.out.println("postPlacement START for module "+mli.getClassName());

        if (reply != null) {
            System.out.println ("SMreply status = " + reply.getStatus ()) ;

            // Status 1 starts a plain module and status 2 also opens an HTML viewer. Both call
            // initModule. Any other status, or a null reply, leaves the node without an ID or port
            // IDs.
            if (reply.getStatus() == 1) {
                initModule (mli, reply.getModuleID(), reply.getPortList());
            }
            else if (reply.getStatus () == 2) {
                // Module comes with an HTML viewer.
                initModule (mli, reply.getModuleID(), reply.getPortList());
                int htmlKey = reply.getHtmlKey();

                System.out.println ("HtmlKey = " + htmlKey) ;

                String viewerName = reply.getViewerWinName() ;
                // A viewer name is made distinct per module by appending the module ID. A null
                // name stays null and is passed on as is.
                if (viewerName != null) viewerName += reply.getModuleID();
                weg.newViewer (htmlKey, viewerName);
            }
            else {
                System.out.println ("Invalid SMreply status = " + reply.getStatus ()) ;
            }
        }
        else {
            System.out.println ("SMreply = null");
        }

        System.out.println("postPlacement END ");
    }

    public void dispose () {
        System.out.println (" I am in dispose ") ;
        super.dispose () ;
    }

}
