/*
 * Builds a nine-row form, one component per row, for configuring a GAMESS run: a gatekeeper
 * Choice, an executable field with a preset name, and an arguments field. Each widget reports
 * through setValue with a four-letter prefix joined with no separator (GATE, EXEC, ARGS), so the
 * receiver can tell the values apart. Text fields report only when the user presses Enter, and the
 * Choice only on an item event.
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

public class controls10 extends controls {
  String message; 
  controls10(String hostName, int portNumber){
    super(hostName,portNumber);
    setLayout(new GridLayout(9,1));
    setBackground(Color.cyan);
    Label L1 = new Label("controls 10",Label.CENTER);
    add(L1);
    L1 = new Label("GAMESS interface",Label.CENTER);
    L1.setFont(new Font("Serif", Font.BOLD, 14));
    add(L1);
    add (new Label(" "));
    add(new Label("gatekeeper  "));
    Choice C1 = new Choice();
    C1.addItem("NCSA Origin2000 (f)");
    // Nothing is sent at construction, so the initially shown gatekeeper reaches setValue only
    // through an item event.
    C1.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent E1) { 
		String tempString =E1.getItem().toString();
		setValue("GATE"+tempString);
      }
    });    
    add(C1);
    add (new Label("executable"));
    TextField T1 = new TextField(10);
    // The preset text is displayed but not sent; pressing Enter on it unchanged sends
    // EXECtomqgamess.
    T1.setText("tomqgamess");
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
