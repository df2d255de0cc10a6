/*
 * Compile-time debug flags for implementing classes; only DEBUG is true.
 */
package webflow.frontend;

public interface UserInterfaceDebug {

    public final static boolean DEBUG=true;
    public final static boolean DEBUG1=false;
    public final static boolean DEBUG2=false;
    public final static boolean DEBUG3=false;

}
