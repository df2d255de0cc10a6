/*
 * Lets the user pick an editor path, either from a Choice of two preset paths or by typing one
 * into a text field. Both routes hand the path to setValue prefixed with EDIT, for example
 * EDIT/bin/vi. A BorderLayout puts a heading on North and a GridBagLayout panel in the centre,
 * stacked in column 0 across rows 0 to 7. The two nested listener classes only print event details
 * to standard output.
 */
package webflow.frontend.ModuleControls;

import javax.swing.JComboBox;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class controls2 extends controls {
  String what;
  controls2(String hostName, int portNumber){
    super(hostName,portNumber);

    setLayout(new BorderLayout());
    setBackground(Color.green);
    Label l = new Label("Select your editor",Label.CENTER);
    l.setFont(new Font("SansSerif", Font.BOLD, 14));
    add("North", l);
    Panel p = new Panel();
    p.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets( 5, 5, 5,5);
    // gbc is reused for every cell, so each setting stays in force for later rows. HORIZONTAL fill
    // and 5-pixel insets apply throughout.
    gbc.gridx=0;gbc.gridy=0;
    p.add(new Label(" "),gbc);
    gbc.gridx=0;gbc.gridy=1;
    p.add(new Label(" "),gbc);
    gbc.gridx=0;gbc.gridy=2;
    p.add(new Label(" "),gbc);
    Label l2 = new Label("predefined",Label.CENTER);
    l2.setFont(new Font("SansSerif", Font.BOLD, 12));
    gbc.gridx=0;gbc.gridy=3;
    gbc.gridwidth=1;gbc.gridheight=1;
    // The weights set here carry on through row 7, so rows 3 to 7 share the spare space. Rows 0 to
    // 2 keep weight 0 and stay at their preferred size.
    gbc.weighty=1.0;gbc.weightx=1.0; 
    p.add(l2,gbc);
    gbc.gridx=0;gbc.gridy=4;
    Choice C1 = new Choice();
    C1.addItem("/usr/npac/bin/emacs");
    C1.addItem("/bin/vi");
    // Picking /bin/vi sends EDIT/bin/vi; the entry shown at construction is not sent until an item
    // event fires.
    C1.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent E1) { 
	String tempString =E1.getItem().toString();
	setValue("EDIT"+tempString);
      }
    });
    p.add(C1,gbc); 
    gbc.gridx=0;gbc.gridy=5;
    p.add(new Label(" "),gbc);
    gbc.gridx=0;gbc.gridy=6;
    Label l3 = new Label("or add your favorite",Label.CENTER);
    l3.setFont(new Font("SansSerif", Font.BOLD, 12));
    p.add(l3,gbc);
    gbc.gridx=0;gbc.gridy=7;
    TextField T1 = new TextField(20);
    T1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) { 
	// what keeps the last typed editor; unlike the Choice, a typed path is sent only when Enter is
	// pressed.
	what =((TextField) ae.getSource()).getText();
	setValue("EDIT"+what);
      }
    });
    p.add(T1,gbc);
    // Adding with no constraint places the panel in the BorderLayout centre, below the North
    // heading.
    add(p);
  }
  class ComboListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      System.out.println("getItem "+e.getItem());
      System.out.println("paramString "+e.paramString());
      System.out.println("getItemSelectable "+e.getItemSelectable());
      System.out.println("getStateChange "+e.getStateChange());
    }
  }
  
  /**
   * Editable combo box preloaded with 0, 10, 20 and 30 that keeps a reference to its owning
   * controls2. Its itemStateChanged prints the event details. Being static, it needs no enclosing
   * instance to construct.
   */
  static class fileListCBox extends JComboBox implements ItemListener {
    private controls2 owner; 
    public fileListCBox(controls2 owner){
      super();
      this.owner=owner;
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

}
