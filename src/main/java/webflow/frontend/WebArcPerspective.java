package webflow.frontend;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import uci.graphedit.ArcPerspective;
import uci.graphedit.Fig;
import uci.graphedit.FigList;
import uci.graphedit.FigRect;
import uci.graphedit.NetArc;
import uci.graphedit.NetPort;

/**
 * Draws an arc as a chain of thin axis-aligned rectangles along an orthogonal route between two
 * port sectors.
 */
public class WebArcPerspective extends ArcPerspective implements UserInterfaceDebug {
    protected Vector rects;
    protected Point lastPoint;

    public WebArcPerspective(NetArc arc) {
        owner(arc);
        rects = new Vector();
    }


    final void addPoint(int x, int y) {
        addPoint(new Point(x, y));
    }

    /**
     * Each new point adds a rectangle spanning it and the previous point. A diagonal step is split
     * through a corner at (new x, last y), e.g. (0,0) to (10,5) passes through (10,0), so every
     * segment is horizontal or vertical.
     */
    final void addPoint(Point aPoint) {
        if (lastPoint != null) {
            if ( (lastPoint.x != aPoint.x) && (lastPoint.y != aPoint.y) ) {
                // more rectangles are needed here...
                // add an intermediary point in-line with lastPoint
                // then continue...
                addPoint(aPoint.x, lastPoint.y);
                addPoint(aPoint);
                return;
            }
            Rectangle r = new Rectangle(aPoint);
            r.add(lastPoint);
            rects.addElement(r);
        }
        lastPoint = aPoint;
    }
    /**
     * Must run before each route so segments from the last route do not carry over.
     */
    final void resetRectangleBag() {
        rects.removeAllElements();
        lastPoint = null;
    }

    protected void computeRoute() {

        resetRectangleBag();

        final Point sourcePoint =
            _sourcePortFig.center();  // global
        final Point destPoint =
            _destPortFig.center();  // global

        final Rectangle globalSourceRect =
            _sourcePerspective.routingRect();
        final Rectangle globalDestRect =
            _destPerspective.routingRect();

        // midpoint between the centers of the two routing rectangles
        Point ctr = new Point(globalSourceRect.x + globalSourceRect.width/2 + globalDestRect.x + globalDestRect.width/2,
                              globalSourceRect.y + globalSourceRect.height/2 + globalDestRect.y + globalDestRect.height/2);

        // Halves the summed centres to give their midpoint, e.g. centres at x=10 and x=30 give 20.
        ctr.x /= 2;
        ctr.y /= 2;

        // Sectors are 1 north, 2 west, 3 south, 4 east; any other value adds no take-off or
        // approach leg.
        int src = ((WebPerspective)_sourcePerspective).portSector(
                (NetPort) _sourcePortFig.owner());
        int dst = ((WebPerspective)_destPerspective).portSector(
                (NetPort) _destPortFig.owner());

        // The route takes off 10 pixels outward from the source side, may detour 5 pixels clear of
        // a rectangle, then comes in 10 pixels off the destination side.
        addPoint(sourcePoint);  // always start at the src Port

        switch (src) {
        case 1:
            // take off from above
            addPoint(sourcePoint.x, sourcePoint.y - 10);
            // case for srcPort == a NORTH (top) section port
            if (sourcePoint.y < destPoint.y) {
                if (sourcePoint.x < globalDestRect.x) {
                    // clear hop on right side
                    addPoint(globalSourceRect.x+globalSourceRect.width+5,
                             sourcePoint.y - 10);

                    addPoint(globalDestRect.x, sourcePoint.y - 10);
                } else if (destPoint.x < sourcePoint.x) {

                    if (dst == 4) {
                        addPoint(destPoint.x + 10, sourcePoint.y - 10);
                    } else {
                        addPoint(destPoint.x, sourcePoint.y - 10);
                    }
                } else {
                    addPoint(globalSourceRect.x, sourcePoint.y - 10);
                }
            } else {
                addPoint(globalDestRect.x, sourcePoint.y - 10);
                if (dst == 2)  {
                    addPoint(destPoint.x, destPoint.y);
                } else if (dst == 4 || dst == 1) {
                    addPoint(globalDestRect.x, sourcePoint.y-10);
                    addPoint(globalDestRect.x, globalDestRect.y-5);
                }
            }
            break;

        case 2:         // West
            // take off from left for a few before following straight
            addPoint(sourcePoint.x - 10, sourcePoint.y);
            if (sourcePoint.x < destPoint.x) {
                // cases where the srcPort is a WEST section port
                if (sourcePoint.y < destPoint.y) {
                    // dogLeg outhand and come back up
                    addPoint(sourcePoint.x - 10,
                             globalSourceRect.y + globalSourceRect.height + 5);

                    addPoint(globalDestRect.x, globalSourceRect.y +
                             globalSourceRect.height + 5);
                } else if (sourcePoint.y >= destPoint.y) {
                    addPoint(sourcePoint.x - 10,
                             globalSourceRect.y + globalSourceRect.height + 5);
                }
            } else {
                if (dst == 2 || dst == 3) {
                    addPoint(globalDestRect.x, globalDestRect.y);
                }
            }
            break;

        case 3:         // South
            // take off from below, then a short away...
            addPoint(sourcePoint.x, sourcePoint.y + 10);
            // cases where the srcPort is a SOUTH section port
            if (sourcePoint.y < destPoint.y && sourcePoint.x <= destPoint.x) {
                // hop topside to the right (far right)
                addPoint(globalSourceRect.x+globalSourceRect.width+5,
                         sourcePoint.y + 10);

            } else if (sourcePoint.y < destPoint.y && sourcePoint.x > destPoint.x) {

                // hop topside to the left (far left)
                addPoint(globalSourceRect.x-5, sourcePoint.y + 10);
            }
            break;


        case 4:
            // take off from the right side of src for a few
            addPoint(sourcePoint.x + 10, sourcePoint.y);
            if (sourcePoint.x > destPoint.x && (sourcePoint.y <= destPoint.y)) {
                // hop outside to the top
                addPoint(sourcePoint.x + 10, globalSourceRect.y - 5);
            } else if (sourcePoint.x > destPoint.x && (sourcePoint.y > destPoint.y)) {
                // hop under (below) to the dst
                addPoint(sourcePoint.x + 10, globalSourceRect.y +
                         globalSourceRect.height + 5);
            }
            break;

        }

        // NOTE: the case of destPort being the same as sourcePort is not handled.

        // Once out, approach the destination port from its side
        switch (dst) {
        case 1:
            addPoint(destPoint.x, destPoint.y - 10);
            break;

        case 2:         // West
            addPoint(destPoint.x - 10, destPoint.y);
            break;
        case 3:         // South
            addPoint(globalDestRect.x, destPoint.y + 10);
            addPoint(destPoint.x, destPoint.y + 10); // get ready for final...
            break;
        case 4:
            addPoint(destPoint.x + 10, destPoint.y);
            break;
        }


        // Ending exactly on the destination centre makes the last segment meet the port.
        addPoint(destPoint);
        _arcFig = makeArcFig();
    }


    protected Fig makeArcFig() {
        FigList fl = new FigList();

        if (rects == null || rects.isEmpty()) {
        } else {
            Enumeration rectsEnum = rects.elements();
            while (rectsEnum != null && rectsEnum.hasMoreElements()) {
                Rectangle r = (Rectangle)rectsEnum.nextElement();
                // Rectangles are widened by 4 so even a zero-width segment is drawn as a visible
                // bar.
                fl.addFig(new FigRect(r.x, r.y, r.width+4, r.height+4,
                                      Color.blue));
            }

        }
        return fl;
    }

}
