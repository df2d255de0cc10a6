package webflow.frontend;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuBar;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import appletviewer.AppletViewer;
import sessionmanager.SessionManager;
import uci.graphedit.DiagramElement;
import uci.graphedit.Fig;
import uci.graphedit.Globals;
import uci.graphedit.Perspective;

import webflow.frontend.WFtree.TreeNode;
import webflow.frontend.WFtree.TreeViewPanel;

/**
 * Runs the editor as its users do: the applet started by the applet host stand-in against the one
 * Session Manager stand-in of this JVM, user actions handed to the components as AWT hands them.
 */
public class Harness {
    /**
     * The port matches the one the Session Manager is started on below.
     */
    public static final String SM_URL = "http://localhost:9080/SessionManager";
    /** The module list the Session Manager serves: a copy of stubs/modules.txt a test may change. */
    public static final Path MODULES = Paths.get("target", "test-modules.txt");
    private static SessionManager sm;
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public AppletViewer host;
    public WebFlowEditor applet;
    public WebEditor editor;
    public SessionManager.Session session;

    public static synchronized SessionManager sm() throws Exception {
        // Started once per JVM; all tests share this server, and its sessions pile up.
        if (sm == null) {
            // Copied fresh, so a change made to the list in an earlier run does not carry over.
            Files.copy(Paths.get("stubs", "modules.txt"), MODULES, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            sm = SessionManager.start(9080, MODULES.toString());
            // Output still reaches the console and is also kept for printed(); installed only
            // once, with the server.
            PrintStream tee = new PrintStream(new OutputStream() {
                final PrintStream orig = System.out;
                public void write(int b) {
                    orig.write(b);
                    // Synchronized as applet threads print while a test reads and resets the
                    // buffer.
                    synchronized (out) {
                        out.write(b);
                    }
                }
            }, true);
            System.setOut(tee);
        }
        return sm;
    }

    /** Everything printed since the last call. */
    public static String printed() {
        synchronized (out) {
            String s = out.toString();
            out.reset();
            return s;
        }
    }

    /** Starts the applet with spawned windows, or with the given parameters instead. */
    public static Harness open(String... params) throws Exception {
        // A session added during open belongs to this harness; with none added, session is null.
        int before = sm().sessions().size();
        // Clears older output, so printed() after open holds only what startup printed.
        printed();
        Harness h = new Harness();
        if (params.length == 0) {
            params = new String[] {"SM_URL=" + SM_URL, "SpawnFrame=true", "SpawnPalette=true"};
        }
        // Copied to a final local for the lambda.
        String[] p = params;
        edt(() -> h.host = AppletViewer.open("webflow.frontend.WebFlowEditor", p));
        h.applet = (WebFlowEditor) h.host.applet();
        h.editor = (WebEditor) Globals.curEditor();
        List<SessionManager.Session> ss = sm.sessions();
        h.session = ss.size() > before ? ss.get(ss.size() - 1) : null;
        return h;
    }

    public void close() throws Exception {
        edt(() -> host.close());
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs a step on the event thread, as AWT runs listeners. */
    public static void edt(Step s) throws Exception {
        // A Runnable cannot throw checked exceptions, so the failure is carried out in an array
        // and rethrown on the calling thread.
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                s.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    public static void waitFor(BooleanSupplier done, String what) throws Exception {
        // Up to 200 checks 50 ms apart, about 10 seconds in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    // ---- windows and components ----

    public static Frame frame(String title) {
        Frame[] all = Frame.getFrames();
        // Searched from the end so the newest frame wins when titles repeat; disposed frames are
        // skipped.
        for (int i = all.length - 1; i >= 0; i--) {
            if (all[i].isDisplayable() && all[i].getTitle().trim().equals(title)) {
                return all[i];
            }
        }
        return null;
    }

    /**
     * Depth first, each component before its children.
     */
    public static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(find((Container) k, type));
            }
        }
        return found;
    }

    public Component drawingArea() {
        return find(frame("WebFlow Graph Editor"), uci.graphedit.ForwardingPanel.class).get(0);
    }

    public TreeViewPanel tree() {
        return find(frame("WebFlow Modules"), TreeViewPanel.class).get(0);
    }

    // ---- the drawing area and its menus ----

    public boolean mouse(int id, int x, int y) throws Exception {
        boolean[] done = new boolean[1];
        // Handed straight to the editor with the drawing area as target.
        Event e = new Event(drawingArea(), System.currentTimeMillis(), id, x, y, 0, 0);
        edt(() -> done[0] = editor.handleEvent(e));
        return done[0];
    }

    public void click(int x, int y) throws Exception {
        mouse(Event.MOUSE_DOWN, x, y);
        mouse(Event.MOUSE_UP, x, y);
    }

    public void drag(int x1, int y1, int x2, int y2) throws Exception {
        mouse(Event.MOUSE_DOWN, x1, y1);
        // A drag through the midpoint, so the editor sees motion before the end point.
        mouse(Event.MOUSE_DRAG, (x1 + x2) / 2, (y1 + y2) / 2);
        mouse(Event.MOUSE_DRAG, x2, y2);
        mouse(Event.MOUSE_UP, x2, y2);
    }

    /** Picks item i of menu m of the editor's window, as the window hands the pick on. */
    public void menu(int m, int i) throws Exception {
        MenuBar mb = frame("WebFlow Graph Editor").getMenuBar();
        Event e = new Event(mb.getMenu(m).getItem(i), Event.ACTION_EVENT, mb.getMenu(m).getItem(i).getLabel());
        // Posted to the window, which hands the pick on to the editor.
        edt(() -> frame("WebFlow Graph Editor").postEvent(e));
    }

    /** The diagram elements drawn, in order. */
    public List<DiagramElement> drawn() throws Exception {
        // Copied, so later drawing does not change the list a test holds.
        return new ArrayList<>((Vector<DiagramElement>) field(editor.view(), "_elements"));
    }

    public List<Perspective> nodes() throws Exception {
        List<Perspective> ps = new ArrayList<>();
        for (DiagramElement de : drawn()) {
            if (de instanceof Perspective) {
                ps.add((Perspective) de);
            }
        }
        return ps;
    }

    /** The centre of the fig of port i of a node. */
    public static java.awt.Point port(Perspective p, int i) throws Exception {
        // Port figs are kept in port order, so i is the port's index.
        return ((Fig) ((Vector) field(p, "_portFigs")).elementAt(i)).center();
    }

    // ---- the module tree ----

    /** The label a tree node shows. */
    public static String label(TreeNode n) throws Exception {
        return ((ModuleTreeItem) field(n, "myMTI")).getClassLabel();
    }

    /** Presses and releases the mouse on a node of the tree panel. */
    public void press(TreeNode n) throws Exception {
        TreeViewPanel t = tree();
        edt(() -> {
            // Recomputed first, so positions hold for packages opened just before.
            t.recomputeTree();
            java.awt.Point p = n.getPosition();
            Event e = new Event(t, Event.MOUSE_DOWN, null);
            // Pressed 2 pixels inside the node's position.
            t.mouseDown(e, p.x + 2, p.y + 2);
            t.mouseUp(new Event(t, Event.MOUSE_UP, null), p.x + 2, p.y + 2);
        });
    }

    /** The node showing this label among the open nodes; packages when leaf is false. */
    public TreeNode node(String label, boolean leaf) throws Exception {
        TreeNode n = node(field(tree(), "root"), label, leaf);
        if (n == null) {
            throw new AssertionError("no tree node " + label);
        }
        return n;
    }

    private static TreeNode node(TreeNode t, String label, boolean leaf) throws Exception {
        if (t.isLeaf() == leaf && label(t).equals(label)) {
            return t;
        }
        // Only open packages are searched; children of closed ones are not visited.
        if (t.isOpen()) {
            for (Object c : t.getChilds()) {
                TreeNode r = node((TreeNode) c, label, leaf);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Opens every package of the tree. */
    public void openAll() throws Exception {
        openAll(field(tree(), "root"));
    }

    private void openAll(TreeNode t) throws Exception {
        if (!t.isLeaf()) {
            if (!t.isOpen()) {
                // A package is opened by pressing it, as a user does, before its children are
                // visited.
                press(t);
            }
            for (Object c : t.getChilds()) {
                openAll((TreeNode) c);
            }
        }
    }

    /** Clicks a module in the tree, then the drawing area; the node placed. */
    public WebNode place(String label, int x, int y) throws Exception {
        // Opens every package, so the module's leaf can be found.
        openAll();
        press(node(label, true));
        click(x, y);
        return (WebNode) last().owner();
    }

    /** The node placed last. */
    public Perspective last() throws Exception {
        List<Perspective> ns = nodes();
        return ns.get(ns.size() - 1);
    }

    public static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField sees only one class, so superclasses are tried in turn.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
