/*
 * Builds a nine-row GRAM job form, one component per row: a Choice of four gatekeepers, an
 * executable field and an arguments field. Each widget reports through setValue with a four-letter
 * prefix and no separator (GATE, EXEC, ARGS), and also logs text entries to standard output. Text
 * fields report only on Enter, and the Choice only on an item event.
 */
package webflow.frontend.ModuleControls;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class controls4 extends controls {
  String message; 
  controls4(String hostName, int portNumber){
    super(hostName,portNumber);
    setLayout(new GridLayout(9,1));
    setBackground(Color.cyan);
    Label L1 = new Label("controls 4",Label.CENTER);
    add(L1);
    L1 = new Label("GRAM interface",Label.CENTER);
    L1.setFont(new Font("Serif", Font.BOLD, 14));
    add(L1);
    add (new Label(" "));
    add(new Label("gatekeeper  "));
    Choice C1 = new Choice();
    C1.addItem("NPAC osprey2");
    C1.addItem("NPAC osprey4");
    C1.addItem("NCSA Origin2000 (f)");
    C1.addItem("NCSA Origin2000 (lsf)");
    // Selecting NCSA Origin2000 (lsf), for example, sends GATENCSA Origin2000 (lsf); the first
    // entry is not sent at construction.
    C1.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent E1) { 
		String tempString =E1.getItem().toString();
		setValue("GATE"+tempString);
      }
    });    
    add(C1);
    add (new Label("executable"));
    // No preset text here, so pressing Enter in the empty field sends just EXEC.
    TextField T1 = new TextField(10);
    T1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  message =((TextField) ae.getSource()).getText();
	  System.out.println("gram exec: "+message);
	  setValue("EXEC"+message);
	}
    });
    add(T1);
    add (new Label("arguments"));
    final TextField T2 = new TextField(10);
    T2.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  // message is shared by both text fields, so it holds whichever was entered last.
	  message =((TextField) ae.getSource()).getText();
	  System.out.println("gram args: "+message);
	  setValue("ARGS"+message);
	}
    });
    add(T2);

  }
  public void run(){

  }

}
