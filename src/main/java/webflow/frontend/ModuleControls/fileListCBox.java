package webflow.frontend.ModuleControls;

import javax.swing.JComboBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Editable combo box preset with 0, 10, 20 and 30, which also acts as an item listener that prints
 * the event's item, parameter string, source and state change wherever a caller registers it.
 */
class fileListCBox extends JComboBox implements ItemListener {
  public fileListCBox()
  {
    setEditable(true);
    addItem("0");
    addItem("10");
    addItem("20");
    addItem("30");
  }

  public void itemStateChanged(ItemEvent e) {
         System.out.println("getItem "+e.getItem());
         System.out.println("paramString "+e.paramString());
         System.out.println("getItemSelectable "+e.getItemSelectable());
         System.out.println("getStateChange "+e.getStateChange());
  }
}
