/*
 * Runs a client session with a session manager that is reached by HTTP GET commands, each built as
 * smURL plus "?cmd=..." and, after startup, the ClientID. The constructor calls initSocket, which
 * starts the session and stores the host, port, module-list URL and client ID that the later
 * commands depend on. Most module commands go through requestFromServer: it reads a status line,
 * and on "OK" reads a port, connects to that port on the session host and reads an SMreply from
 * the socket. Creating a module also adds its controls to the shared CPanel under a running
 * counter, which destroy clears and resets. Menu, window and diagram-removal events are routed to
 * the quit action and to destroyModule.
 */
package webflow.frontend;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuItem;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import uci.graphedit.DiagramElement;
import uci.graphedit.Editor;
import uci.graphedit.NetList;
import uci.graphedit.Perspective;

import webflow.backend.ID;
import webflow.backend.SMreply;
import webflow.frontend.ModuleControls.CPanel;

/**
 * This is the main editor of the "WebFlow GUI". It creates urls which are sent to the
 * 'SessionManager' which is a part of the "WebFlow system".
 */
public class WebEditor extends Editor implements UserInterfaceDebug {
    private Socket server;
    private DataInputStream din;
    private DataOutputStream dout;
    /**
     * hostName is filled by initSocket and is the host that requestFromServer opens reply sockets
     * on.
     */
    private String hostName;
    private int portNumber;
    /**
     * url of the module list
     */
    private String moduleListURL;
    /**
     * Every command URL is built by appending "?cmd=" and its parameters to this base.
     */
    private String smURL;
    private WebFlowEditor applet;
    /**
     * Session identifier read from the start_session answer and appended to every later command
     * URL.
     */
    private String ClientID;
    CPanel am;
    /**
     * Number of modules created since the last destroy, and the index passed to addNewModule, so
     * the third module created gets index 3.
     */
    int ntotal;

    public WebEditor(NetList nl, Component sc, WebFlowEditor a, String url, CPanel amm) {
	super(nl, sc);
	applet = a;
	smURL = url;
	am = amm;
	initSocket();
    }

    /**
     * The start_session answer must hold four lines in this order: host, port, module-list URL,
     * client ID. If an exception is caught, the fields that were not yet read stay null or 0, and
     * later URLs then carry "ClientID=null". A port line that is not a number throws a
     * NumberFormatException, which is not caught here.
     */
    protected void initSocket() {
	System.out.println("init socket");
	URL sessionURL;
	try {
	    System.out.println("smURL = " + smURL);
	    System.out.println("smURL = " + smURL);
	    sessionURL = new URL(smURL+"?cmd=start_session");
	    try {
		DataInputStream din = new DataInputStream(sessionURL.openStream());
		hostName = din.readLine();
		System.out.println("Success! hostName = " + hostName);
		portNumber = Integer.parseInt(din.readLine());
		System.out.println("port number: " + portNumber);
		moduleListURL = din.readLine();
		System.out.println("moduleListURL = " + moduleListURL);
		ClientID = din.readLine();
		System.out.println("ClientID = " + ClientID);
		din.close();
    	    }
	    catch( ClassCastException cce )
		{
		    System.out.println("Object received not a string. Raised an exception: "+cce);
		    cce.printStackTrace();
		}
	    catch( IOException bis )
		{
		    System.out.println("IO exception occured. "+	bis);
		    bis.printStackTrace();
		} // END-catch
	} catch( MalformedURLException mue )   
	    {
		System.out.println("Malformed URL. Exception " + mue + " raised!");
		mue.printStackTrace();
	    } 
    } // INIT socket; gets hostName, portNumber, moduleListURL and ClientID from the 'SessionManager'
    
    public String getModuleListURL() { 
	return moduleListURL; 
    }

    public void add(DiagramElement de) {
	super.add(de);
    }

    /**
     * Request  a service from the URL
     */
    SMreply requestFromServer(String urlString)
    {
	SMreply reply = null;
	int replyPort = -1;
	// The loop body runs at most once: each failure breaks out with reply still null, and success
	// also ends in a break, so break works as an exit to the single return.
	while(true) 
	    {
		if(urlString == null) 
		    {
			// invalid request ! 
			break;
		    }

		try {
		    System.err.println("start requestFromServer");
		    // The current time in milliseconds is appended so that two identical commands still
		    // produce different URLs, so a cached answer to an earlier request is not reused.
		    String sn = Long.toString((new Date()).getTime());
		    String timeUrlString = urlString + "&time=" + sn;
		    System.err.println("request: " + timeUrlString);
		    URL url = new URL(timeUrlString);
		    try {
			DataInputStream in = new DataInputStream(url.openStream());
			String rStatus = in.readLine();
			// An empty answer or a blank status line counts as an error. Only a first token
			// equal to "OK" goes on to read the port.
			if(rStatus == null) break;
			StringTokenizer st = new StringTokenizer(rStatus);
			System.err.println( " I read status :" +rStatus);

			if(st.countTokens() > 0 && st.nextElement().equals("OK")) 
			    {
				String portLine  = in.readLine();
				System.err.println(" I read SportNumber:" +portLine+"|");
				// A port line that is missing or not a number throws here, and that exception is
				// not caught by the IOException handler.
				replyPort = Integer.parseInt(portLine);
				in.close();
			    }
			else
			    {
				in.close();
				break;                      // service returned ERROR
			    }
		    } catch(IOException e) 
			{
			    System.err.println("IOException is raised!");
			    e.printStackTrace();
			    break;
			}

		} catch(MalformedURLException e) 
		    {
			System.err.println(" MalformedURLException is raised!");
			e.printStackTrace();
			break;
		    }

		// The initial value of -1, or any port below 1, ends the request without a reply.
		if(replyPort < 1) 
		    {
			break;
		    }

		// the reply itself is read from the port returned by the server
		Socket s = null;
		DataInputStream din = null;
		DataOutputStream dout = null;
		try {
		    // The reply socket uses the host given by start_session, not the host in smURL.
		    s = new Socket(hostName, replyPort);
		    din = new DataInputStream(s.getInputStream());
		    dout = new DataOutputStream(s.getOutputStream());
		} catch(UnknownHostException e) {
		    System.err.println("UnknownHostException"+e+" raised!");
		    e.printStackTrace();
		    break;
		} catch(IOException e) {
		    System.err.println("IOException (2)"+e+" raised!");
		    e.printStackTrace();
		    break;
		}

		SMreply mreply = new SMreply();
		try {
		    // An SMreply with status 0 is only logged and is still returned to the caller.
		    mreply.fromStream(din);                    // get the whole request
		    if(mreply.getStatus() == 0)                // unkown reply!
			{
			    System.err.println(mreply.getDescription());
			}
		    reply = mreply;
		    s.close();
		} catch(IOException e) {
		    // After either exception the reply stays null, so callers must handle a null result.
		    System.err.println("IOException (3)"+e+" raised!");
		} catch(NullPointerException e) {
		    System.err.println("NullPointerException vo requestInit"+e);
		    e.printStackTrace();
		}
		break;
	    }  // END-OF-WHILE 

	return reply;
   }
    

    /**
     * The controls for the module are added to the CPanel before the server is asked, so they
     * appear even when the request fails. The class name is cut to its last segment, "a.b.Foo"
     * becomes "Foo", and looked up in ModuleNames; a name that is not found gives type 0.
     */
    public SMreply requestInit(ModuleTreeItem mi) 
    {
 	String urlString = new String(smURL + "?cmd=new_module&ClientID="+ClientID+"&name=" + mi.getClassName());

	String className;
	ntotal++;
	if(ntotal>10) {
	    System.out.println("too many modules!!!!!!!!!!!!!!!");
	}
	// lastIndexOf returns -1 when the name has no dot, so the whole name is kept.
	int nameStart = mi.getClassName().lastIndexOf(".")+1;
	className = mi.getClassName().substring(nameStart);
	System.out.println("---> HASH of "+className);
	Integer controlsType;
	controlsType =(Integer)am.lp.ModuleNames.get(className);

	System.out.println("R1: "+controlsType+" of "+ntotal);
	if(controlsType!=null) {
	    int type = controlsType.intValue();
	    am.addNewModule(ntotal, type, className);
	} else {
	    am.addNewModule( ntotal, 0, className );
	}
	System.out.println("End of requestInit ");

	SMreply reply = requestFromServer(urlString);
	return reply;
    }
    
    /**
     * Each of the four IDs is sent as a string part and an int part, giving eight parameters after
     * ClientID.
     */
    public SMreply connect(ID src, ID trg, ID srcmk, ID trgmk) 
    {
	String urlString = new String(smURL + "?cmd=connect&ClientID="+ClientID);

	String tmpUrl = urlString + "&fromStr="+src.getString();
	tmpUrl = tmpUrl +        "&fromVal="+src.getInt();

	tmpUrl =tmpUrl + "&toStr="+trg.getString();
	tmpUrl =tmpUrl +  "&toVal="+trg.getInt();

	tmpUrl =tmpUrl + "&mIDfromStr="+srcmk.getString();
	tmpUrl =tmpUrl +  "&mIDfromVal="+srcmk.getInt();

	tmpUrl =tmpUrl + "&mIDtoStr="+trgmk.getString();
	tmpUrl =tmpUrl +  "&mIDtoVal="+trgmk.getInt();
	SMreply reply = requestFromServer(tmpUrl);
	return reply;
    }

    public SMreply runModules() 
    {
	String urlString = new String(smURL + "?cmd=run_modules&ClientID="+ClientID);
	SMreply reply = requestFromServer(urlString);
	return reply;
    }

    /**
     * Unlike the other commands, this one makes only the HTTP request; the line after an "OK"
     * status is read and discarded. An empty SMreply is returned in every case.
     */
    public SMreply refresh() {
	String urlString = new String(smURL + "?cmd=refresh&ClientID="+ClientID);
	SMreply reply = new SMreply();
	try {
	    URL url = new URL(urlString);
	    try {
		DataInputStream in = new DataInputStream(url.openStream());
		String rStatus = in.readLine();
		if(rStatus == null) return reply;
		StringTokenizer st = new StringTokenizer(rStatus);
		if(st.countTokens() > 0 && st.nextElement().equals("OK")) 
		    {
			in.readLine();
		    }
		in.close();
		return reply;
	    } catch(IOException e) {
		System.out.println("IOException is raised!");
		e.printStackTrace();
		return reply;
	    }
	} catch(MalformedURLException e) {
	    System.out.println(" MalformedURLException is raised!");
	    e.printStackTrace();
	    return reply;
	}
    }

    /**
     * The CPanel is cleared and the counter reset before the request, so the next module created
     * is numbered 1 again. A null reply is replaced with status 0 and "Unkown".
     */
    public SMreply destroy() 
    {
	am.clean();
	ntotal=0;
	String urlString = new String(smURL + "?cmd=destroy_modules&ClientID="+ClientID);
	SMreply reply = requestFromServer(urlString);
	if(reply == null) 
	    {
		reply = new SMreply(0,"Unkown");  
	    }
	return reply;
    }

    /**
     * The ID goes out as a string/value pair. Afterwards the applet whose name equals
     * String.valueOf(id) is stopped; if no such applet exists, all applets in the context are
     * listed instead.
     */
    public SMreply destroyModule(ID id) 
    {

	    String urlString = new String(smURL + "?cmd=destroy_module&ClientID="+ClientID);
	urlString = urlString + "&string="+id.getString();
	SMreply reply = requestFromServer(urlString+"&value="+id.getInt());

	if(reply == null) {
	    reply = new SMreply(0,"Unkown");  
	}

	Applet viewer = null;

	String appS = String.valueOf(id);


	viewer = applet.getAppletContext().getApplet(appS);

	if(viewer != null) 
	    {
		System.out.println(" Applet is found ! name:" + appS);
		viewer.stop();
	    }
	else
	    {
		printApplets();
		System.out.println(" Applet is *NOT* found ! name:" + appS);
	    }
	return reply;
    }

    /**
     * Each applet is printed by its getAppletInfo text, or by its class name when that text is
     * null.
     */
    public void printApplets() {
	String s;
	Enumeration applets = applet.getAppletContext().getApplets();
	while(applets.hasMoreElements()) {
	    Applet other = (Applet) applets.nextElement();
	    s = other.getAppletInfo();
	    if(s!=null) {
		System.out.println("- "+s+"\n");
	    } else {
		s = other.getClass().getName();
		System.out.println("- "+s+"\n"); 
	    };
	};
    }

    /**
     * No server request is made here: the get_viewer URL is built and passed to the applet, which
     * shows it in the browser window called name.
     */
    public void newViewer(int key, String name) 
    {
	
	System.out.println(" WebEditor - newViewer, key = " + key);
	
	
	String urlString = new String(smURL + "?cmd=get_viewer&viewerID="+key+"&ClientID="+ClientID);
	System.out.println("Viewer URL = " + urlString);
	applet.showViewer(urlString, name);
    }

    /**
     * All modules are destroyed before end_session is sent, and the one answer line is discarded.
     * The applet is stopped and destroyed even if the request fails.
     */
    public void EndSession()
    {
	URL sessionURL;

	destroy();
	System.out.println(" in EndSession() of WebEditor ");
	try
	    {
		sessionURL = new URL(smURL+"?cmd=end_session&ClientID="+ClientID);	
		DataInputStream din = null;
		try {
		    din = new DataInputStream(sessionURL.openStream());
		    din.readLine();
		    din.close();
		}
		catch( IOException bis )
		    {
			System.out.println(" IOException raised when trying to read ");
			System.out.println(" the file from given URL " + bis);
			bis.printStackTrace();
		    }		
	    }
	catch ( MalformedURLException mue )
	    {
		System.out.println(" MalformedURLException is raised! " + mue);
		mue.printStackTrace();
	    }
	applet.stop();
	applet.destroy();

    }

    /**
     * Menu items are found by position: items 5 and 6 of the first menu are close and quit, and
     * item 0 of the second is dispose. Dispose is only logged and passed on to super, while close,
     * quit and a window-destroy event run ActionWebFlowQuit.
     */
    public boolean handleEvent(Event evt) {
	boolean done = false;
	Menu items = super.menu.menuBar.getMenu(0);
	MenuItem quit = items.getItem(6);
	MenuItem close = items.getItem(5);

	MenuItem dispose = super.menu.menuBar.getMenu(1).getItem(0);

	if(evt.target == dispose) {
	    System.out.println("Item is being disposed ");
	} else {

	    if((evt.target == quit) || (evt.target == close)) {
		System.out.println("Event.WINDOW_DESTROY is received in WebEditor from quit/close !");
		executeAction(new ActionWebFlowQuit(this), evt);
		done = true;
	    } else {
		if(evt.id == Event.WINDOW_DESTROY) {
		    System.out.println("Event.WINDOW_DESTROY is received in WebEditor !");
		    executeAction(new ActionWebFlowQuit(this), evt);
		    done = true;
		}
	    }
	};
	// The short-circuit keeps super from handling an event that has already been consumed here.
	return done || super.handleEvent(evt);
    }
    
    
    public String toString() { return new String("WebEditor"); }

    /**
     * A removed Perspective is taken to be owned by a WebNode, and that node's server module is
     * destroyed before the element leaves the diagram.
     */
    public void remove(DiagramElement de) {
	System.out.println("in remove(DiagramElement de) of WebEditor");
	if(de instanceof Perspective) {
	    Perspective ps = (Perspective)de;
	    WebNode wn = (WebNode)ps.owner();
	    destroyModule( wn.getID() );
	};
	super.remove(de);
    }

    public boolean mouseDrag(Event e, int x, int y) {
	System.out.println("Mouse Drag");
	return super.mouseDrag(e, x, y);
    }

}
