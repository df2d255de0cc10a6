// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Graphics;
import java.util.Vector;

/**
 * The diagram elements an editor shows, drawn in the order added.
 */
public class Layer {
    Vector _elements = new Vector();

    void add(DiagramElement de) {
        if (!_elements.contains(de)) {
            _elements.addElement(de);
        }
    }

    void remove(DiagramElement de) {
        _elements.removeElement(de);
    }

    public void removeAll() {
        _elements.removeAllElements();
    }

    void draw(Graphics g) {
        for (int i = 0; i < _elements.size(); i++) {
            ((DiagramElement) _elements.elementAt(i)).draw(g);
        }
    }
}
