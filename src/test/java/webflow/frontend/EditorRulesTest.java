/*
 * Checks the rules the editor's jobs rest on: how applet parameters choose the windows, how arc
 * routes leave and enter ports by sector, which ports may connect, how a Session Manager reply is
 * read from a stream, and how refusals from the server reach the caller. The port and reply tests
 * build objects directly with no applet; the others run the applet through Harness.
 */
package webflow.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import uci.graphedit.DiagramElement;
import uci.graphedit.Fig;
import uci.graphedit.ForwardingPanel;
import uci.graphedit.NetNode;
import uci.graphedit.NetPort;
import uci.graphedit.PaletteTop;
import uci.graphedit.Perspective;

import webflow.backend.SMreply;

/**
 * The rules, branches and error paths the editor's jobs rest on.
 */
public class EditorRulesTest {
    Harness h;

    @After
    public void closeApplet() throws Exception {
        // appletParameters reassigns h after closing each earlier applet, so only its last applet
        // is left for this method to close.
        if (h != null) {
            h.close();
        }
    }

    @Test
    public void appletParameters() throws Exception {
        h = Harness.open("SpawnFrame=true");
        String out = Harness.printed();
        // Without SM_URL the applet reports the missing URL and starts no session, yet init must
        // not fail.
        assertTrue(out.contains("SessionManager URL not defined."));
        assertFalse(out, out.contains("failed in init"));
        assertNull("no session without SM_URL", h.session);
        h.close();

        // no port in the URL, and no Session Manager there: the windows still open, with no modules
        h = Harness.open("SM_URL=http://localhost/SessionManager", "SpawnFrame=true", "SpawnPalette=true");
        out = Harness.printed();
        // The host name is taken from the URL even when it has no port.
        assertTrue(out, out.contains("Our host is localhost\n"));
        assertFalse(out, out.contains("failed in init"));
        assertNotNull(Harness.frame("WebFlow Modules"));
        h.close();

        // SpawnFrame=no keeps the drawing area, palette and control panel inside the applet, with
        // the drawing area sized by DrawAreaWidth and DrawAreaHeight.
        h = Harness.open("SM_URL=" + Harness.SM_URL, "SpawnFrame=no", "DrawAreaWidth=300", "DrawAreaHeight=200");
        assertNull(Harness.frame("WebFlow Graph Editor"));
        assertNull(Harness.frame("WebFlow Modules"));
        ForwardingPanel area = Harness.find(h.applet, ForwardingPanel.class).get(0);
        assertEquals(new Dimension(300, 200), area.getPreferredSize());
        assertFalse(Harness.find(h.applet, PaletteTop.class).isEmpty());
        assertEquals(1, Harness.find(h.applet, ControlPanel.class).size());
    }

    /** The route's rectangle from p towards the given side of it, 10 pixels long. */
    static Rectangle leg(Point p, int dx, int dy) {
        // A zero-size rectangle at p stretched to p+(dx,dy). For p=(50,40) and dx=-10 this gives
        // (40,40,10,0).
        Rectangle r = new Rectangle(p);
        r.add(new Point(p.x + dx, p.y + dy));
        return r;
    }

    WebArcPerspective connect(Perspective from, int fromPort, Perspective to, int toPort) throws Exception {
        Point a = Harness.port(from, fromPort);
        Point b = Harness.port(to, toPort);
        h.drag(a.x, a.y, b.x, b.y);
        // Returns the last drawn element when it is an arc, or null when the drag drew none.
        DiagramElement last = h.drawn().get(h.drawn().size() - 1);
        return last instanceof WebArcPerspective ? (WebArcPerspective) last : null;
    }

    @Test
    public void routesLeaveAndReachPortsByTheirSectors() throws Exception {
        h = Harness.open();
        h.place("GetFile", 60, 60);
        Perspective ftp = h.last();
        h.place("PutFile", 260, 80);
        Perspective imgf = h.last();
        // east (4) to west (2)
        WebArcPerspective arc = connect(ftp, 0, imgf, 1);
        Point s = Harness.port(ftp, 0);
        Point d = Harness.port(imgf, 1);
        // The route leaves the east port heading east and reaches the west port from 10 pixels to
        // its west.
        assertEquals(leg(s, 10, 0), arc.rects.firstElement());
        assertEquals(leg(d, -10, 0), arc.rects.lastElement());

        h.place("GRAM", 100, 240);
        Perspective gram = h.last();
        h.place("Template1out", 250, 180);
        Perspective out = h.last();
        // north (1) to south (3), the destination above
        arc = connect(gram, 0, out, 0);
        s = Harness.port(gram, 0);
        d = Harness.port(out, 0);
        // A north port is left upwards, with negative y, and a south port is reached from below.
        assertEquals(leg(s, 0, -10), arc.rects.firstElement());
        assertEquals(leg(d, 0, 10), arc.rects.lastElement());
        for (Object o : arc.rects) {
            Rectangle r = (Rectangle) o;
            assertTrue(r.width == 0 || r.height == 0);
        }

        // a diagonal step goes through the corner at (new x, last y)
        arc.resetRectangleBag();
        arc.addPoint(0, 0);
        // From (0,0) to (10,5) the route becomes a 10-wide horizontal segment followed by a 5-high
        // vertical one.
        arc.addPoint(10, 5);
        assertEquals(Arrays.asList(new Rectangle(0, 0, 10, 0), new Rectangle(10, 0, 0, 5)), arc.rects);

        // a port removed by its fig takes its sector along
        WebPerspective wp = (WebPerspective) gram;
        Vector figs = Harness.field(wp, "_portFigs");
        // Keeps the south fig before removing port 0, because the removal shifts the indexes of
        // the vector.
        Fig south = (Fig) figs.elementAt(3);
        wp.removePort((Fig) figs.elementAt(0));
        // Sector 3, south, stays with its port.
        assertEquals(3, wp.portSector((NetPort) south.owner()));
    }

    @Test
    public void portsConnectOnlyToTheirOwnClassOnOtherNodes() {
        NetNode a = new WebNode();
        NetNode b = new WebNode();
        // the editor asks through NetPort
        NetPort pa = new WebPort(a, "int");
        NetPort pb = new WebPort(b, "int");
        // An anonymous subclass is a different class, though it sits on the same node b with the
        // same type.
        NetPort special = new WebPort(b, "int") { };
        assertTrue(pa.canConnectTo(pb));
        assertFalse("another class", pa.canConnectTo(special));
        // A port on the same node is refused even when its class and type match.
        assertFalse("same node", pa.canConnectTo(new WebPort(a, "int")));
    }

    @Test
    public void replyReadWholeOrNotAtAll() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Writes the fields in wire order: status 2, description, module ID "CERIUS2" with value
        // 3, one port, html key 3, then the viewer window name.
        out.writeInt(2);
        out.writeUTF("created");
        out.writeUTF("CERIUS2");
        out.writeInt(3);
        out.writeInt(1);
        out.writeUTF("CERIUS2.3.p0");
        out.writeInt(7);
        out.writeInt(3);
        out.writeUTF("CeriusViewer");
        byte[] whole = bytes.toByteArray();

        SMreply r = new SMreply();
        r.fromStream(new DataInputStream(new ByteArrayInputStream(whole)));
        assertEquals(2, r.getStatus());
        assertEquals("CERIUS2.3", r.getModuleID().toString());
        assertEquals(7, ((webflow.backend.ID) r.getPortList().elementAt(0)).getInt());
        assertEquals(3, r.getHtmlKey());
        assertEquals("CeriusViewer", r.getViewerWinName());

        r = new SMreply();
        // Drops the last 4 bytes, cutting into the viewer name, so readUTF meets end of stream.
        // status is set only after every field has been read, so it stays 0.
        r.fromStream(new DataInputStream(new ByteArrayInputStream(Arrays.copyOf(whole, whole.length - 4))));
        assertEquals(0, r.getStatus());
        assertTrue(r.getDescription(), r.getDescription().contains("EOF"));
    }

    @Test
    public void serverRefusalsReachTheCaller() throws Exception {
        h = Harness.open();
        String url = Harness.SM_URL + "?cmd=new_module&name=webflow.modules.Nothing&ClientID=";
        // A client ID the server does not know yields null.
        assertNull("ERROR answer", h.editor.requestFromServer(url + "nobody"));
        SMreply unknown = h.editor.requestFromServer(url + h.session.clientId());
        // A known client asking for an unknown module still gets a reply object, with status 0.
        assertEquals("status 0 still returned", 0, unknown.getStatus());

        h.place("GRAM", 80, 80);
        // Ends the session at the server directly, so the editor's destroy is refused.
        new URL(Harness.SM_URL + "?cmd=end_session&ClientID=" + h.session.clientId()).openStream().close();
        SMreply none = h.editor.destroy();
        assertEquals(0, none.getStatus());
        assertEquals("Unkown", none.getDescription());
        // The action runs with a null event, and the refused destroy leaves the canvas untouched.
        new ActionDestroy(h.editor).doIt(null);
        assertEquals("canvas kept when destroy is refused", 1, h.drawn().size());
    }

    @Test
    public void closingThePaletteWindowQuits() throws Exception {
        h = Harness.open();
        // Closing the palette window ends the session and closes the editor window too.
        Harness.edt(() -> Harness.frame("WebFlow Modules").postEvent(
            new Event(Harness.frame("WebFlow Modules"), Event.WINDOW_DESTROY, null)));
        assertTrue(h.session.isEnded());
        assertNull(Harness.frame("WebFlow Graph Editor"));
    }
}
