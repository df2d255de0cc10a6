/*
 * Shows a directory listing as a Swing tree whose nodes carry TreeNodeInfo user objects. A
 * double-click on a row fires a tree-expansion event for that path, so registered
 * TreeExpansionListeners do the loading; single clicks are only logged. getSelectedItem turns a
 * node path into a slash-separated path string. The model-listener callbacks only log, and
 * treeStructureChanged also looks up the row of the changed path.
 */
package webflow.frontend.ModuleControls;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class DirTree extends JTree implements MouseListener,TreeModelListener {
    JLabel filterLable;
    JTextField filterText;
    JTextField hostText;
    JTextField portText;
    public DefaultMutableTreeNode top;
    public DefaultMutableTreeNode rootNode;
    String rootDir;
    String relativeRootDir;

     DefaultMutableTreeNode stack[] = new DefaultMutableTreeNode[16];
     int s_top; 	

     static JFrame frame;
     Panel p;
     public controls3 viewer;
    DataInputStream dis;
    DataOutputStream dos;

    /**
     * Registers the tree as its own mouse listener so clicks reach mouseClicked.
     */
    public DirTree(DefaultTreeModel files, controls3 viewer) {  
      super(files);
      addMouseListener(this);  

      this.viewer = viewer;
    }


    public void mouseClicked(MouseEvent e) {
       System.out.println("inside DIRTREE !!!");
       // e.getComponent() is this tree, since the constructor registers the tree on itself.
       DirTree  tree = (DirTree)e.getComponent();
        //Get location information:
        int selRow = tree.getRowForLocation(e.getX(), e.getY());
        TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
        // selRow is -1 when the click misses every row, and such clicks are ignored.
        if(selRow != -1) {
            if(e.getClickCount() == 1) {
		 System.out.println("One Cliect pressed inside DIRTREE !!!");
            } else if(e.getClickCount() == 2) {
                System.out.println("Two Cliect pressed inside DIRTREE !!!");
	        // Notifies the registered TreeExpansionListeners with selPath, which drives on-demand
	        // loading of that directory.
	        fireTreeExpanded(selPath);
            }
        }
    }
 
 
     /**
      * Walks the path from root to leaf, appending each node's filename, plus "/" when its
      * permission string begins with 'd' or when it is the root of a path of two or more nodes.
      * Example: root ".", directory "src" and file "a.txt" give "./src/a.txt". A one-node path
      * gets the trailing slash only if that node's permission begins with 'd'.
      */
     public String getSelectedItem(TreePath selPath) {
       int plen = selPath.getPathCount();
       TreeNode dirNode = (TreeNode)(selPath.getPathComponent(plen-1));
       TreeNode s;
       TreeNodeInfo dfn;
       String slash;

       String path = "";

       for( int i = 0; i < plen; i++) {
	    s = (TreeNode)(selPath.getPathComponent(i));
	    dfn = (TreeNodeInfo)(((DefaultMutableTreeNode)s).getUserObject()); 
	    slash = "";
	    if( (dfn.permission.indexOf('d') == 0) || (plen > 1 && i == 0))
	      slash = "/";
	    path = path + dfn.toString() + slash; 
       }
       return path;
     }

    public void mouseEntered(MouseEvent e) {
            }
    public void mouseExited(MouseEvent e) {
            }
    public void mousePressed(MouseEvent e) {
            } 
    public void mouseReleased(MouseEvent e) {
            } 

    public void treeNodesChanged(TreeModelEvent arg) { 
        System.out.println("treeNodesChanged is CALLED !!! ");
    }
    public void treeNodesInserted(TreeModelEvent arg) {
        System.out.println(" treeNodesInserted  is CALLED !!! ");
    }
    public void treeNodesRemoved(TreeModelEvent arg) {
        System.out.println("treeNodesRemoved  is CALLED !!! ");
    }
    public void treeStructureChanged(TreeModelEvent arg) {
        System.out.println("treeStructureChanged  is CALLED !!! ");
	// getRowForPath returns -1 when the path is not currently displayed, for instance under a
	// collapsed parent.
	TreePath selPath = arg.getTreePath();
        int selRow = getRowForPath(selPath);
	System.out.println("treeStructureChanged:row:" + selRow);
    }

}
