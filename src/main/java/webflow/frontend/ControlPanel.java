/*
 * A row of three radio checkboxes (create, run, destroy) in one CheckboxGroup. On each checkbox
 * event, action reads the group's current selection. For "run" or "destroy" it builds a fresh
 * ActionExecute or ActionDestroy for the parent editor and runs it at once. "create" only logs.
 */
package webflow.frontend;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

import uci.graphedit.Action;
import uci.graphedit.Editor;

public class ControlPanel extends Panel implements UserInterfaceDebug, UserInterfaceConstants {

    private int mode;
    CheckboxGroup group;

    // reference to the parent
    private Editor parent;

    public ControlPanel(Editor ed) {
        // set references
        parent = ed;
        // setup look
        setForeground(UserInterfaceConstants.ControlPanelFgClr);
        setBackground(UserInterfaceConstants.ControlPanelBgClr);
        // create checkboxes
        group = new CheckboxGroup();
        setLayout(new GridLayout(1,3));
        // "create" starts selected, so the panel opens in create mode.
        add(new Checkbox("create", group, true));
        add(new Checkbox("run", group, false));
        add(new Checkbox("destroy", group, false));
    }


    public boolean action(Event e, Object arg) {
         boolean Handled = false;
         System.out.println(" I am in action() of ControlPanel ");
         if(e.target instanceof Checkbox) {
             // Uses the group's selection rather than the event target, so the label is that of
             // the box now checked.
             String   label = group.getCurrent().getLabel();
             if(label.equals("create") ) {	      
	              System.out.println("  I am in create Mode");
		      
	     } else if(label.equals("run")) { // run modules
                     Action  action = new ActionExecute(parent );
                     action.doIt(e);
                      Handled = true;
	    } else if (label.equals("destroy")) {
		      Action action = new ActionDestroy(parent);
		      action.doIt(e);
		      Handled = true;
	   }
        }
        // Returning false for "create" or non-checkbox events lets AWT pass the event on to the
        // containing components.
        return Handled;
   }       

}
