/*
 * A graphedit figure that draws an elliptical arc inside its bounding box, from start_angle over
 * size_angle degrees as java.awt.Graphics reads them. When a fill colour is set, the swept wedge
 * is filled before the outline is drawn. Selection shows four handles at the edge midpoints.
 * Dragging a handle resizes the box while keeping width and height at least 4. inside() tests
 * against the whole ellipse, not only the swept angles: an unfilled figure is hit only near its
 * outline, and a filled one anywhere within.
 */
package webflow.frontend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import uci.graphedit.DiagramElement;
import uci.graphedit.Fig;
import uci.graphedit.Handle;
import uci.graphedit.Selection;
import uci.graphedit.SelectionHandles;

public class FigArc1 extends Fig {

    /**
     * Width of the band beyond the unit ellipse that still counts as a hit; an unfilled figure is
     * hit only within this band.
     */
    public static final double CIRCLE_ADJUST_RADIUS = 0.1;

    // start angle and angular extent of the arc
    protected int start_angle, size_angle;

    public FigArc1(int x, int y, int w, int h, Color lineCol, int _start_angle, int _size_angle) {
        super(x, y, w, h, lineCol, null, 4);
        start_angle = _start_angle;
        size_angle = _size_angle;
    }

    public FigArc1(int x, int y, int w, int h, Hashtable attributes,
		   int _start_angle, int _size_angle) {
        super(x, y, w, h, Color.black, null, 4);
        put(attributes);  // applies the given attributes
        start_angle = _start_angle;
        size_angle = _size_angle;
    }

    public FigArc1(int x, int y, int w, int h, Color lineColor, Color backgroundColor,
    	int _start_angle, int _size_angle) {
        super(x, y, w, h, lineColor, backgroundColor, 4);
        start_angle = _start_angle;
        size_angle = _size_angle;
    }




    public void draw(Graphics g) {
        Point p = position();
        int objectX = p.x;
        int objectY = p.y;
        int objectW = objectWidth;
        int objectH = objectHeight;

        // A negative size means the box extends left or up from the position; x 100 with width -30
        // becomes x 70, width 30.
        if (objectWidth <= 0) {
            objectX += objectWidth;
            objectW = -objectWidth;
        }
        if (objectHeight <= 0) {
            objectY += objectHeight;
            objectH = -objectHeight;
        }


        // if the arc has a fill color, fill it
        if (objectFillColor != null){
		//fillArc() Method of Graphics
        g.setColor(objectFillColor);
        // fillArc paints a pie wedge from the centre, so the fill covers the sector and not just a
        // strip.
        g.fillArc(objectX, objectY, objectW, objectH, start_angle, size_angle);
	}
	//drawArc() Method of Graphics
	g.setColor(objectLineColor);
	g.drawArc(objectX, objectY, objectW, objectH, start_angle, size_angle);
    }

    public void drawSelected(Graphics g) {
	Point p = position();
	int objectX = p.x;
	int objectY = p.y;
	int objectW;
	int objectH;
	// Same normalisation as draw, so the handles follow the visible box.
	if (objectWidth > 0) {objectW = objectWidth;} else { objectX += objectWidth; objectW = -objectWidth; }
	if (objectHeight > 0) {objectH = objectHeight;} else { objectY += objectHeight; objectH = -objectHeight; }
	// handles: 0 north, 1 east, 2 south, 3 west
	_handleRects[0].move(objectX+objectWidth/2-3,objectY-3);
	_handleRects[1].move(objectX+objectWidth-3,objectY+objectHeight/2-3);
	_handleRects[2].move(objectX+objectWidth/2-3,objectY+objectHeight-3);
	_handleRects[3].move(objectX-3,objectY+objectHeight/2-3);
	drawHandles(g);
    }

    public Selection selectionObject() {
        return new SelectionHandles(this);
    }

    public boolean inside(int x, int y) {
	Point p = position();
	// Cheap rejection first, using the box grown by 4 pixels on every side.
	Rectangle rect = new Rectangle(p.x-4,p.y-4,objectWidth+8,objectHeight+8);
	boolean isInside = false;
	if (rect.inside(x,y)) {
	    // The distance is normalised so the ellipse edge is 1. Example: a 40×40 box at (0,0) has
	    // its centre at (20,20); the point (41,20) gives 21/20 = 1.05, and (30,20) gives 0.5.
	    double fX = p.x + objectWidth / 2d, round_x = x - fX, round_w = objectWidth / 2;
	    double fY = p.y + objectHeight / 2d, round_y = y - fY, round_h = objectHeight / 2;
	    double dist = Math.sqrt( (round_x / round_w) * (round_x / round_w) +
				     (round_y / round_h) * (round_y / round_h) );
	    double maxDist = 1 + CIRCLE_ADJUST_RADIUS;
	    // With no fill, hits must lie between 1.0 and 1.1, so (41,20) hits but (30,20) does not;
	    // with fill, minDist -1 admits every distance below 1.1.
	    double minDist = (objectFillColor == null) ? maxDist - CIRCLE_ADJUST_RADIUS : -1;
	    isInside = (dist < maxDist) && (dist > minDist);
	}
	return isInside;
    }

    public void dragHandle(int mouseX, int mouseY, int anchorX, int anchorY, Handle handle) {
	Point p = position();
	int left = p.x, top = p.y, right = left+objectWidth, bottom = top+objectHeight;
	// North and west move the top or left edge while keeping the opposite edge fixed; east and
	// south change only the size.
	switch (handle.index) {
	  case 0: // north
	      p.y = Math.min(mouseY,bottom - 4); objectHeight = bottom - p.y; break;
	  case 1: // east
	      objectWidth = Math.max(mouseX - left,4); break;
	  case 2: // south
	      objectHeight = Math.max(mouseY - top,4); break;
	  case 3: // west
	      p.x = Math.min(mouseX,right-4); objectWidth = right - p.x; break;
	  default:
	      super.dragHandle(mouseX, mouseY, anchorX, anchorY, handle);
	}
	// Final clamp so no handle can shrink the figure below 4×4.
	if (objectWidth < 4) {
	    if (handle.index == 1) {
		 p.x = right - 4;  }
	    objectWidth = 4;
	}
	if (objectHeight < 4) {
          if (handle.index == 2) {
            p.y = bottom - 4;  }
	    objectHeight = 4;
	}
    }
}
