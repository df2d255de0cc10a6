/*
 * Builds a module catalogue from a text file at a URL. The items vector holds a tree of
 * ModuleTreeItem whose root, a "modules" package, sits at index 0. load reads each line and passes
 * it to parseInsertItem. That method walks a dotted path below webflow.modules, reuses package
 * items matched by full class name, creates any that are missing, and adds a MODULE leaf unless
 * one with that name exists. maxLevel records the deepest path seen; construct, then load, before
 * reading getItems or getHeight. The static currentItem is shared with node creation elsewhere.
 */
package webflow.frontend;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class ModuleTree implements UserInterfaceDebug {

	/**
	 * Static and so shared by every tree: ActionCreateWebNode writes it and nodes such as
	 * DualPortRep read it while they initialise.
	 */
	public static ModuleTreeItem       currentItem = null;

        private String               name;
        private String               url;
        private Vector               items;
         private int                  maxLevel;

    public ModuleTree(String n, String u) {
        name = new String(n);
        url = u;
	items = new Vector();
	// The root has neither server nor description class; each parsed line hangs below it.
	ModuleTreeItem module = new ModuleTreeItem(ModuleTreeItem.PACKAGE, "modules", null,null, "modules");
	items.insertElementAt(module, 0);
    }
	
	public Vector	getItems(){
		return items;
	}

    /**
     * Line format: dotted path, server, description class, optional label. Example:
     * "webflow.modules.image.Blur srv Desc" gives lastLevel 3. A package webflow.modules.image is
     * found or created under the root at level 2. The leaf webflow.modules.image.Blur is added at
     * level 3, with label "Blur".
     */
    private void parseInsertItem(String str) {

        if(str.length() == 0)  return ;

        StringTokenizer strTok = new StringTokenizer(str);
        int n  = strTok.countTokens();
        // Lines with fewer than three tokens are skipped silently.
        if(n < 3) return ; //webflow/modules/Hello
        String fullPath  = strTok.nextToken();
        String url       = strTok.nextToken();
        String descClass = strTok.nextToken();
        String label     = null;

        if(strTok.hasMoreTokens()) {
            label     = strTok.nextToken();
        }
        // Dots become spaces so the same tokenizer splits the path into segments.
        fullPath = new String(fullPath).replace('.',' ');
	strTok = new StringTokenizer(fullPath);
	int lastLevel;

	lastLevel = strTok.countTokens()-1;
	// A path of only two segments, such as "webflow.modules", names no module.
	if(lastLevel < 2) return ; // no module below webflow.modules

	int currentLevel=0;
	String   currentToken;
	String   currentClassName;
	ModuleTreeItem  currentItem  = null;
	ModuleTreeItem  previousItem = null;

        //make sure the token is supported
	currentToken = strTok.nextToken();
	if(!currentToken.equals("webflow"))
		return ;

	currentToken = strTok.nextToken();

	currentLevel = currentLevel + 1;
	// The walk starts at the root, which stands for "webflow.modules".
	previousItem = (ModuleTreeItem)items.elementAt(0);
	currentClassName = new String("webflow");

        // Lines whose second segment is not "modules" are dropped and do not affect maxLevel.
        if(currentToken.equals("modules")){

	    maxLevel = Math.max(maxLevel, lastLevel);
 
	    currentClassName  = new StringBuffer(currentClassName).append(".").append(currentToken). toString();
		
	 currentToken = strTok.nextToken();

	 currentLevel = currentLevel + 1;
        
	 while( currentLevel <=lastLevel) {

	     currentClassName = new StringBuffer(currentClassName).append(".").append(currentToken).toString();
            
	     // The last segment is the module leaf; every earlier segment is a package.
	     if(!( currentLevel<lastLevel)) {
		 boolean isFound=false ;

                 // if it is already in there then dont add it if not add it
                 Vector   modules = previousItem.getSubModules();
                 if(modules != null) {
                     Enumeration e = modules.elements();
                     while(!isFound && e.hasMoreElements()) {
                         ModuleTreeItem mod = (ModuleTreeItem)e.nextElement();
                             // Matching on the full class name makes a repeated line add nothing.
                             if(mod.getClassName().equals(currentClassName)) {
                                     isFound = true ;
                             }
                     }//  Enumeration
                  }
                  if(!isFound) {
		     // Leaves (MODULE) carry the server and description class; the label defaults to the
		     // last path segment.
		     currentItem = new ModuleTreeItem(ModuleTreeItem.MODULE, currentClassName , url, descClass ,((label==null) ? currentToken:label));
		     previousItem.addSubItem(currentItem);
		  }
               }
               else {

		 boolean isFound=false ;

                 // if it is already in there then dont add it if not add it
                 Vector   modules = previousItem.getSubModules();
                 // Cleared so that the matched or the new package becomes the parent for the next
                 // level.
                 currentItem	  = null;

                 if(modules != null) {

                     Enumeration e = modules.elements();

                     while(!isFound && e.hasMoreElements()) {

			 ModuleTreeItem mod = (ModuleTreeItem)e.nextElement();

                             if(mod.getClassName().
					equals(currentClassName)) {

				     isFound = true ;
				     currentItem = mod;

                             }
                     }//  Enumeration
                  }

                  if(!isFound) {

                     // Package items (PACKAGE) get the server but no description class; a line's
                     // label is also applied to any package created here.
                     currentItem = new ModuleTreeItem(ModuleTreeItem.PACKAGE,
                                                                         currentClassName, url, null, ((label==null) ? currentToken:label));
		     previousItem.addSubItem(currentItem);

                  }

	       // The next token is read only in the package branch; the leaf is the final iteration,
	       // so no token remains to read there.
	       currentToken = strTok.nextToken();
	       previousItem = currentItem;

               }
	       currentLevel = currentLevel + 1;	

         }// while

      }//outmost if it is modules

   }//insertItem



    /**
     * Prints the tree depth-first with an explicit stack; children are pushed in order, so
     * siblings print in reverse.
     */
    private void printMe() {
	Stack modules = new Stack();
        ModuleTreeItem  mod=null;
        Vector elements ;
        Enumeration  e ;

        mod  = (ModuleTreeItem) items.elementAt(0);
        if(mod != null) {
		modules.push(mod);
	} else {

               System.out.println(" Root is empty ");

        }
	
        while(!modules.empty()) {
        	 mod  = (ModuleTreeItem)modules.pop();         
		if(mod != null) {
		    System.out.println("\n\n Class Name :"+mod.getClassName());
		 System.out.println(" Label      :"+mod.getClassLabel());
		 System.out.println(" Server     :"+mod.getServer());
		 System.out.println(" DescClass  :"+mod.getModuleDescClass());
		  elements  = mod.getSubModules();
		  // A null sub-module vector marks a leaf module; any vector, even an empty one, is
		  // reported as a package.
		  if(elements == null) {
		  	System.out.println(" Class itself ");
		  } else {
		  	System.out.println(" PACKAGE ");
		  }	
		  if(elements != null) {
  		     e = elements.elements();
		     while(e.hasMoreElements()) {
				modules.push(e.nextElement());
	          }
		 }
		
		}
          } // end of while
    }

    /**
     * Stays 0 until a line with a webflow.modules path has been parsed.
     */
    public int getHeight() {
	return maxLevel;
    }
    
    
    /**
     * Returns false on a malformed URL or an open or read failure, and true otherwise, even if no
     * line produced an item. Repeated loads add to the same tree, and duplicate leaves are
     * skipped.
     */
    public boolean load() {

        URL                modulesURL = null;
        DataInputStream    inputStream = null;
        String             nextLine = null ;

        try{
              modulesURL = new URL(url);
        } catch(MalformedURLException ex) {
              System.out.println(" Can't open ModulelTree URL = "+url);
          	  ex.printStackTrace();
          return false;
        }

        System.out.println(" URL is OK ");
	try {
	      if ( modulesURL != null ){
      	      inputStream = new DataInputStream(modulesURL.openStream());
	      }
	    }catch(IOException ex) {
	      System.out.println(" Can't open stream to ModuleTree URL = "+url);
	      ex.printStackTrace();
	      return false;
	   }

	if(inputStream != null) {

	      try {
	          nextLine = inputStream.readLine();
		} catch (IOException ex) {
						System.out.println(" Read error"+ex);
						ex.printStackTrace();
						return false;
	     	}

		// Each line is parsed as soon as it is read; a read error stops the load but keeps items
		// already inserted.
		while( nextLine != null ) {
			parseInsertItem(nextLine);
		      	try{ nextLine = inputStream.readLine(); } 
				catch (IOException ex) {
						System.out.println(" Read error"+ex);
						ex.printStackTrace();
						return false;
		      	}
	        } //end while
		// A close failure is only logged; the load still counts as successful.
		try{ inputStream.close(); } catch (IOException ex) { System.out.println(" Close error"+ex); }
	  } //end if
	  return true ;

  } //load()


 /**
  * Shows the required order: construct, load, then inspect the tree and its height.
  */
 public static void main(String args[]) {
	ModuleTree mt = new ModuleTree("sample","http://modules.example:9080/modules.txt");
	if( mt.load()) {
		System.out.println("it is loaded");
		mt.printMe();
		System.out.println("The height of the tree is "+mt.getHeight());
	}
 }


}
