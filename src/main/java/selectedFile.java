/*
 * A text field that shows part of a path picked from a DirTree. It works only as a MouseListener
 * on a DirTree, because mouseClicked casts the event source to DirTree. A click on a tree row
 * stores the item's full path in fullFilePath. The field then shows the text after the last '/'
 * when name is "file", or the text before it when name is "directory". Pressing Enter only logs
 * fullFilePath.
 */
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import webflow.frontend.ModuleControls.DirTree;

class selectedFile extends JTextField implements MouseListener, ActionListener {
    /**
     * Chooses which part of the path is shown; values other than "file" or "directory" leave the
     * text unchanged.
     */
    public String name ;
    public String fullFilePath ; 

    public selectedFile(String s, int i, String n) {
	super(s, i) ;
	name = n ;
        addActionListener(this) ;
    }

    public void actionPerformed(ActionEvent e) {
	System.out.println("File :"+fullFilePath+" are sent in ActionPerformed!!!") ;
    }

    public void 
    mouseClicked(MouseEvent e) {
	String filename = null ;
	String filepath = null ;
	System.out.println("inside  selectedFile!!!") ;
	// The cast fails for any component that is not a DirTree.
	DirTree tree = (DirTree)e.getComponent() ;
	int selRow = tree.getRowForLocation(e.getX(), e.getY()) ;
      	TreePath browseSelPath = tree.getPathForLocation(e.getX(), e.getY()) ;
	
	// A click away from any node leaves both the text and fullFilePath unchanged.
	if (browseSelPath == null) 
	    return ; 

	fullFilePath = tree.getSelectedItem(browseSelPath) ;
	// For "/a/b.txt", filename is "b.txt" and filepath is "/a".
	filename = fullFilePath.substring(fullFilePath.lastIndexOf("/")+1) ;
	filepath = fullFilePath.substring(0,fullFilePath.lastIndexOf("/")) ;
	// A row of -1 means no row lies under the click; single and double clicks set the same text,
	// and a double click on a file also logs the path.
	if(selRow != -1) {
            if(e.getClickCount() == 1) {
                System.out.println("One Cliect pressed inside selectedfile !!!") ;
                if(name.equals("file")) {
		    setText(filename) ;   
		}
                else if(name.equals("directory")) {
		    setText(filepath) ;
		}
            } 
	    else if(e.getClickCount() == 2) {
                System.out.println("Two Cliect pressed inside selectedfile !!!") ;
		if(name.equals("file")) {
		    setText(filename) ;
		}
		else if(name.equals("directory")) {
		    setText(filepath) ;
		}
                
		if(filename.length() > 0 && name.equals("file")) {
		    System.out.println("File :"+fullFilePath+" are sent!!!") ;
		}
            }
        }
    }
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
}
