// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

/**
 * A component that hands its AWT events to an editor.
 */
public interface ForwardingComponent {
    void setEventHandler(Editor ed);
}
