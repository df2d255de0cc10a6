/*
 * Drives the applet's module control cards against the SessionManager server and checks what
 * reaches the module sockets. Each socket check reads the server's message log from a base index
 * taken before the actions, so earlier traffic is ignored. fire and press dispatch AWT events by
 * hand and return or record what was sent; msgs turns the log into "TAG value" strings to compare
 * with that. Tests that open the applet keep it in h so the @After method closes it even when an
 * assertion fails. Other tests cover ls-line parsing, FileTreeModel path and "../" placeholder
 * rules, a failed ConnectIt, and the card class chosen for each type by addcard.
 */
package webflow.frontend.ModuleControls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sessionmanager.SessionManager;
import webflow.frontend.Harness;

/** The module control cards, run in the applet against the Session Manager stand-in. */
public class ControlsJobsTest {
    /**
     * JUnit gives each test fresh folders under this rule and deletes them afterwards, so the
     * browse tests can write real files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null in tests that never open the applet, which is why closeApplet checks it first.
     */
    Harness h;

    @After
    public void closeApplet() throws Exception {
        if (h != null && h.applet != null) {
            h.close();
        }
    }

    /** Messages recorded on a module socket since index base, as "TAG value". */
    static List<String> msgs(int base, int port) throws Exception {
        List<SessionManager.Message> all = Harness.sm().messages();
        List<String> l = new ArrayList<>();
        // The log only grows, so a base taken from an earlier size is always a valid start for
        // subList.
        for (SessionManager.Message m : all.subList(base, all.size())) {
            if (m.socketPort() == port) {
                // A message with tag FILE and value v3_0 becomes "FILE v3_0", the same shape
                // driveEachModulesControls builds for its expectations.
                l.add(m.tag() + " " + m.value());
            }
        }
        return l;
    }

    /** Enters v in a text field, or picks the last item of a choice; the value sent. */
    static String fire(Component k, String v) throws Exception {
        // A one-element array lets the lambda hand back the chosen choice item, since a captured
        // local must be effectively final.
        String[] out = {v};
        Harness.edt(() -> {
            if (k instanceof TextField) {
                ((TextField) k).setText(v);
                // setText does not fire an ActionEvent, so the event Enter would send is
                // dispatched by hand.
                k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, v));
            } else {
                Choice c = (Choice) k;
                // For a choice, v is ignored: the last item is picked and its text is returned
                // instead. A choice with no items makes select(-1) throw IllegalArgumentException.
                c.select(c.getItemCount() - 1);
                out[0] = c.getSelectedItem();
                // A programmatic select does not notify item listeners, so the ItemEvent is
                // dispatched explicitly.
                c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, out[0], ItemEvent.SELECTED));
            }
        });
        return out[0];
    }

    static void press(Button b) throws Exception {
        Harness.edt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /** Label, controls class, tags its inputs send in component order. */
    static final String[][] CARDS = {
        {"Template1out", "controls1", "TEXT"}, {"EditFile", "controls2", "EDIT EDIT"},
        {"GRAM", "controls4", "GATE EXEC ARGS"}, {"FileName", "controls5", "FILE FDIR HOST ATTR"},
        {"GetFile", "controls6", "FDIR FILE ATTR"}, {"PutFile", "controls7", "FDIR FILE HOST"},
        {"CERIUS2", "controls8", ""}, {"GAUSSIAN", "controls9", "GATE EXEC ARGS"},
        {"GAMESS", "controls10", "GATE EXEC ARGS"}, {"GAUS2PDB", "controls11", "GATE EXEC ARGS"},
        {"writeFile", "controls12", "FILENAME"}, {"Hello", "controls0", ""}};

    @Test
    public void driveEachModulesControls() throws Exception {
        h = Harness.open();
        int base = Harness.sm().messages().size();
        CPanel cp = Harness.field(h.applet, "am");
        for (int i = 0; i < CARDS.length; i++) {
            // Lays the cards out four to a row, 90 pixels apart; for example, card 5 goes to (130,
            // 130).
            h.place(CARDS[i][0], 40 + 90 * (i % 4), 40 + 90 * (i / 4));
        }
        List<List<String>> expected = new ArrayList<>();
        for (int i = 0; i < CARDS.length; i++) {
            Button b = cp.buttons[i];
            // Buttons are expected to be labelled with the card label and a 1-based count, e.g.
            // "GRAM.3" for the third card.
            assertEquals(CARDS[i][0] + "." + (i + 1), b.getLabel());
            press(b);
            controls c = cp.lp.modules[i];
            assertEquals(CARDS[i][1], c.getClass().getSimpleName());
            for (Component k : cp.lp.getComponents()) {
                // Pressing a button must leave exactly its own card visible among all of the
                // panel's components.
                assertEquals(b.getLabel() + " card shown alone", k == c, k.isVisible());
            }
            List<Component> inputs = new ArrayList<>();
            // The inputs are taken in the order find returns them, which must match the order of
            // the tags in CARDS.
            for (Component k : Harness.find(c, Component.class)) {
                if (k instanceof TextField || k instanceof Choice) {
                    inputs.add(k);
                }
            }
            // "".split(" ") yields one empty element, so an empty tag string is mapped to no tags
            // explicitly.
            String[] tags = CARDS[i][2].isEmpty() ? new String[0] : CARDS[i][2].split(" ");
            assertEquals(b.getLabel() + " inputs", tags.length, inputs.size());
            List<String> sent = new ArrayList<>();
            // controls0 is expected never to connect (asserted at the end), so waiting for it
            // would only time out.
            if (!(c instanceof controls0)) {
                // Inputs are fired only after the card reports connected, so their values are not
                // sent before a socket exists.
                Harness.waitFor(() -> c.connected, b.getLabel() + " connected");
            }
            for (int k = 0; k < tags.length; k++) {
                // Values such as "v3_0" (card 3, input 0) make each message traceable; for a
                // choice, the item text returned by fire is used instead.
                sent.add(tags[k] + " " + fire(inputs.get(k), "v" + i + "_" + k));
            }
            expected.add(sent);
        }
        // Checked in a second pass, after every card has fired, because socket delivery is
        // asynchronous.
        for (int i = 0; i < CARDS.length; i++) {
            controls c = cp.lp.modules[i];
            // Cards with no inputs need no wait, but the assertion below still requires their port
            // to have received nothing.
            if (!expected.get(i).isEmpty()) {
                int n = i;
                Harness.waitFor(() -> {
                    try {
                        // Waits for at least the expected count; any extra or misordered messages
                        // then fail the exact comparison below.
                        return msgs(base, c.port).size() >= expected.get(n).size();
                    } catch (Exception e) {
                        return false;
                    }
                }, CARDS[i][0] + " messages");
            }
            assertEquals(CARDS[i][0] + " on port " + c.port, expected.get(i), msgs(base, c.port));
        }
        // Index 11 is the Hello card, which is expected to be controls0.
        assertFalse("controls0 has no socket", cp.lp.modules[11].connected);
    }

    /** Places a FileBrowser; its controls3 once connected. */
    controls3 fileBrowser() throws Exception {
        // On an empty panel, the placed module is expected at modules[0].
        h.place("FileBrowser", 100, 100);
        CPanel cp = Harness.field(h.applet, "am");
        controls3 c = (controls3) cp.lp.modules[0];
        Harness.waitFor(() -> c.connected, "FileBrowser connected");
        return c;
    }

    static selectedFile box(controls3 c, String name) {
        for (selectedFile f : Harness.find(c, selectedFile.class)) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        // Throwing AssertionError makes a missing box fail the test with a readable message.
        throw new AssertionError("no " + name + " box");
    }

    /** Names of the children, each directory's own children in brackets. */
    static List<String> names(DefaultMutableTreeNode n) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < n.getChildCount(); i++) {
            DefaultMutableTreeNode k = (DefaultMutableTreeNode) n.getChildAt(i);
            // For example, a root holding a.txt and a directory sub whose only child is "../"
            // gives ["a.txt", "sub[../]"].
            l.add(k + (k.getChildCount() > 0 ? names(k).toString() : ""));
        }
        return l;
    }

    @Test
    public void browseRemoteFiles() throws Exception {
        h = Harness.open();
        Path dir = tmp.newFolder("browse").toPath();
        Path sub = Files.createDirectory(dir.resolve("sub"));
        Files.writeString(sub.resolve("inner.txt"), "x");
        Files.writeString(dir.resolve("a.txt"), "y");
        controls3 c = fileBrowser();
        // a second browser placed after it does not take over its requests
        h.place("FileBrowser", 250, 100);
        CPanel cp = Harness.field(h.applet, "am");
        // Waiting for the second browser here keeps its connection traffic from arriving after
        // base is taken.
        Harness.waitFor(() -> cp.lp.modules[1].connected, "second FileBrowser connected");
        // Taken after both browsers connect, so only the requests made below are counted.
        int base = Harness.sm().messages().size();
        selectedFile dirBox = box(c, "directory");
        selectedFile fileBox = box(c, "file");
        DirTree t = Harness.find(c, DirTree.class).get(0);
        FileTreeModel m = (FileTreeModel) t.getModel();

        Harness.edt(() -> {
            dirBox.setText(dir.toString());
            dirBox.postActionEvent();
        });
        // Asserted right after the event returns, so the directory request and the tree rebuild
        // are expected to finish within that event.
        assertEquals(dir.toString(), m.root.toString());
        // Before expansion, sub is expected to hold only the "../" placeholder, and entries to
        // come in name order.
        assertEquals(List.of("a.txt", "sub[../]"), names(m.root));

        DefaultMutableTreeNode subNode = (DefaultMutableTreeNode) m.root.getChildAt(1);
        Harness.edt(() -> t.expandPath(new TreePath(new Object[] {m.root, subNode})));
        assertEquals(List.of("inner.txt"), names(subNode));
        // Only this browser's port is read: exactly one request for the root and one for sub, with
        // a trailing slash, and none taken by the second browser.
        assertEquals(List.of("SWING_REQ " + dir, "SWING_REQ " + dir + "/sub/"), msgs(base, c.port));

        TreePath file = new TreePath(new Object[] {m.root, subNode, subNode.getChildAt(0)});
        Harness.edt(() -> {
            Rectangle r = t.getPathBounds(file);
            assertNotNull("row of inner.txt", r);
            // Clicks 2 pixels inside the row's left edge at its vertical middle, a single click,
            // with no modifiers.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                r.x + 2, r.y + r.height / 2, 1, false));
        });
        assertEquals("inner.txt", fileBox.getText());
        // The directory box shows the path without the trailing slash that the request carried.
        assertEquals(dir + "/sub", dirBox.getText());

        // get() throws if the card has no OK button, failing the test.
        press(Harness.find(c, Button.class).stream().filter(b -> b.getLabel().equals("OK")).findFirst().get());
        String reply = "SWING_REPLY " + dir + "/sub/inner.txt";
        Harness.waitFor(() -> {
            try {
                return msgs(base, c.port).contains(reply);
            } catch (Exception e) {
                return false;
            }
        }, reply);
    }

    @Test
    public void treeNodeInfoParsesLsLines() {
        TreeNodeInfo f = new TreeNodeInfo("-rw-r--r-- 1 alice staff 1234 Mar 05 09:41 notes.txt");
        assertEquals(List.of("-rw-r--r--", "1", "alice", "staff", "1234", "Mar", "05", "09:41", "notes.txt"),
            List.of(f.permission, f.ndirs, f.user, f.group, f.filesize, f.month, f.day, f.time, f.filename));
        assertEquals(9, f.nitems);
        // Runs of spaces inside a name collapse to single spaces; nitems counts every token, 8
        // fields plus 3 name words = 11.
        TreeNodeInfo s = new TreeNodeInfo("drwxr-xr-x 2 bob users 4096 Apr 12 09:59 My  Old   Files");
        assertEquals("My Old Files", s.filename);
        assertEquals(11, s.nitems);
        // 8 fields plus 9 name words give 17.
        TreeNodeInfo many = new TreeNodeInfo("-rw-r--r-- 1 bob users 9 Apr 12 09:59 a b c d e f g h i");
        assertEquals("a b c d e f g h i", many.filename);
        assertEquals(17, many.nitems);
        // A line with a single token is taken whole as the file name.
        TreeNodeInfo one = new TreeNodeInfo("/home/bob");
        assertEquals("/home/bob", one.filename);
        assertEquals(1, one.nitems);
    }

    static DefaultMutableTreeNode node(String line) {
        return new DefaultMutableTreeNode(new TreeNodeInfo(line));
    }

    /**
     * A directory line named "../", the placeholder child the model's dummy check looks for.
     */
    static final String DUMMY = "drwxr-xr-x 3 globus g_globus  3072 Apr 12 09:59 ../";

    @Test
    public void fileTreeModelPathAndDummyRules() throws Exception {
        h = Harness.open();
        controls3 c = fileBrowser();
        FileTreeModel m = (FileTreeModel) Harness.find(c, DirTree.class).get(0).getModel();
        DefaultMutableTreeNode root = node("/tmp");
        DefaultMutableTreeNode dir = node("drwxr-xr-x 2 u g 4096 Jan 01 12:00 src");
        DefaultMutableTreeNode file = node("-rw-r--r-- 1 u g 10 Jan 01 12:00 a b.c");
        root.add(dir);
        dir.add(file);
        // The root path is kept as it is, a directory gets a trailing slash, and spaces in a file
        // name are kept.
        assertEquals("/tmp", m.getSelectedItem(new TreePath(root)));
        assertEquals("/tmp/src/", m.getSelectedItem(new TreePath(new Object[] {root, dir})));
        assertEquals("/tmp/src/a b.c", m.getSelectedItem(new TreePath(new Object[] {root, dir, file})));

        // dir holds a real file, so it is not a placeholder-only directory.
        assertFalse("real child", m.isDirDummy(dir));
        DefaultMutableTreeNode d = node("drwxr-xr-x 2 u g 4096 Jan 01 12:00 d");
        d.add(node(DUMMY));
        assertTrue("lone ../", m.isDirDummy(d));
        d.add(node("-rw-r--r-- 1 u g 10 Jan 01 12:00 x"));
        assertFalse("../ and another", m.isDirDummy(d));
        DefaultMutableTreeNode f = node("-rw-r--r-- 1 u g 10 Jan 01 12:00 f");
        f.add(node(DUMMY));
        // A "../" child counts only under a node whose line marks a directory.
        assertFalse("not a directory", m.isDirDummy(f));

        Path empty = tmp.newFolder("empty").toPath();
        DefaultMutableTreeNode top = new DefaultMutableTreeNode();
        // updateTree on a real empty folder is expected to return 1, label top with the given name
        // and add a lone "../" child.
        assertEquals(1, m.updateTree(empty.toString(), top, "e"));
        assertEquals("e", top.toString());
        assertEquals(List.of("../"), names(top));
        assertTrue(m.isDirDummy(top));
    }

    @Test
    public void connectItGivesUpOnAnUnreachablePortServer() {
        controls c = new controls();
        // The .invalid domain never resolves, so connecting must fail, leaving connected false and
        // port at 0.
        c.ConnectIt("nohost.invalid");
        assertFalse(c.connected);
        assertEquals(0, c.port);
    }

    @Test
    public void addcardGivesEachTypeItsControls() throws Exception {
        Harness.sm();
        // A one-element array lets the lambda assign the panel for use outside it.
        lowerPanel[] lp = new lowerPanel[1];
        Harness.edt(() -> {
            lp[0] = new lowerPanel(14, "localhost");
            for (int t = 0; t < 14; t++) {
                lp[0].addcard("m" + t, t, t);
            }
        });
        try {
            for (int t = 0; t < 14; t++) {
                controls c = lp[0].modules[t];
                // Types 1 to 12 are expected to get controls1 to controls12; types 0 and 13 fall
                // back to controls0.
                assertEquals("type " + t, t >= 1 && t <= 12 ? "controls" + t : "controls0",
                    c.getClass().getSimpleName());
                // The t-th component must be the t-th card, so the component order follows addcard
                // order.
                assertTrue(lp[0].getComponent(t) == c);
                if (t >= 1 && t <= 12) {
                    Harness.waitFor(() -> c.connected, "card connected");
                }
            }
        } finally {
            // Runs in finally so the panel is cleaned up even when an assertion above fails.
            Harness.edt(() -> lp[0].clean());
        }
    }
}
