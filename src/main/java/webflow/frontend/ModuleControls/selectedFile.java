/*
 * Text field for a controls3 viewer that shows what was picked in a DirTree and sends the chosen
 * path over the viewer's socket. Its role comes from net_name: a "file" field shows the part after
 * the last slash, and a "directory" field shows the part before it. When it listens to a DirTree,
 * a click stores the full path and updates the text, and a double click in a file field also sends
 * "SWING_REPLY" plus the path. Pressing Enter in a file field resends the last stored path.
 */
package webflow.frontend.ModuleControls;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//selectedFile for controls3
class selectedFile extends JTextField implements MouseListener, ActionListener
{
  /**
   * Stays null until a click lands on a path, so pressing Enter before that sends
   * "SWING_REPLYnull".
   */
  public String fullFilePath;
  public String name;
  controls3 viewer;

  public selectedFile(String s,  int i,String net_name, controls3 v)
  {
    super(s, i);
    name=net_name;
    // Only Enter is wired here; the caller must add this field as a mouse listener on the DirTree.
    addActionListener(this);
    viewer=v;
  }

  public void actionPerformed(ActionEvent e) {
       // Directory fields send nothing on Enter.
       if (name.equals("file")) {
        System.out.println("File :"+fullFilePath+" are sent in ActionPerformed!!!");
        (viewer.waitUntilSocketReady()).send("SWING_REPLY"+fullFilePath);
       }
  }

  public void mouseClicked(MouseEvent event)
  {
    String dir=null;
    String file_out=null;
    System.out.println("inside  selectedFile!!!");

    // The event source must be a DirTree, or the cast throws ClassCastException.
    DirTree tree = (DirTree)event.getComponent();
    int row = tree.getRowForLocation(event.getX(),event.getY());
    TreePath path = tree.getPathForLocation(event.getX(),event.getY());

    if (path != null) {
       fullFilePath= tree.getSelectedItem(path);
       // For "/home/u/a.txt", last_slash is 7, file_out is "a.txt" and dir is "/home/u"; a path
       // with no slash gives -1, and substring(0,-1) then throws.
       int last_slash=fullFilePath.lastIndexOf("/");
       file_out=fullFilePath.substring(last_slash+1);
       dir=fullFilePath.substring(0,last_slash);
     
       // -1 means there is no row at the clicked location
       if(row!=-1) {
        // A double click delivers a count-1 event and then a count-2 event, so the text is set
        // first and the send follows; counts of 3 or more do nothing.
        if (event.getClickCount()==1) {
         System.out.println("One Cliect pressed inside selectedfile !!!");
         if (name.equals("file"))  {
           this.setText(file_out);
         }
         else if (name.equals("directory")) {
           this.setText(dir);
         }
        }
        else if (event.getClickCount()==2) { 
         System.out.println("Two Cliect pressed inside selectedfile !!!");
         if (name.equals("file"))  {
            this.setText(file_out);
         }
         else if (name.equals("directory")) {
            this.setText(dir);
         }

         // file_out is empty when the path ends in a slash, and then nothing is sent.
         if(file_out.length()>0 && name.equals("file")) {
          System.out.println("File :"+fullFilePath+" are sent!!!");
          (viewer.waitUntilSocketReady()).send("SWING_REPLY"+fullFilePath);
         }
        }  
       }//if(row!=-1)
     }//if (path != null)
   }

  /**
   * MouseListener requires this handler; press, release, enter and exit are ignored.
   */
  public void mousePressed(MouseEvent event){ 
  }

  public void mouseReleased(MouseEvent event){
  }

  public void mouseEntered(MouseEvent event){
  }

  public void mouseExited(MouseEvent event){
  }
}
