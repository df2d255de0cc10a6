/*
 * Drives the graph editor applet as a user would, through Harness: placing modules from the tree,
 * dragging between ports, picking menu items and ticking control checkboxes. Each test then checks
 * the result in three places: windows found by title, the editor view's list of drawn elements,
 * and the lists of modules, connections and runs that h.session holds for the session. Each test
 * opens its own applet into h with Harness.open, and the @After method closes it, so every test
 * starts from a fresh applet and a fresh session.
 */
package webflow.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Event;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.net.URL;
import java.awt.Frame;
import java.awt.Label;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import appletviewer.AppletViewer;
import sessionmanager.SessionManager;
import uci.graphedit.DiagramElement;
import uci.graphedit.Perspective;

import webflow.frontend.WFtree.TreeViewPanel;

/**
 * One test a job of the editor, each on a session of its own.
 */
public class EditorJobsTest {
    Harness h;

    @After
    public void closeApplet() throws Exception {
        // The applet check lets quitEndsTheSession set h.applet to null once Quit has torn the
        // windows down, so the host is not closed a second time.
        if (h != null && h.applet != null) {
            h.close();
        }
    }

    /**
     * Gathers the text of every Button, Checkbox and Label at any depth in the frame: buttons
     * first, then checkboxes, then labels. Callers only use contains and containsAll, so the order
     * does not matter.
     */
    static List<String> labels(Frame f) {
        List<String> l = new ArrayList<>();
        for (Button b : Harness.find(f, Button.class)) {
            l.add(b.getLabel());
        }
        for (Checkbox c : Harness.find(f, Checkbox.class)) {
            l.add(c.getLabel());
        }
        for (Label c : Harness.find(f, Label.class)) {
            l.add(c.getText());
        }
        return l;
    }

    @Test
    public void startSessionOpensTheThreeWindows() throws Exception {
        h = Harness.open();
        assertNotNull("session started at the Session Manager", h.session);
        // Harness.frame matches the trimmed title among displayable frames and returns null when
        // none matches.
        Frame editor = Harness.frame("WebFlow Graph Editor");
        assertEquals("File", editor.getMenuBar().getMenu(0).getLabel());
        assertEquals("Edit", editor.getMenuBar().getMenu(1).getLabel());
        assertTrue(editor.isShowing());
        // The editor window holds exactly one drawing area.
        assertEquals(1, Harness.find(editor, uci.graphedit.ForwardingPanel.class).size());
        Frame modules = Harness.frame("WebFlow Modules");
        assertEquals(1, Harness.find(modules, TreeViewPanel.class).size());
        assertTrue(labels(modules).containsAll(List.of("Refresh Modules", "Sample Node")));
        assertTrue(labels(Harness.frame("WebFlow Control")).containsAll(
            List.of("create", "run", "destroy", "Module Controls", "Active Modules")));
        // A new session starts with nothing drawn.
        assertEquals(0, h.drawn().size());
    }

    /**
     * Thirteen module names, placed in this order. The test expects module i to be numbered i+1 by
     * the Session Manager, so "Hello" at index 2 becomes "Hello.3".
     */
    static final String[] MODULES = {"Template1out", "GRAM", "Hello", "EditFile", "FileBrowser", "FileName",
        "writeFile", "GetFile", "PutFile", "CERIUS2", "GAUSSIAN", "GAMESS", "GAUS2PDB"};

    @Test
    public void placeEveryModuleInItsOwnLook() throws Exception {
        h = Harness.open();
        Map<String, SessionManager.ModuleType> types = Harness.sm().readModules();
        Set<String> looks = new HashSet<>();
        for (int i = 0; i < MODULES.length; i++) {
            // Lays the nodes out four to a row, 90 pixels apart across and 70 down from (40,50);
            // for example, i=5 lands at (130,120).
            WebNode n = h.place(MODULES[i], 40 + (i % 4) * 90, 50 + (i / 4) * 70);
            // The node's class must be the depict class that the module list gives for that module
            // type.
            assertEquals(types.get(n.getName()).depictClass(), n.getClass().getName());
            looks.add(n.getClass().getName());
            // The session lists modules in creation order, so index i is the module just placed.
            SessionManager.Module m = h.session.modules().get(i);
            assertEquals(m.id(), n.getID().toString());
            assertEquals(MODULES[i] + "." + (i + 1), m.id());
            assertEquals(m.ports().size(), n.numPorts);
            for (int k = 0; k < n.numPorts; k++) {
                // Port k of the node must carry the ID value that the server gave port k.
                assertEquals(m.ports().get(k).value(), ((WebPort) n.portList[k]).getID().getInt());
            }
            // Each created module's ID must appear among the control window's labels.
            assertTrue(labels(Harness.frame("WebFlow Control")).contains(m.id()));
            // ModuleNames maps a module name to a control panel number, and a name missing from it
            // expects controls0. A module mapped to 2 must leave a card of class controls2 on top.
            Integer type = (Integer) h.applet.am.lp.ModuleNames.get(MODULES[i]);
            assertEquals("controls" + (type == null ? 0 : type), shownCard().getClass().getSimpleName());
        }
        assertEquals(MODULES.length, h.nodes().size());
        // There are fewer distinct node classes than modules, so some modules share a depict
        // class.
        assertEquals(11, looks.size());
    }

    /**
     * Returns the first visible child of the control card panel, which is the card on top, or null
     * when none is visible.
     */
    Component shownCard() {
        for (Component c : h.applet.am.lp.getComponents()) {
            if (c.isVisible()) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void moduleWithViewerOpensIt() throws Exception {
        h = Harness.open();
        h.place("CERIUS2", 100, 100);
        // Takes the last page the applet host was asked to show; its target window is the viewer
        // name followed by the module ID.
        AppletViewer.Shown page = h.host.shown().get(h.host.shown().size() - 1);
        assertEquals("CeriusViewerCERIUS2.1", page.target());
        assertTrue(page.text(), page.text().contains("Viewer of module CERIUS2.1"));
    }

    /** GRAM's south port to Template1out's port. */
    WebArcPerspective connectTwo() throws Exception {
        // Joins GRAM's port 3 to Template1out's port 0 and returns the first arc among the drawn
        // elements, or null when the drag drew none.
        h.place("GRAM", 80, 80);
        Perspective gram = h.last();
        h.place("Template1out", 250, 200);
        Perspective out = h.last();
        Point a = Harness.port(gram, 3);
        Point b = Harness.port(out, 0);
        h.drag(a.x, a.y, b.x, b.y);
        for (DiagramElement de : h.drawn()) {
            if (de instanceof WebArcPerspective) {
                return (WebArcPerspective) de;
            }
        }
        return null;
    }

    static void assertRoute(WebArcPerspective arc, Point from, Point to) {
        // Every segment of the route must be axis-aligned, with zero width or zero height.
        assertFalse(arc.rects.isEmpty());
        for (Object o : arc.rects) {
            Rectangle r = (Rectangle) o;
            assertTrue("axis-aligned " + r, r.width == 0 || r.height == 0);
        }
        // Rectangle.contains is false for a zero-width or zero-height rectangle, so a segment that
        // merely starts at the source point is accepted by its location.
        assertTrue(((Rectangle) arc.rects.firstElement()).contains(from)
            || ((Rectangle) arc.rects.firstElement()).getLocation().equals(from));
        Rectangle last = (Rectangle) arc.rects.lastElement();
        // The last segment is widened by one pixel each way so that its far end point counts as
        // contained.
        assertTrue(last + " ends at " + to, new Rectangle(last.x, last.y, last.width + 1, last.height + 1).contains(to));
    }

    @Test
    public void connectTwoModules() throws Exception {
        h = Harness.open();
        WebArcPerspective arc = connectTwo();
        assertNotNull("arc drawn", arc);
        assertEquals(1, h.session.connections().size());
        assertEquals("GRAM.1", h.session.connections().get(0).from().id());
        List<Perspective> ns = h.nodes();
        assertRoute(arc, Harness.port(ns.get(0), 3), Harness.port(ns.get(1), 0));
        // Copies the route before the move; Vector.equals compares element by element, so any
        // re-routing shows up as a difference.
        Vector before = new Vector(arc.rects);
        // Drags the Template1out node, grabbed at (260,200) just inside where it was placed at
        // (250,200), to (320,120).
        h.drag(260, 200, 320, 120);
        assertFalse("re-routed", before.equals(arc.rects));
        assertRoute(arc, Harness.port(ns.get(0), 3), Harness.port(ns.get(1), 0));

        // the server no longer has the third module: connect is refused and no arc is drawn
        h.place("Template1out", 150, 250);
        Perspective third = h.last();
        // Destroys module 3 through the Session Manager URL directly, so the editor still draws
        // the node.
        new URL(Harness.SM_URL + "?cmd=destroy_module&ClientID=" + h.session.clientId()
            + "&string=Template1out&value=3").openStream().close();
        Point a = Harness.port(ns.get(0), 0);
        Point b = Harness.port(third, 0);
        h.drag(a.x, a.y, b.x, b.y);
        assertEquals(1, h.session.connections().size());
        // Four elements: the two first nodes, their arc and the third node, with no second arc.
        assertEquals(4, h.drawn().size());
    }

    /**
     * Ticks the control window's checkbox with this label and posts an ACTION_EVENT on the event
     * thread, as AWT does for a click. A label that is not found does nothing.
     */
    void check(String label) throws Exception {
        Frame f = Harness.frame("WebFlow Control");
        for (Checkbox c : Harness.find(f, Checkbox.class)) {
            if (c.getLabel().equals(label)) {
                Harness.edt(() -> {
                    c.setState(true);
                    c.postEvent(new Event(c, Event.ACTION_EVENT, Boolean.TRUE));
                });
            }
        }
    }

    @Test
    public void runTheModules() throws Exception {
        h = Harness.open();
        connectTwo();
        check("run");
        // One run is recorded, naming both modules with their classes and the count of
        // connections.
        assertEquals(1, h.session.runs().size());
        assertTrue(h.session.runs().get(0), h.session.runs().get(0).contains("GRAM.1 (webflow.modules.GRAM) "
            + "Template1out.2 (webflow.modules.Template1out); 1 connections"));
    }

    @Test
    public void destroyAllModules() throws Exception {
        h = Harness.open();
        connectTwo();
        // Destroy must clear the canvas, the session's modules, the control cards, the control
        // labels and the editor's ntotal counter. The next module placed is numbered 1 again.
        check("destroy");
        assertEquals(0, h.drawn().size());
        assertEquals(0, h.session.modules().size());
        assertEquals(0, h.applet.am.lp.getComponentCount());
        assertFalse(labels(Harness.frame("WebFlow Control")).contains("GRAM.1"));
        assertEquals(0, h.editor.ntotal);
        h.place("Hello", 100, 100);
        assertTrue(labels(Harness.frame("WebFlow Control")).contains("Hello.1"));
    }

    @Test
    public void deleteOneModule() throws Exception {
        h = Harness.open();
        connectTwo();
        // Selects the GRAM node placed at (80,80).
        h.click(90, 80);
        // Discards the output so far, so the log read below holds only what the delete printed.
        Harness.printed();
        // File menu item 3 deletes the selected module.
        h.menu(0, 3);
        // Only Template1out is left drawn; the arc went with GRAM.
        assertEquals(1, h.drawn().size());
        assertEquals("Template1out.2", ((WebNode) h.nodes().get(0).owner()).getID().toString());
        assertEquals(List.of("Template1out.2"), ids(h.session.modules()));
        assertEquals(0, h.session.connections().size());
        String log = Harness.printed();
        assertTrue(log, log.contains("Applet is *NOT* found ! name:GRAM.1"));
        assertTrue(log, log.contains("- WebFlowEditor is a visual graph editor applet"));
    }

    static List<String> ids(List<SessionManager.Module> ms) {
        List<String> l = new ArrayList<>();
        for (SessionManager.Module m : ms) {
            l.add(m.id());
        }
        return l;
    }

    @Test
    public void disposeOneModule() throws Exception {
        h = Harness.open();
        h.place("GRAM", 80, 80);
        h.place("Hello", 250, 200);
        h.click(90, 80);
        // Edit menu item 0 disposes of the selected module.
        h.menu(1, 0);
        String log = Harness.printed();
        assertTrue(log, log.contains("Item is being disposed"));
        assertTrue(log, log.contains(" I am in dispose"));
        assertEquals(1, h.drawn().size());
        assertEquals(List.of("Hello.2"), ids(h.session.modules()));
    }

    @Test
    public void showModuleData() throws Exception {
        h = Harness.open();
        h.place("GRAM", 80, 80);
        h.click(90, 80);
        // File menu item 2 opens the Module Data window for the selection.
        h.menu(0, 2);
        Frame data = Harness.frame("Module Data");
        assertTrue(data.isShowing());
        String text = Harness.find(data, TextArea.class).get(0).getText();
        assertEquals("Name:  webflow.modules.GRAM\nServer:  localhost\nPort-0: int\nPort-1: int\n"
            + "Port-2: int\nPort-3: int\n", text);
        Button ok = Harness.find(data, Button.class).get(0);
        Harness.edt(() -> ok.postEvent(new Event(ok, Event.ACTION_EVENT, "OK")));
        // isDisplayable is false only once the window is disposed, so a window that was merely
        // hidden would fail here.
        assertFalse(data.isDisplayable());
    }

    @Test
    public void quitEndsTheSession() throws Exception {
        h = Harness.open();
        h.place("GRAM", 80, 80);
        // File menu item 6 quits, ending the session and closing all three windows.
        h.menu(0, 6);
        assertTrue(h.session.isEnded());
        assertEquals(0, h.session.modules().size());
        assertNull(Harness.frame("WebFlow Graph Editor"));
        assertNull(Harness.frame("WebFlow Modules"));
        assertNull(Harness.frame("WebFlow Control"));
        h.applet = null;
    }

    @Test
    public void placeASampleNode() throws Exception {
        h = Harness.open();
        // Pressing the Sample Node button arms the next click on the drawing area to place a
        // sample node.
        for (Button b : Harness.find(Harness.frame("WebFlow Modules"), Button.class)) {
            if (b.getLabel().equals("Sample Node")) {
                Harness.edt(() -> b.postEvent(new Event(b, Event.ACTION_EVENT, "Sample Node")));
            }
        }
        h.click(200, 150);
        assertEquals(1, h.nodes().size());
        Perspective p = h.nodes().get(0);
        assertEquals("uci.graphedit.demo.SampleNode", p.owner().getClass().getName());
        // The sample node's routing rectangle must contain the point that was clicked.
        assertTrue(p.routingRect().contains(200, 150));
    }
}
