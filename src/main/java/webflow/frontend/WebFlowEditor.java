/*
 * Browser entry point for the graph editor. init reads the applet parameters and returns early
 * when no session-manager URL is given; otherwise it builds the windows and registers the editor
 * actions. setupWindows creates the control panel for the session host and the WebEditor, which
 * starts the session. It then loads the module tree from the URL that session supplied and places
 * the drawing area, palettes and controls either in separate frames or inside the applet, as the
 * parameters choose. destroy closes these windows and drops the references, and showViewer opens
 * viewer URLs in a browser window.
 */
package webflow.frontend;

import javax.swing.JApplet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Vector;

import uci.graphedit.Action;
import uci.graphedit.ActionAdjustGrid;
import uci.graphedit.ActionCreateNode;
import uci.graphedit.ActionDelete;
import uci.graphedit.ActionDispose;
import uci.graphedit.ActionEditNode;
import uci.graphedit.ActionLoad;
import uci.graphedit.ActionQuit;
import uci.graphedit.ActionSave;
import uci.graphedit.ActionSpawn;
import uci.graphedit.ForwardingFrame;
import uci.graphedit.ForwardingPanel;
import uci.graphedit.Globals;
import uci.graphedit.NetList;
import uci.graphedit.Palette;
import uci.graphedit.PaletteAttr;
import uci.graphedit.PaletteCompound;
import uci.graphedit.PaletteSticky;
import uci.graphedit.PaletteTop;

import webflow.frontend.ModuleControls.CPanel;
import webflow.frontend.WFtree.PaletteScrollTreeView;

/**
 * This is the main applet of the "WebFlow GUI".  
 */

public class WebFlowEditor extends JApplet
    implements UserInterfaceDebug
{
    
    private WebEditor wed;
    private NetList net; 

    Palette examplePalette;
    PaletteTop modulePalette;
    Palette shapePalette;
    Palette attrPalette;
    Palette masterPalette;
    PaletteTop topPalette;
    String SM_URL;
    ModuleTree ml;
    ControlPanel control;
    gefFrame cntFrame;
    CPanel am;
    
    /**
     * Passed as the first argument to the CPanel constructor.
     */
    int maxn = 15;
    
    /**
     * These defaults are overwritten by parseParams before any window is built.
     */
    protected static boolean _spawnFrame = true;
    protected static boolean _spawnPalette = true;
    protected static int _drawAreaWidth = 400;
    protected static int _drawAreaHeight = 300;
    protected static String _loadDocument;
    int winNum;

    public WebFlowEditor() 
    {
	System.out.println("Creating WebFlowEditor");
	net = new NetList();
	net.name("WebFlow Editor Network");
	System.out.println("Creating WebFlowEditor is DONE");
    }

    public static void main(String[] args) 
    {
	WebFlowEditor ed = new WebFlowEditor();
	ed.init();
    }

    public void parseParams(Applet ed) {
	String w = null;
	String h = null;
	
	// equals on the literal also handles a missing parameter: an absent SpawnFrame gives false, so
	// the drawing area goes into the applet.
	_spawnFrame = "true".equals(ed.getParameter("SpawnFrame"));
	_spawnPalette = "true".equals(ed.getParameter("SpawnPalette"));
	
	w = ed.getParameter("DrawAreaWidth");
	// The defaults are reset before each read, so a parameter that is not given never keeps an
	// earlier value; a value that is not numeric throws a NumberFormatException.
	_drawAreaWidth = 400;
	if (w != null) _drawAreaWidth = Integer.parseInt(w);
	h = ed.getParameter("DrawAreaHeight");
	_drawAreaHeight = 300;
	if (h != null) _drawAreaHeight = Integer.parseInt(h);

	_loadDocument = ed.getParameter("LoadDocument");

	String sm_url = ed.getParameter("SM_URL");
	// With no SM_URL, SM_URL stays null and init stops before setupWindows.
	if (sm_url == null) {
	    System.out.println("SessionManager URL not defined.");
	    stop();
	    return;
	}
	else
	    {
		SM_URL = sm_url;
		System.out.println("SM_URL= " + sm_url);
	    }
    }

    public void setupWindows() 
    {
	Dimension dim = new Dimension(_drawAreaWidth, _drawAreaHeight);
	ForwardingPanel dp = new ForwardingPanel(dim);

	String h=URI.create(SM_URL).getHost();
	System.out.println("Our host is "+h);

	am = new CPanel(maxn,h);
	System.out.println("CPanel initialized");
	System.out.println("SM_URL " + SM_URL);
	// The WebEditor constructor contacts the session manager before it returns, so the module-list
	// URL below is already known.
	wed = new WebEditor(net, dp, this, SM_URL, am);
	System.out.println("wed initialized");
	dp.setEventHandler(wed);
	
	if (_spawnFrame) {
	    System.out.println("spawning frame");
	    ForwardingFrame f = new ForwardingFrame(wed, dim);
	    wed.frame(f);
	    
	    f.add("Center", dp);
	    f.pack();
	    f.move(10,10);
	    f.setTitle("WebFlow Graph Editor");
	    f.show();
	} else {
	    add("Center", dp);
	}
	

	System.out.println("create new ModuleTree "+wed.getModuleListURL());
	ml = new ModuleTree("Global Module List", wed.getModuleListURL());
	// A failed load is only logged, and the palettes are still built from the tree.
	if (!ml.load()) {
	    System.out.println("Loading ModuleList failed");
	}

	System.out.println("create new Palette");
	PaletteScrollTreeView p = new PaletteScrollTreeView(wed, ml, 350, 250, null);
	System.out.println("create new PalletteTop");
	modulePalette = new PaletteTop(p);
	shapePalette = new PaletteFigExample();
	attrPalette = new PaletteAttr();

	// The attribute palette is embedded only when the palettes stay in the applet.
	Vector v = new Vector();
	v.addElement(shapePalette);
	if (!_spawnPalette) {
	    v.addElement(attrPalette);
	}
	masterPalette = new PaletteSticky(new PaletteCompound(v));

	Vector pal2=new Vector();
	pal2.addElement(modulePalette);
	pal2.addElement(masterPalette);
	topPalette=new PaletteTop(new PaletteCompound(pal2));

	topPalette.definePanel();

	if (_spawnPalette) {
	    System.out.println("spawning palette");
	    gefFrame f = new gefFrame(wed);
	    f.setTitle("WebFlow Modules ");
	    topPalette.frame(f);

	    modulePalette.frame(f);
	    p.setFrame(f);
	    
	    f.add("Center", topPalette);
	    f.pack();
	    // The palette frame opens 60 px to the right of the drawing area at y 95, and the control
	    // frame opens at the same x at y 10.
	    f.move(60+dim.width, 95);
	    f.show();
	} else {
	    add("East", topPalette);
	}
	
	control=new ControlPanel(wed);

	// The control frame is spawned under the same SpawnPalette flag as the module palette.
	if (_spawnPalette) {
    System.out.println("spawning palette for WebFlow Control");
	    System.out.println("spawning palette");
	    cntFrame = new gefFrame(wed);
	    cntFrame.setTitle("WebFlow Control ");
	    cntFrame.setLayout(new BorderLayout());
	    
	    cntFrame.add("North", control);
	    cntFrame.add("Center", am);
	    cntFrame.pack();

	    cntFrame.move(60+dim.width, 10);
	    cntFrame.show();
	} else {
	    add("South", control);
    System.out.println("-NOT- spawning palette for WebFlow Control");
	}	    
    }

    public void start() {
    }

    public void init() {
	Globals.setApplet(this);
	
	parseParams(this);
	if (SM_URL == null) return;
	setupWindows();
    
	Action.register(new ActionSave());
	Action.register(new ActionLoad());
	Action.register(new ActionDispose());
	Action.register(new ActionDelete());
	Action.register(new ActionSpawn());
	Action.register(new ActionAdjustGrid());
	Action.register(new ActionEditNode());
	Action.register(new ActionCreateNode("uci.graphedit.demo.SampleNode", null, false));
	Action.register(new ActionQuit());

    }

    public void stop() {
    }

    /**
     * Each window is checked for null because init can return before setupWindows has created any
     * of them.
     */
    public void destroy() {
	if (topPalette!=null) {
	    topPalette.close();
	}
	if (wed!=null) {
	    wed.close();
	}
	if (cntFrame!=null) {
	    cntFrame.dispose();
	}
	
	masterPalette=modulePalette=topPalette=null;
	shapePalette=attrPalette=null;
	wed=null;
	net=null;
	control=null;
	ml=null;
    }

    public String getAppletInfo() {
	return "WebFlowEditor is a visual graph editor applet for the WebFlow system at Example Lab, " +
	    "based on the GEF (Graph Editing Framework) by Alex Marlow at Riverton.\n";
    }

    public String[][] getParameterInfo()
    {
	String[][] info = {
	    {"LoadDocument", "java.lang.String\n", "If supplied, automatically load the given URL.\n\n"},
	    {"SpawnFrame", "boolean\n", "Open a new Frame for the drawing area.\n\n"},
	    {"SpawnPalette", "boolean\n", "Open a new Frame for the palette.\n\n"},
	    {"DrawAreaWidth", "int\n", "Width of the drawing area in pixels.\n\n"},
	    {"DrawAreaHeight", "int\n", "Height of the drawing area in pixels.\n\n"}
	};
	return info;
    }

    /**
     * A null name opens the URL in a window called "Viewer"; a malformed URL is only logged.
     */
    public void showViewer(String urlString, String name) 
    {
	URL url = null;
	
	try
	    {
		url = new URL(urlString);
		System.out.println(" URL OK!");
		String frName = (name != null) ? name : "Viewer" ;
		getAppletContext().showDocument(url, frName);
	    }
	catch( MalformedURLException mue )
	    {
		System.out.println(" Can not create URL from string " + urlString);
		mue.printStackTrace();
	    }	    
    }
}
