// Stand-in for the uci.graphedit graph-editing library: only what this project calls.
package uci.graphedit;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;

/**
 * A button whose press runs its action through Globals.curEditor().executeAction.
 */
public class ActiveButton extends ActiveComponent {
    private Action _action;
    private Button _button;

    public ActiveButton(String label, Action a) {
        _action = a;
        _button = new Button(label) {
            public boolean action(Event e, Object arg) {
                ActiveButton.this.doIt(e);
                return true;
            }
        };
    }

    public Component component() {
        return _button;
    }

    public Action action() {
        return _action;
    }
}
