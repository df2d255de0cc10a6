/*
 * Offers a single text field for a message. Pressing Enter stores the text in message, logs it and
 * hands it to setValue with no prefix. The other rows are only instructions and spacers in a
 * ten-row grid.
 */
package webflow.frontend.ModuleControls;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class controls1 extends controls{
  String message; 
  controls1(String hostName,int portNumber){
    super(hostName,portNumber);
    setLayout(new GridLayout(10,1));
    setBackground(Color.cyan);

    add(new Label("controls 1",Label.CENTER));
    Label L1 = new Label("Template1out",Label.CENTER);
    L1.setFont(new Font("Serif", Font.BOLD, 14));
    add(L1);
    TextField T1 = new TextField(10);
    T1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  // The listener is attached only to T1, so the event source is always that TextField.
	  message =((TextField) ae.getSource()).getText();
	  System.out.println("my message: "+message);
	  setValue(message);
	}
    });
    add(T1);
    add(new Label(" "));add(new Label(" "));
    add(new Label("type a message",Label.CENTER));
    add(new Label("that will be",Label.CENTER));
    add(new Label("forwarded to",Label.CENTER));
    add(new Label("the next module",Label.CENTER));
    // This is only a hint for the user; nothing in this class checks for the quit word.
    add(new Label("type ShutUp to quit",Label.CENTER));   
  }

  public void run(){

  }
}
