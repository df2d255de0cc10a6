// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Edits one Layer shown in one or more drawing areas. The drawing areas pass their AWT events to
 * handleEvent; the editor selects, moves, connects and places nodes, and runs the action
 * registered under the label of a picked menu item.
 */
public class Editor {
    static final int GRID = 16;

    /**
     * The editor's menus; menuBar is built with the editor.
     */
    public static class Menus {
        public MenuBar menuBar = new MenuBar();

        Menus() {
            Menu file = new Menu("File");
            file.add(new MenuItem("Spawn"));
            file.add(new MenuItem("Adjust Grid"));
            file.add(new MenuItem("Edit Node"));
            file.add(new MenuItem("Delete"));
            file.addSeparator();
            file.add(new MenuItem("Close"));
            file.add(new MenuItem("Quit"));
            menuBar.add(file);
            Menu edit = new Menu("Edit");
            edit.add(new MenuItem("Dispose"));
            menuBar.add(edit);
        }
    }

    protected Menus menu = new Menus();
    private NetList _net;
    private Layer _layer = new Layer();
    private Vector _drawingAreas = new Vector();
    private Vector _frames = new Vector();

    DiagramElement _selected;
    boolean _grid;
    // the node to place on the next click, or null in select mode
    private ActionCreateNode _placing;
    // press state: a node being dragged, or a port fig an arc is drawn from
    private Perspective _dragged;
    private Point _pressOrigin;
    private int _pressX, _pressY;
    private Fig _fromPortFig;
    private Perspective _fromPerspective;
    private Point _rubberEnd;

    public Editor(NetList net, Component drawingArea) {
        _net = net;
        _drawingAreas.addElement(drawingArea);
        Globals._curEditor = this;
    }

    public Layer view() {
        return _layer;
    }

    public void add(DiagramElement de) {
        _layer.add(de);
        damageAll();
    }

    /**
     * Takes the element out of the Layer; a node takes its attached arcs with it.
     */
    public void remove(DiagramElement de) {
        _layer.remove(de);
        if (de instanceof ArcPerspective) {
            ((NetArc) de.owner()).disconnect();
        }
        if (de instanceof Perspective) {
            Vector arcs = arcsOf((Perspective) de);
            for (int i = 0; i < arcs.size(); i++) {
                ArcPerspective ap = (ArcPerspective) arcs.elementAt(i);
                _layer.remove(ap);
                ((NetArc) ap.owner()).disconnect();
            }
        }
        if (_selected == de) {
            _selected = null;
        }
        damageAll();
    }

    public void executeAction(Action a, Event e) {
        a.doIt(e);
    }

    /**
     * Puts the menu bar on the frame; close() disposes it.
     */
    public void frame(Frame f) {
        f.setMenuBar(menu.menuBar);
        _frames.addElement(f);
    }

    /**
     * Adds another drawing area and its frame (ActionSpawn).
     */
    void addView(Component drawingArea, Frame f) {
        _drawingAreas.addElement(drawingArea);
        _frames.addElement(f);
    }

    Component firstDrawingArea() {
        return (Component) _drawingAreas.elementAt(0);
    }

    public void close() {
        for (int i = 0; i < _frames.size(); i++) {
            ((Frame) _frames.elementAt(i)).dispose();
        }
        _frames.removeAllElements();
    }

    public void damageAll() {
        for (int i = 0; i < _drawingAreas.size(); i++) {
            ((Component) _drawingAreas.elementAt(i)).repaint();
        }
    }

    public void repairDamage() {
        damageAll();
    }

    /**
     * The selected element, or null when nothing still in the Layer is selected.
     */
    DiagramElement selected() {
        return _layer._elements.contains(_selected) ? _selected : null;
    }

    void placeMode(ActionCreateNode a) {
        _placing = a;
    }

    /**
     * Paints the Layer, a mark on the selected element and the arc being drawn.
     */
    void paint(Graphics g) {
        _layer.draw(g);
        DiagramElement sel = selected();
        if (sel != null) {
            Rectangle r = sel.routingRect();
            g.setColor(Color.blue);
            g.fillRect(r.x - 3, r.y - 3, 6, 6);
            g.fillRect(r.x + r.width - 3, r.y - 3, 6, 6);
            g.fillRect(r.x - 3, r.y + r.height - 3, 6, 6);
            g.fillRect(r.x + r.width - 3, r.y + r.height - 3, 6, 6);
        }
        if (_fromPortFig != null && _rubberEnd != null) {
            Point c = _fromPortFig.center();
            g.setColor(Color.black);
            g.drawLine(c.x, c.y, _rubberEnd.x, _rubberEnd.y);
        }
    }

    public boolean handleEvent(Event e) {
        switch (e.id) {
        case Event.MOUSE_DOWN:
            return mouseDown(e, e.x, e.y);
        case Event.MOUSE_DRAG:
            return mouseDrag(e, e.x, e.y);
        case Event.MOUSE_UP:
            return mouseUp(e, e.x, e.y);
        case Event.WINDOW_DESTROY:
            close();
            return true;
        case Event.ACTION_EVENT:
            if (e.target instanceof MenuItem) {
                String label = ((MenuItem) e.target).getLabel();
                Action a = Action.registered(label);
                if (a != null) {
                    executeAction(a, e);
                } else if (label.equals("Close")) {
                    close();
                }
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    public boolean mouseDown(Event e, int x, int y) {
        if (_placing != null) {
            ActionCreateNode a = _placing;
            if (!a._sticky) {
                _placing = null;
            }
            placeNode(a, x, y);
            return true;
        }
        Vector els = _layer._elements;
        for (int i = els.size() - 1; i >= 0; i--) {
            Object o = els.elementAt(i);
            if (o instanceof Perspective) {
                Fig pf = ((Perspective) o).portFigAt(x, y);
                if (pf != null) {
                    _fromPortFig = pf;
                    _fromPerspective = (Perspective) o;
                    return true;
                }
            }
        }
        _selected = null;
        for (int i = els.size() - 1; i >= 0; i--) {
            DiagramElement de = (DiagramElement) els.elementAt(i);
            if (de.inside(x, y)) {
                _selected = de;
                break;
            }
        }
        if (_selected instanceof Perspective) {
            _dragged = (Perspective) _selected;
            _pressOrigin = _dragged.origin();
            _pressX = x;
            _pressY = y;
        }
        damageAll();
        return true;
    }

    public boolean mouseDrag(Event e, int x, int y) {
        if (_dragged != null) {
            Point to = snap(_pressOrigin.x + x - _pressX, _pressOrigin.y + y - _pressY);
            _dragged.moveTo(to.x, to.y);
            Vector arcs = arcsOf(_dragged);
            for (int i = 0; i < arcs.size(); i++) {
                ((ArcPerspective) arcs.elementAt(i)).computeRoute();
            }
            damageAll();
        } else if (_fromPortFig != null) {
            _rubberEnd = new Point(x, y);
            damageAll();
        }
        return true;
    }

    public boolean mouseUp(Event e, int x, int y) {
        if (_fromPortFig != null) {
            Fig from = _fromPortFig;
            Perspective fromP = _fromPerspective;
            _fromPortFig = null;
            _fromPerspective = null;
            _rubberEnd = null;
            Vector els = _layer._elements;
            for (int i = els.size() - 1; i >= 0; i--) {
                Object o = els.elementAt(i);
                if (o instanceof Perspective && o != fromP) {
                    Fig pf = ((Perspective) o).portFigAt(x, y);
                    if (pf != null) {
                        connect(from, fromP, pf, (Perspective) o);
                        break;
                    }
                }
            }
            damageAll();
        }
        _dragged = null;
        return true;
    }

    private void placeNode(ActionCreateNode a, int x, int y) {
        try {
            Class c = Class.forName(a._nodeClass, true, getClass().getClassLoader());
            NetNode node = (NetNode) c.getDeclaredConstructor().newInstance();
            node.initialize(null, a._args);
            Perspective p = node.makePerspective(view());
            Point at = snap(x, y);
            p.moveTo(at.x, at.y);
            add(p);
            node.postPlacement(this);
            _selected = p;
            damageAll();
        } catch (Exception ex) {
            System.out.println("Could not place a " + a._nodeClass + ": " + ex);
            ex.printStackTrace();
        }
    }

    private void connect(Fig srcFig, Perspective srcP, Fig dstFig, Perspective dstP) {
        NetPort src = (NetPort) srcFig.owner();
        NetPort dst = (NetPort) dstFig.owner();
        if (!src.canConnectTo(dst)) {
            return;
        }
        try {
            NetArc arc = (NetArc) src.defaultArcClass(dst).getDeclaredConstructor().newInstance();
            if (!arc.connect(src, dst)) {
                arc.disconnect();
                return;
            }
            ArcPerspective ap = arc.makePerspective(view());
            ap._sourcePortFig = srcFig;
            ap._destPortFig = dstFig;
            ap._sourcePerspective = srcP;
            ap._destPerspective = dstP;
            ap.computeRoute();
            add(ap);
        } catch (Exception ex) {
            System.out.println("Could not connect: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * The arcs in the Layer that end on the given node.
     */
    private Vector arcsOf(Perspective p) {
        Vector res = new Vector();
        Vector els = _layer._elements;
        for (int i = 0; i < els.size(); i++) {
            Object o = els.elementAt(i);
            if (o instanceof ArcPerspective) {
                ArcPerspective ap = (ArcPerspective) o;
                if (ap._sourcePerspective == p || ap._destPerspective == p) {
                    res.addElement(ap);
                }
            }
        }
        return res;
    }

    private Point snap(int x, int y) {
        if (_grid) {
            x = Math.round(x / (float) GRID) * GRID;
            y = Math.round(y / (float) GRID) * GRID;
        }
        return new Point(x, y);
    }
}
