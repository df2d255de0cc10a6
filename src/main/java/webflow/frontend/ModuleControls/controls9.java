/*
 * Builds a cyan, single-column form for a GAUSSIAN job, with a gatekeeper choice and two text
 * fields for the executable and its arguments. Each user edit goes to the inherited setValue with
 * a four-letter tag in front (GATE, EXEC or ARGS), so the receiver can tell which input changed.
 * run does nothing.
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

// **************************************************** 
//    Class :   controls9 
//**************************************************** 

public class controls9 extends controls {
  /**
   * Holds the last text entered in either the executable or the arguments field, whichever fired
   * most recently.
   */
  String message;

  controls9(String hostName, int portNumber)
  { 
    super(hostName,portNumber);

    // Nine rows fit the nine components added below, one per row in add order: three labels, the
    // gatekeeper label and choice, and two label/field pairs.
    this.setLayout(new GridLayout(9,1)); 

    this.setBackground(Color.cyan);
    this.add(new Label("controls 9",Label.CENTER)); 
    // use font and clor to emphasize UI
    Label l1 = new Label("GAUSSIAN interface",Label.CENTER);   
    l1.setFont(new Font("Serif", Font.BOLD, 14));
    this.add(l1); 
    this.add(new Label(" "));
    this.add(new Label("gatekeeper  ")); 
     
    Choice choice1 = new Choice();
       
    choice1.addItem("NCSA Origin2000 (f)");
    choice1.addItem("NCSA Exemplar");
    choice1.addItem("NCSA Origin2000 (lsf)");
       
    // The default first entry is never sent on its own; a value goes out only when the user picks
    // an entry.
    choice1.addItemListener( new ItemListener() {
      public void itemStateChanged( ItemEvent e ) {
        String s = e.getItem().toString();
        // For example, picking the second entry sends "GATENCSA Exemplar".
        setValue("GATE" +s);
      } } 
    );
	         
    this.add(choice1); 



    this.add(new Label("executable")); 
    TextField t2=new TextField(10);
    // This default text is only displayed; nothing is sent until the user presses Enter in the
    // field.
    t2.setText("tomqg94");
    t2.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e )  {
      message = ((TextField) e.getSource()).getText();
      System.out.println("gram exec: "+message);
      setValue("EXEC"+message);
      } } 
    );
   
    this.add(t2);
    this.add(new Label("arguments")); 
    TextField t3=new TextField(10);
    t3.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e )  {
            message = ((TextField) e.getSource()).getText();
            System.out.println("gram args: "+message);
            // Empty arguments are still sent, as the bare tag "ARGS".
            setValue("ARGS"+message);
     } } 
    );
    this.add(t3);
  }

  public void run() {}

}
