package webflow.frontend.ModuleControls;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import webflow.appletsocket.ClientSocket;

/**
 * File browser panel: a directory tree, text boxes for the directory and file, and OK and Cancel
 * buttons.
 */
public class controls3 extends controls {
  JLabel filterLable;
  JTextField filterText, hostText, portText;
  DefaultMutableTreeNode top, rootNode;
  String rootDir, relativeRootDir;
  /**
   * Fixed room for sixteen tree nodes; s_top indexes the next free slot.
   */
  DefaultMutableTreeNode[] stack = new DefaultMutableTreeNode[16];
  int s_top;
  /**
   * Static, so every instance shares the same frame reference.
   */
  static JFrame frame;
  Panel p;
  static String InitialRootDir="/usr/people/globus/QS";
  public void run(){
    
  }
  public controls3(String hostName, int portNumber){
    super(hostName,portNumber);
    // The model is built from the fixed root directory before the first layout is drawn.
    final FileTreeModel model = new FileTreeModel(InitialRootDir,this);
    this.refreshFileBrowser(model,InitialRootDir);
    
  }
  /**
   * Spins until another thread assigns socket and does not return before then; the calling thread
   * stays busy meanwhile.
   */
  public ClientSocket waitUntilSocketReady(){
    // busy-wait until the socket has been assigned
    while(socket == null){
      
    }
    return socket;
  }

  /**
   * Rebuilds the whole panel each time: removeAll first, otherwise the old components would remain
   * next to the new ones.
   */
  public void refreshFileBrowser( FileTreeModel model , String untranslatedDirectory){

    this.removeAll();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    this.setFont(new Font("Helvetica", Font.PLAIN, 14));
    this.setLayout(gbl);
    //construct the component to display the actually selected file
    selectedFile selectedFileBox = new selectedFile("",50,"file",this);
    
    //construct the component to navigate the file system and 
    //select the directory used by the program
    final DirTree t = new DirTree(model, this);
    JScrollPane treeView = new JScrollPane(t);
    // Mouse clicks on the tree update the file box; expansion events go to the model, and model
    // changes come back to the tree.
    t.addMouseListener(selectedFileBox);
    t.addTreeExpansionListener(model);
    model.addTreeModelListener(t); 
      
    //make a label for the text field dispying the selected directory
    c.fill = GridBagConstraints.HORIZONTAL;
    // REMAINDER ends each row, so every component below sits on its own line.
    c.gridwidth = GridBagConstraints.REMAINDER;
    JLabel selectedDirectoryLabel = new JLabel("Enter Path and Folder Name :");
    gbl.setConstraints(selectedDirectoryLabel, c);
    this.add(selectedDirectoryLabel);
    
    //make the text field that displays the selected directory
    selectedFile selectedDirectoryBox = new selectedFile(untranslatedDirectory,50,"directory",this);
    t.addMouseListener(selectedDirectoryBox);
    // Pressing Enter in the directory box is handled by the model.
    selectedDirectoryBox.addActionListener(model);
    gbl.setConstraints(selectedDirectoryBox, c);
    this.add(selectedDirectoryBox);
    
    //make the file navigation/selection JScrollPane
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    // The tree is the only component with weight, so it takes all extra space when the panel is
    // resized.
    c.gridheight = 2;
    c.gridwidth = GridBagConstraints.REMAINDER; 
    gbl.setConstraints(treeView, c);
    this.add(treeView); 

    // Reset to zero so the fields below keep their preferred height.
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    JLabel selectedFileLabel = new JLabel("Enter File Name :");
    gbl.setConstraints(selectedFileLabel, c);
    this.add(selectedFileLabel);

    //make the text field that displays the currently selected file
    gbl.setConstraints(selectedFileBox, c);
    this.add(selectedFileBox);

    //put okay and cancel buttons at the bottom of the window
    c.fill = GridBagConstraints.NONE;
    Button okButton = new Button("OK");
    c.fill = GridBagConstraints.NONE;
    // RELATIVE keeps OK on the same row as Cancel, which then ends the row with REMAINDER.
    c.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(okButton, c); 
    this.add(okButton);
    // Only OK has a listener; the Cancel button gets none here.
    okButton.addActionListener(selectedFileBox);
    Button okCancel = new Button("Cancel");
    c.fill = GridBagConstraints.NONE;
    c.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(okCancel, c);
    this.add(okCancel);
    
  }
  
  /**
   * Runs the browser on its own in a frame; closing the window ends the process.
   */
  public static void main(String[] args) {
    //Create and set up the window.
    Frame frame = new Frame("TreeDemo");
    frame.setLayout(new BorderLayout());
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });

    //Add content to the window.
    frame.add("Center", new controls3("444",8));

    //Display the window.
    frame.pack();
    frame.show();
  }
}
