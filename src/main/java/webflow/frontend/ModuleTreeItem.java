package webflow.frontend;

import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One node of the module tree, either a package that holds sub-items or a single module; the kind
 * is fixed at construction.
 */
public class ModuleTreeItem {

    public static final int PACKAGE = 0;
    public static final int MODULE = 1;
    public static final int UNDEFINED = -1;

    /* Type */
    private int Type = UNDEFINED;


    /** classname - is the fully qualified classname that
    * identifies the module uniquely.
    */
    private String className;

    /** serverName - is the fully qualified name of server
    * where the package/module are located.
    */
    private String serverName;

    /** descName - is the fully qualified name of module descriptor.
    */
    private String descName;


    /** classLabel - is the simple name that represents the node.
    */
    private String classLabel;

    /** subModules - vector of modules (ModuleTreeItems) in the package.
    */
    private Vector subModules;

    public ModuleTreeItem(int type, String classname, String server, String descname, String label) {

        // Only PACKAGE and MODULE are recognised; any other type leaves the item UNDEFINED, so it
        // can hold no sub-items.
        switch (type) {
        case PACKAGE:
            Type = PACKAGE;
            break;
        case MODULE:
            Type = MODULE;
            break;
        default:
            Type = UNDEFINED;
            break;
        }

        if (classname != null) {
            className = new String(classname);
        }
        if (server != null) {
            serverName = new String(server);
        }
        if (descname != null) {
            descName = new String(descname);
        }
        // A null label becomes "Unknown", so getClassLabel never returns null.
        if (label != null) {
            classLabel = new String(label);
        }
        else {
            classLabel = new String("Unknown");
        }
        // Only packages get a sub-item vector; for any other type it stays null.
        if (Type == PACKAGE) {
            subModules = new Vector();
        }

    }
    public String getClassName() {
        return className;
    }

    public String getClassLabel() {
        return classLabel;
    }

    public String getServer() {
        return serverName;
    }

    public String getModuleDescClass() {
        return descName;
    }

    public void addSubItem(ModuleTreeItem aSubItem) {
        // Items added to a module or undefined node are silently dropped.
        if (Type == PACKAGE) {	// It's a package.
            subModules.addElement(aSubItem);
        }
    }

    public Vector getSubModules() {
        if (Type == PACKAGE) {
            return subModules;
        }
        else {
            return null;
        }
    }
    public int getType() {
        return Type;
    }

    /**
     * Returns everything before the last dot, e.g. "a.b.C" gives "a.b"; a name with no dot gives
     * null. Throws if className was null.
     */
    public String getPackageName() {
        String pkgname = null;
        String dotreplaced = className.replace('.',' ');
        StringTokenizer tokens = new StringTokenizer(dotreplaced);
        if (tokens.countTokens() > 1) {
            pkgname = tokens.nextToken();
        }
        else {
            return pkgname;
        }

        while (tokens.countTokens() > 1) {
            pkgname = pkgname+"."+tokens.nextToken();
        }

        return pkgname;
    }
    public void printMe(OutputStream out) {

        String classLine = "   Classname : "+this.getClassName()+"\n";
        String packageLine = " PackageName : "+((this.getPackageName()!=null)?this.getPackageName():"")+"\n";
        String typeLine = "        Type : ";
        typeLine = typeLine + ((Type == PACKAGE)?"PACKAGE":((Type==MODULE)?"MODULE":"UNKNOWN"))+"\n\n\n";

        // Each line is copied into a buffer of its own length and written whole.
        byte[] classBytes = new byte[classLine.length()];
        byte[] packageBytes = new byte[packageLine.length()];
        byte[] typeBytes = new byte[typeLine.length()];
        // This String.getBytes form keeps only the low byte of each character.
        classLine.getBytes(0,classLine.length(),classBytes,0);
        packageLine.getBytes(0,packageLine.length(),packageBytes,0);
        typeLine.getBytes(0,typeLine.length(),typeBytes,0);

        try {

            out.write(classBytes);
            out.write(packageBytes);
            out.write(typeBytes);
        }
        catch(IOException e) {
            System.out.println("IOException is raised!"+e);
            e.printStackTrace();
        }
    }
}
