/*
 * Builds a "Put File" form with directory, filename and remote host fields, preset to /tmp/,
 * WFtemp.txt and empty. On Enter, each field hands its text to setValue prefixed FDIR, FILE or
 * HOST. All three share the message string.
 */
package webflow.frontend.ModuleControls;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class controls7  extends controls {
  String message;
  controls7(String hostName, int portNumber){
    super(hostName, portNumber);
    setLayout(new GridLayout(10,1));
    setBackground(Color.cyan);
    add(new Label("controls 7",Label.CENTER));
    Label s = new Label(" ");
    Label L1 = new Label("Put File",Label.CENTER);
    L1.setFont(new Font("Serif", Font.BOLD, 14));
    add(L1);
    add(s);
    add(new Label("directory",Label.CENTER));
    TextField T1 = new TextField(10);
    T1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  // message is overwritten by whichever field last received Enter.
	  message =((TextField) ae.getSource()).getText();
	  setValue("FDIR"+message);
	}
    });
    // The preset reaches setValue only on Enter, e.g. pressing Enter unchanged sends FDIR/tmp/.
    T1.setText("/tmp/");
    add(T1);
    add(s);
    add(new Label("filename",Label.CENTER));
    TextField T2 = new TextField(10);
    T2.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  message =((TextField) ae.getSource()).getText();
	  setValue("FILE"+message);
	}
    });
    T2.setText("WFtemp.txt");
    add(T2);
    add(s);
    add(new Label("remote host",Label.CENTER));
    TextField T4 = new TextField(10);
    T4.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  message =((TextField) ae.getSource()).getText();
	  setValue("HOST"+message);
	}
    });
    // With the empty preset, pressing Enter sends just HOST.
    T4.setText("");
    add(T4);
  }
  public void run(){

  }

}
