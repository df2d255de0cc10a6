/*
 * Presents a filename field inside a nested two-row panel, which fills the single cell of the
 * outer grid. Pressing Enter hands the text to setValue prefixed with FILENAME.
 */
package webflow.frontend.ModuleControls;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class controls12 extends controls {
  String message;
  controls12(String hostName, int portNumber){
    super(hostName,portNumber);
    setLayout(new GridLayout(1,1));
    setBackground(Color.cyan);
    Panel P = new Panel();
    P.setLayout(new GridLayout(2,1));
    P.add(new Label("FileName to Write: ",Label.CENTER));
    TextField T = new TextField(20);
    T.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  message = ((TextField) ae.getSource()).getText();
	  System.out.println("ftpin host: "+message);
	  // For example, typing out.dat and pressing Enter sends FILENAMEout.dat.
	  setValue("FILENAME"+message);
	}
      });
    P.add(T);
    add(P);
  }

  public void run(){

  }
}
