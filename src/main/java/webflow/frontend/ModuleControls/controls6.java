/*
 * Builds a "Get File" form with directory, filename and attributes fields. The directory and
 * filename fields are preset to /tmp/ and WFtemp.txt. On Enter, each field stores its text in its
 * own string field and hands it to setValue prefixed FDIR, FILE or ATTR.
 */
package webflow.frontend.ModuleControls;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class controls6 extends controls {
  String message; 
  /**
   * Each keeps the last text entered in its field and stays null until Enter is pressed there.
   */
  String Ffile,Fdir,Fattr;
  controls6(String hostName, int portNumber){
    super(hostName, portNumber);
    setLayout(new GridLayout(10,1));
    setBackground(Color.cyan);
    add(new Label("controls 6",Label.CENTER));
    Label s = new Label(" ");
    Label L1 = new Label("Get File",Label.CENTER);
    L1.setFont(new Font("Serif", Font.BOLD, 14));
    add(L1);
    add(s);
    add(new Label("directory",Label.CENTER));
    TextField T1 = new TextField(10);
    T1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  Fdir =((TextField) ae.getSource()).getText();
	  setValue("FDIR"+Fdir);
	}
    });
    // Presetting text fires no action event, so /tmp/ is sent, as FDIR/tmp/, only once the user
    // presses Enter.
    T1.setText("/tmp/");
    add(T1);
    add(s);
    add(new Label("filename",Label.CENTER));
    TextField T2 = new TextField(10);
    T2.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  Ffile =((TextField) ae.getSource()).getText();
	  setValue("FILE"+Ffile);
	}
    });
    T2.setText("WFtemp.txt");
    add(T2);
    add(s);
    add(new Label("attributes",Label.CENTER));
    TextField T4 = new TextField(10);
    T4.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  Fattr =((TextField) ae.getSource()).getText();
	  setValue("ATTR"+Fattr);
	}
    });
    T4.setText("");
    add(T4);
  }
  public void run(){

  }

}
