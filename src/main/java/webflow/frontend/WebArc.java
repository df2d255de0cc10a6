/*
 * Arc in the web flow graph that draws itself through WebArcPerspective. On connect it also asks
 * the current WebEditor to link the two ports by their IDs and their parent nodes' IDs. The arc
 * counts as connected only when that request returns a reply.
 */
package webflow.frontend;

import uci.graphedit.ArcPerspective;
import uci.graphedit.Globals;
import uci.graphedit.Layer;
import uci.graphedit.NetArc;
import uci.graphedit.NetPort;

import webflow.backend.SMreply;

public class WebArc extends NetArc implements UserInterfaceDebug {


    public ArcPerspective makePerspective(Layer lay) {
        return new WebArcPerspective(this);
    } // makePerspective

    /* The connection is registered through the WebEditor only if both
    ports are WebPorts and the current editor is a WebEditor; any other
    connection is refused. */

    public boolean connect(NetPort p1, NetPort p2) {
        // The base connect runs first; if it refuses, the editor is never asked.
        boolean superOK = super.connect(p1, p2);
        if (superOK) {
            SMreply retObj = null;
            if (p1 instanceof WebPort && p2 instanceof WebPort) {
                if (Globals.curEditor() instanceof WebEditor) {

                    WebPort srcWebPort = (WebPort)p1;
                    WebPort dstWebPort = (WebPort)p2;
                    WebEditor mE = (WebEditor)Globals.curEditor();

                    retObj = mE.connect(srcWebPort.getID(), dstWebPort.getID(),
                                        ((WebNode)srcWebPort.parentNode()).getID(),
                                        ((WebNode)dstWebPort.parentNode()).getID());
                }
            }
            // Status 1 is the only success value; a null reply also gives false.
            if (retObj != null && retObj.getStatus() == 1)
                return true;
            else
                return false;
        } else {
            return false;
        }
    } // connect

}
