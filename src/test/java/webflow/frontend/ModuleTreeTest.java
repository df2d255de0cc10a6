/*
 * Checks the module tree both inside the running applet and on its own. In the applet, it opens
 * and closes package nodes, refreshes after appending to the module list file, and judges
 * visibility with a hit test at each node's laid-out position. Directly, it checks ModuleTree
 * line-loading rules, ModuleTreeItem.printMe output, child order, and the open/unOpen and findNode
 * rules of plain TreeNodes. The refresh test edits Harness.MODULES in place and restores its bytes
 * in finally, so later tests see the original list.
 */
package webflow.frontend;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import webflow.frontend.WFtree.ActionOpenSubtree;
import webflow.frontend.WFtree.ModuleTreeNode;
import webflow.frontend.WFtree.TreeNode;
import webflow.frontend.WFtree.TreeViewPanel;

/** The module tree: browsing, refresh, ModuleTree.main, printMe, and its rules. */
public class ModuleTreeTest {
    Harness h;

    @After
    public void closeApplet() throws Exception {
        if (h != null && h.applet != null) {
            h.close();
        }
    }

    static List<String> kids(TreeNode n) throws Exception {
        List<String> l = new ArrayList<>();
        for (Object c : n.getChilds()) {
            l.add(Harness.label((TreeNode) c));
        }
        return l;
    }

    /** Whether the panel shows node n: the node found where it was laid out. */
    static boolean shown(TreeViewPanel t, TreeNode n) throws Exception {
        // Read fresh on each call because a refresh replaces the root object.
        TreeNode root = Harness.field(t, "root");
        // Layout is recomputed first so positions are current; a node under a closed parent is
        // then not found, giving false.
        Harness.edt(t::recomputeTree);
        // The 2-pixel offset puts the point inside the node's box rather than on its corner.
        return t.findNode(root, n.getPosition().x + 2, n.getPosition().y + 2) == n;
    }

    @Test
    public void openAndCloseSubtrees() throws Exception {
        h = Harness.open();
        TreeViewPanel t = h.tree();
        TreeNode root = h.node("modules", false);
        assertFalse(root.isOpen());
        h.press(root);
        assertTrue(root.isOpen());
        assertEquals(Arrays.asList("CERIUS2", "EditFile", "GRAM", "Hello", "Template1out"), kids(root));
        for (Object c : root.getChilds()) {
            assertTrue(shown(t, (TreeNode) c));
        }
        TreeNode files = h.node("EditFile", false);
        h.press(files);
        assertEquals(Arrays.asList("writeFile", "EditFile", "FileBrowser", "FileName", "GetFile"), kids(files));
        TreeNode ftp = h.node("GetFile", false);
        h.press(ftp);
        assertEquals(Arrays.asList("GetFile", "PutFile"), kids(ftp));
        TreeNode put = h.node("PutFile", true);
        assertTrue(shown(t, put));
        // Closing the root is expected to close every open descendant too, so those nodes are no
        // longer found.
        h.press(root);
        assertFalse(root.isOpen());
        assertFalse(files.isOpen());
        assertFalse(ftp.isOpen());
        assertFalse(shown(t, files));
        assertFalse(shown(t, put));
    }

    @Test
    public void refreshShowsAddedModule() throws Exception {
        // The original bytes are kept so finally can restore the list exactly.
        byte[] orig = Files.readAllBytes(Harness.MODULES);
        try {
            h = Harness.open();
            TreeViewPanel t = h.tree();
            TreeNode before = Harness.field(t, "root");
            // The appended line has class, server, depict class, label Zipper and port count 1.
            Files.write(Harness.MODULES,
                "webflow.modules.files.Zipper localhost webflow.frontend.WebNode1 Zipper 1\n".getBytes(),
                StandardOpenOption.APPEND);
            Button b = null;
            // If several buttons match, the last one found is used.
            for (Button k : Harness.find(Harness.frame("WebFlow Modules"), Button.class)) {
                if (k.getLabel().equals("Refresh Modules")) {
                    b = k;
                }
            }
            Button button = b;
            // Output printed before the press is taken and dropped here, so the next call returns
            // only what the refresh printed.
            Harness.printed();
            Harness.edt(() -> button.dispatchEvent(
                new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
            String out = Harness.printed();
            assertTrue(out, out.contains("myTree is refreshed") && out.contains("myPalette is refreshed"));
            TreeNode after = Harness.field(t, "root");
            // A refresh is expected to build a new root rather than update the old one.
            assertNotSame(before, after);
            // Opens every node so Zipper, under its package, can be laid out and hit.
            h.openAll();
            assertTrue(shown(t, h.node("Zipper", true)));
        } finally {
            Files.write(Harness.MODULES, orig);
        }
    }

    @Test
    public void moduleTreeMainPrintsTree() throws Exception {
        Harness.sm();
        Harness.printed();
        ModuleTree.main(new String[0]);
        String out = Harness.printed();
        assertTrue(out, out.contains("it is loaded"));
        // Height 4 counts the levels modules, files, ftp and PutFile.
        assertTrue(out, out.contains("The height of the tree is 4"));
        List<String> names = new ArrayList<>();
        for (String line : out.split("\n")) {
            if (line.startsWith(" Class Name :")) {
                // The 13 characters of " Class Name :" are cut off, and the common prefix is
                // dropped to shorten the expected list.
                names.add(line.substring(13).replace("webflow.modules.", ""));
            }
        }
        assertEquals(Arrays.asList("modules", "chem", "chem.GAUS2PDB", "chem.GAMESS", "chem.GAUSSIAN",
            "chem.CERIUS2", "files", "files.ftp", "files.ftp.PutFile", "files.ftp.GetFile", "files.writeFile",
            "files.FileName", "files.FileBrowser", "files.EditFile", "Hello", "GRAM", "Template1out"), names);
        // A package entry prints its first module's label, no description class and type PACKAGE.
        assertTrue(out, out.contains(" Class Name :webflow.modules.chem\n Label      :CERIUS2\n"
            + " Server     :localhost\n DescClass  :null\n PACKAGE"));
        assertTrue(out, out.contains(" Class Name :webflow.modules.Hello\n Label      :Hello\n"
            + " Server     :localhost\n DescClass  :webflow.frontend.WebNode3\n Class itself"));
    }

    @Test
    public void printMeWritesItem() throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // For a module, the package name is the class name without its last dotted part; a name
        // with no dot gives an empty package name.
        new ModuleTreeItem(ModuleTreeItem.MODULE, "webflow.modules.files.EditFile", "s", "d", "E")
            .printMe(o);
        new ModuleTreeItem(ModuleTreeItem.PACKAGE, "modules", null, null, "modules").printMe(o);
        assertEquals("   Classname : webflow.modules.files.EditFile\n PackageName : webflow.modules.files\n"
            + "        Type : MODULE\n\n\n   Classname : modules\n PackageName : \n        Type : PACKAGE\n\n\n",
            o.toString(StandardCharsets.ISO_8859_1));
    }

    static ModuleTreeItem sub(ModuleTreeItem p, int i) {
        // elementAt throws if i is out of range, which fails the test.
        return (ModuleTreeItem) p.getSubModules().elementAt(i);
    }

    @Test
    public void loadLineRules() throws Exception {
        Path dir = Files.createTempDirectory("mt");
        Path f = dir.resolve("m.txt");
        // Lines too short, outside webflow.modules, or naming that package itself are expected to
        // add nothing; the second Leaf line repeats a class.
        Files.write(f, Arrays.asList("", "webflow.modules.Short", "webflow.modules.Two srv",
            "webflow.modules srv D M", "webflow srv D W",
            "other.modules.X srv D X", "webflow.other.a.b.c.d.e srv D Y",
            "webflow.modules.pkg.Leaf srv1 Desc1 First", "webflow.modules.pkg.Leaf srv2 Desc2 Second",
            "webflow.modules.pkg.NoLabel srv D", "webflow.modules.pkg.sub.Deep srv D"));
        ModuleTree mt = new ModuleTree("t", f.toUri().toURL().toString());
        // Height stays 0 until load runs.
        assertEquals(0, mt.getHeight());
        assertTrue(mt.load());
        assertEquals(4, mt.getHeight());
        assertEquals(1, mt.getItems().size());
        ModuleTreeItem root = (ModuleTreeItem) mt.getItems().elementAt(0);
        assertEquals(1, root.getSubModules().size());
        ModuleTreeItem pkg = sub(root, 0);
        assertEquals("webflow.modules.pkg", pkg.getClassName());
        // A package takes the label of the first module line under it.
        assertEquals("First", pkg.getClassLabel());
        // Three children, not four: the second Leaf line is not added, so its server and
        // description are lost.
        assertEquals(3, pkg.getSubModules().size());
        ModuleTreeItem leaf = sub(pkg, 0);
        assertEquals(Arrays.asList("webflow.modules.pkg.Leaf", "srv1", "Desc1", "First"),
            Arrays.asList(leaf.getClassName(), leaf.getServer(), leaf.getModuleDescClass(), leaf.getClassLabel()));
        // A line without a label falls back to the last dotted part of the class name.
        assertEquals("NoLabel", sub(pkg, 1).getClassLabel());
        // An intermediate package created only by a deeper class is labelled with its own name.
        assertEquals("sub", sub(pkg, 2).getClassLabel());
        assertEquals("webflow.modules.pkg.sub.Deep", sub(sub(pkg, 2), 0).getClassName());
        // load reports false for a URL whose file does not exist.
        assertFalse(new ModuleTree("t", dir.resolve("none.txt").toUri().toURL().toString()).load());
        Files.delete(f);
        Files.delete(dir);
    }

    @Test
    public void nodeChildrenSortedByLabel() throws Exception {
        ModuleTreeItem p = new ModuleTreeItem(ModuleTreeItem.PACKAGE, "p", null, null, "p");
        for (String l : new String[] {"Beta", "ALPHA", "zeta", "Alpha", "Al", "alpha"}) {
            // Beta is the only package among the children.
            int type = l.equals("Beta") ? ModuleTreeItem.PACKAGE : ModuleTreeItem.MODULE;
            p.addSubItem(new ModuleTreeItem(type, "p." + l, "s", "d", l));
        }
        ModuleTreeNode n = new ModuleTreeNode(p);
        // The order is fixed here as the node builds it: the modules come first, and the package
        // Beta comes last.
        assertEquals(Arrays.asList("alpha", "zeta", "Al", "Alpha", "ALPHA", "Beta"), kids(n));
        // A package child opens its subtree when pressed, while a module child creates a web node.
        assertTrue(n.getChild(5).getAction() instanceof ActionOpenSubtree);
        assertTrue(n.getChild(0).getAction() instanceof ActionCreateWebNode);
    }

    @Test
    public void openAndUnOpen() {
        TreeNode a = new TreeNode(), b = new TreeNode(), c = new TreeNode(), leaf = new TreeNode();
        a.addChild(b);
        b.addChild(c);
        c.addChild(leaf);
        // Opening a node with no children leaves it closed.
        leaf.open();
        assertFalse(leaf.isOpen());
        a.open();
        b.open();
        c.open();
        // unOpen on a closes b and c as well.
        a.unOpen();
        assertFalse(a.isOpen() || b.isOpen() || c.isOpen());
    }

    @Test
    public void findNodeHitsOpenNodesOnly() {
        TreeNode r = new TreeNode(), x = new TreeNode(), y = new TreeNode();
        r.addChild(x);
        r.addChild(y);
        r.setPosition(0, 0);
        x.setPosition(100, 100);
        y.setPosition(110, 100);
        TreeViewPanel t = new TreeViewPanel(r, 200, 200, null);
        // While r is closed, its children are not hit even at their own coordinates.
        assertNull(t.findNode(r, 115, 105));
        r.open();
        // At 115 the boxes of x and y may overlap, and the earlier child x is expected to win.
        assertSame(x, t.findNode(r, 115, 105));
        // At 145 only y's box is expected to contain the point.
        assertSame(y, t.findNode(r, 145, 105));
        // The root is hit at its own position whether or not other children match.
        assertSame(r, t.findNode(r, 5, 5));
        r.unOpen();
        assertNull(t.findNode(r, 145, 105));
    }
}
