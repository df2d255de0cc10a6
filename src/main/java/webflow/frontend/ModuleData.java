/*
 * A window showing a read-only 5-row, 40-column text area above an OK button. Callers add text
 * with append. Any button action disposes the window.
 */
package webflow.frontend;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

class ModuleData extends Frame {

    private TextArea text;

    ModuleData() {
        setTitle("Module Data");
        setLayout(new BorderLayout());
        Container p = new Panel();
        text = new TextArea(5,40);
        text.setEditable(false);
        p.add(text);
        add("Center",p);
        p = new Panel();
        p.add(new Button("OK"));
        add("South",p);
    }

    public void append(String s) {
        text.appendText(s);
    }

    public boolean
    action(Event e, Object arg) {
        boolean Handled = false;
        // OK is the only button, so any button event closes the frame.
        if (e.target instanceof Button) {
            dispose();
            Handled = true;
        }
        return Handled;
    }
}
