/*
 * Loads a remote directory listing into a Swing tree model, one level at a time. Each directory
 * node receives a single placeholder child whose filename is "../", so the tree shows it as
 * expandable. When a path is expanded, treeExpanded builds its slash-separated path, and
 * getSelectedDirContent replaces the placeholder with the real entries fetched by updateTree, then
 * fires the matching removal and insertion events. Listings come over the viewer's ClientSocket as
 * a "SWING_REQ" request, or, in the X variants, from an HTTP request. actionPerformed reloads the
 * whole tree from the root for the directory named in the action command.
 */
package webflow.frontend.ModuleControls;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import webflow.appletsocket.ClientSocket;

class FileTreeModel extends  DefaultTreeModel implements TreeExpansionListener, ActionListener  {
   /**
    * The browser whose socket this model's requests go through.
    */
   controls3 viewer;
   /**
    * Cached root node, the same object the super constructor received from constructTree;
    * actionPerformed refills it in place.
    */
   DefaultMutableTreeNode root; 

   public FileTreeModel(String dirName, controls3 viewer) { 
     // constructTree runs before this.viewer is assigned, so it takes the viewer as a parameter.
     super(constructTree(dirName, viewer));
     this.viewer = viewer;
     root = (DefaultMutableTreeNode)getRoot(); 
   }

   public void actionPerformed(ActionEvent e)  {
      String dirName = e.getActionCommand();
      System.out.println("ActionListener: directory name: " + dirName);
      // Old children are removed first because updateTree only appends; dirName becomes both the
      // request path and the root's new label, and reload then tells listeners the whole structure
      // changed.
      root.removeAllChildren();
      updateTree(dirName, root, dirName);
      System.out.println("After updateTree");
      reload();
      System.out.println("ActionListener:inside FileTreeModel");
   }

   /**
    * Builds the root node and its first level. For the viewer's initial root directory it returns
    * a lone "." directory node without contacting the server. Otherwise the reply is read as: root
    * directory line, entry count, one skipped line, then count minus one entries, so a count of 4
    * yields three entries. Entries named "." or ".." are dropped. Each directory entry, detected
    * by a leading 'd' in its permission, gets the placeholder child.
    */
   public static DefaultMutableTreeNode constructTree(String dirFullPath, controls3 viewer) {
     System.out.println("Filter :"+viewer.InitialRootDir);
     if(dirFullPath.equals(viewer.InitialRootDir)) {
        // A one-token line makes TreeNodeInfo use that token as the filename, so this node
        // displays "."; the permission is then set so it counts as a directory.
        TreeNodeInfo fd = new TreeNodeInfo(".");
        fd.permission = "drwxr-xr-x";
        return(new DefaultMutableTreeNode(fd));
     }
     // Blocks until the viewer's socket is available. Request and replies share this one socket,
     // so the receive calls must follow the reply's line order.
     ClientSocket socket = viewer.waitUntilSocketReady();
     socket.send("SWING_REQ"+dirFullPath);
     String rootDir =  socket.receive();
     TreeNodeInfo fd = new TreeNodeInfo(rootDir);
     fd.permission = "drwxr-xr-x";
     DefaultMutableTreeNode top = new DefaultMutableTreeNode(fd);
     
     System.out.println("rootDir "+ rootDir); 
     String s = socket.receive();
     int nfiles = Integer.parseInt(s);
     System.out.println("nfiles  "+ nfiles); 

     // This first line after the count is read and discarded; the loop bound starting at 1
     // accounts for it.
     String line = socket.receive();
     for(int i =1; i<nfiles; i++) {
        line = socket.receive();
        System.out.println("file "+ line);
	TreeNodeInfo ff = new TreeNodeInfo(line);
        // The placeholder's filename is "../", which these checks do not match, so isDirDummy can
        // tell it apart from real entries.
        if(!ff.filename.equals(".") && !ff.filename.equals("..") ) {
	   System.out.println("adding to TREE");
           DefaultMutableTreeNode file_node = new DefaultMutableTreeNode(ff);
           top.add(file_node);
           if( ff.permission.indexOf('d') == 0) {
               // Add the dummy node
              TreeNodeInfo d = new TreeNodeInfo("drwxr-xr-x 3 globus g_globus  3072 Apr 12 09:59 ../");
              file_node.add(new DefaultMutableTreeNode(d));
	   }
        }
     }
     System.out.println("end of performe ");
     return top;
   }

   /**
    * HTTP variant of constructTree that reads lines until end of stream instead of using a count.
    * Open and read failures are printed, and if the stream cannot be opened, null is returned.
    */
   public static DefaultMutableTreeNode constructTreeX(String dirFullPath) {
   
                
       BufferedReader dis = null;
       URL url = null;
       DefaultMutableTreeNode top = null;

       String host = "fileserver.example";
       int port = 1252;
       System.out.println("Filter :/tmp");

       try {
          url = new URL ("http", host, port, "/cgi-bin/readAllFiles.pl?"+dirFullPath);
          URLConnection con = url.openConnection();
          con.setUseCaches (false);
          dis = new BufferedReader(new InputStreamReader(con.getInputStream()));

       } catch(MalformedURLException e) {
   	 System.out.println("URL error in actionPerformed (run) "+e);
       } catch(IOException e) {
   	 System.out.println("IOException in actionPerformed (run)"+e);
       }

       if (dis != null) try {

           String rootDir =  dis.readLine(); 
	   TreeNodeInfo fd = new TreeNodeInfo(rootDir);
           fd.permission = "drwxr-xr-x";
           top = new DefaultMutableTreeNode(fd);

           System.out.println("rootDir "+ rootDir); 
 
           String line = dis.readLine(); // read the line "total 108"

           line = dis.readLine();
           while(line != null) {
	     System.out.println("file "+ line);
	     TreeNodeInfo ff = new TreeNodeInfo(line);
             if(!ff.filename.equals(".") && !ff.filename.equals("..") ) {
	        System.out.println("adding to TREE");
                DefaultMutableTreeNode file_node = new DefaultMutableTreeNode(ff);
                top.add(file_node);
                if( ff.permission.indexOf('d') == 0) {
                    // Add the dummy node
                   TreeNodeInfo d = new TreeNodeInfo("drwxr-xr-x 3 globus g_globus  3072 Apr 12 09:59 ../");
                   file_node.add(new DefaultMutableTreeNode(d));
		}
             }
             line = dis.readLine();
           }
           dis.close();
       } catch(IOException e) {
             System.out.println("IOException in readLine()"+e);
       }
       System.out.println("end of performe ");
       return top;
    }

    //Looks whether if dummy node exists
    public boolean isDirDummy(DefaultMutableTreeNode dirNode) {
      // True only when dirNode is a directory with exactly one child whose filename is "../".
      // getChildAt(0) requires dirNode to have at least one child. An empty directory keeps its
      // placeholder after loading, so it reads as unloaded again and is re-fetched on each
      // expansion.
      TreeNodeInfo dfn = (TreeNodeInfo)(dirNode.getUserObject());
      DefaultMutableTreeNode firstChildNode = (DefaultMutableTreeNode)(dirNode.getChildAt(0));
      TreeNodeInfo fchild = (TreeNodeInfo)(firstChildNode.getUserObject());
      System.out.println("child="+fchild.filename +"="+ "permission="+ dfn.permission + "="+ "cnt="+dirNode.getChildCount());
       

      if( (dfn.permission.indexOf('d') == 0)  && (dirNode.getChildCount() == 1)
	      && fchild.filename.equals("../")) {
         System.out.println("it is Dummy Node");
         return true;
      } else {
         System.out.println("it is NOT Dummy Node");
         return false;
      }
    }


    /**
     * Sends the listing request for dirFullPath and appends the entries as children of top,
     * relabelling top with root_file. The reply follows the same order as in constructTree, and
     * the received root directory line is only logged. Returns the number of children added,
     * counting the placeholder added for an empty listing, so the result is at least 1. When top
     * starts empty, the new children sit at indices 0..n-1.
     */
    public int updateTree(String dirFullPath, DefaultMutableTreeNode top, String root_file) {
       int icnt = 0; 

       ClientSocket socket;

       System.out.println("Filter :updateTree");

       socket = viewer.waitUntilSocketReady();
       socket.send("SWING_REQ"+dirFullPath);
       String rootDir =  socket.receive();
       // root_file becomes the node's display name; as a single token, TreeNodeInfo uses it as the
       // filename.
       TreeNodeInfo fd = new TreeNodeInfo(root_file);
       fd.permission = "drwxr-xr-x";
       top.setUserObject(fd);

       System.out.println("rootDir "+ rootDir); 
       String s = socket.receive();
       int nfiles = Integer.parseInt(s);
       System.out.println("nfiles  "+ nfiles); 

       String line = socket.receive();
       for(int i =1; i<nfiles; i++) {
            line = socket.receive();
            System.out.println("file "+ line);
	    TreeNodeInfo ff = new TreeNodeInfo(line);
            if(!ff.filename.equals(".") && !ff.filename.equals("..") ) {
   	       System.out.println("adding to TREE");
               DefaultMutableTreeNode file_node = new DefaultMutableTreeNode(ff);
               top.add(file_node);
               icnt++;
               if( ff.permission.indexOf('d') == 0) {
                   // Add the dummy node
                  TreeNodeInfo d = new TreeNodeInfo("drwxr-xr-x 3 globus g_globus  3072 Apr 12 09:59 ../");
                  file_node.add(new DefaultMutableTreeNode(d));
	       }
            }
       }
       System.out.println("end of performe ");
       // An empty or fully filtered listing still gets one placeholder so the node keeps an expand
       // handle; a listing holding only "." and ".." returns 1.
       if(icnt == 0) { 
         // Just add the dummy node
         TreeNodeInfo d = new TreeNodeInfo("drwxr-xr-x 3 globus g_globus  3072 Apr 12 09:59 ../");
         top.add(new DefaultMutableTreeNode(d));
         icnt++;
       }
       return icnt;
   }


    /**
     * HTTP variant of updateTree: the stream's first line is the root directory, the second is
     * skipped, and entries are read until end of stream. If the stream cannot be opened, only the
     * placeholder is added and the method returns 1.
     */
    public int updateTreeX(String dirFullPath, DefaultMutableTreeNode top, String root_file) {
       int icnt = 0; 

       BufferedReader dis = null;
       URL url = null;

       String host = "fileserver.example";
       int port = 1252;
       System.out.println("updateTree:Filter :/tmp");

       try {
          url = new URL ("http", host, port, "/cgi-bin/readAllFiles.pl?"+dirFullPath);
          URLConnection con = url.openConnection();
          con.setUseCaches (false);
          dis = new BufferedReader(new InputStreamReader(con.getInputStream()));

       } catch(MalformedURLException e) {
   	 System.out.println("URL error in actionPerformed (run) "+e);
       } catch(IOException e) {
   	 System.out.println("IOException in actionPerformed (run)"+e);
       }

       if (dis != null) try {

           String rootDir =  dis.readLine(); 
	   TreeNodeInfo fd = new TreeNodeInfo(root_file);
           fd.permission = "drwxr-xr-x";
           top.setUserObject(fd);

           System.out.println("rootDir "+ rootDir + " dirFullPath ="+dirFullPath); 

           String line = dis.readLine(); // read the line "total 108"
           System.out.println("total xxxx "+ line); 
           line = dis.readLine();
           while(line != null) {
	     System.out.println("file "+ line);
	     TreeNodeInfo ff = new TreeNodeInfo(line);
             if(!ff.filename.equals(".") && !ff.filename.equals("..") ) {
	        System.out.println("adding to TREE");
                DefaultMutableTreeNode file_node = new DefaultMutableTreeNode(ff);
                top.add(file_node);
                icnt++;
                if( ff.permission.indexOf('d') == 0) {
                    // Add the dummy node
                   TreeNodeInfo d = new TreeNodeInfo("drwxr-xr-x 3 globus g_globus  3072 Apr 12 09:59 ../");
                   file_node.add(new DefaultMutableTreeNode(d));
		}
             }
             line = dis.readLine();
           }
           dis.close();
       } catch(IOException e) {
             System.out.println("IOException in readLine()"+e);
       }
       System.out.println("end of performe ");
       if(icnt == 0) { 
         // Just add the dummy node
         TreeNodeInfo d = new TreeNodeInfo("drwxr-xr-x 3 globus g_globus  3072 Apr 12 09:59 ../");
         top.add(new DefaultMutableTreeNode(d));
         icnt++;
       }
       return icnt;
   }

   /**
    * Loads a directory on first expansion. Real entries are fetched only while its sole child is
    * the placeholder, so directories that already hold entries are not requested again.
    */
   public void getSelectedDirContent(TreePath selPath) {
      DefaultMutableTreeNode dirNode = (DefaultMutableTreeNode)(selPath.getLastPathComponent());
      TreeNodeInfo dfn = (TreeNodeInfo)(dirNode.getUserObject());
      // Captured before removeAllChildren so the removal event can name the placeholder that was
      // at index 0.
      TreeNode firstChild = dirNode.getChildAt(0); // get the dummy first child

      if(isDirDummy(dirNode)) {
         String newDirName = getSelectedItem(selPath);
         
         // Children are cleared first because updateTree appends to dirNode.
         dirNode.removeAllChildren();

	 int cnt = updateTree(newDirName, dirNode, dfn.filename);
 	 int  chIdx[] = new int[1]; chIdx[0] = 0;
 	 TreeNode cld[] = new TreeNode[1];
	 cld[0] = firstChild;
         // Reports the placeholder's removal from index 0, then the insertion of all cnt new
         // children at indices 0..cnt-1, so views update without a full reload; a cnt of 3 reports
         // indices 0, 1 and 2.
         nodesWereRemoved (dirNode, chIdx, cld);

	 chIdx = new int[cnt];
         for(int i =0; i< cnt; i++) chIdx[i] = i;
         nodesWereInserted(dirNode, chIdx);
      }
   }

   /**
    * Same path building as DirTree.getSelectedItem: each directory part, and the root of a
    * multi-node path, is followed by "/", so a path whose last node is a directory ends in "/".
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
	    System.out.println("fn ="+dfn.filename + " perm="+dfn.permission);
	    slash = "";
	    if( (dfn.permission.indexOf('d') == 0) || (plen > 1 && i == 0))
	      slash = "/";
	    path = path + dfn.toString() + slash; 
       }
       return path;
   }

   public void treeExpanded(TreeExpansionEvent event) {
      System.out.println("treeExpanded is Called !!");
      TreePath selPath = event.getPath();
      System.out.println( "selPath "+selPath.toString());
      System.out.println( "selPath count ="+selPath.getPathCount());
      
      String newDirName = getSelectedItem(selPath);
      
      System.out.println( "newDirName "+newDirName);

      // A trailing slash marks a directory or the root, so expanding a file path does nothing,
      // while expanding "./src/" loads src.
      if(newDirName.lastIndexOf("/") == newDirName.length()-1) {
	    getSelectedDirContent(selPath);
	    System.out.println( "Getting Ne directory contents: "+newDirName);
      }
    }

    public void treeCollapsed(TreeExpansionEvent event) {
      System.out.println("treeCollapsed is Called !!");
    }
  }
