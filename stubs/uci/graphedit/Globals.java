// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.applet.Applet;

public class Globals {
    private static Applet _applet;
    static Editor _curEditor;

    public static void setApplet(Applet a) {
        _applet = a;
    }

    /**
     * The editor created last.
     */
    public static Editor curEditor() {
        return _curEditor;
    }
}
