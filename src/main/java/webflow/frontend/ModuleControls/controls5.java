/*
 * Builds a ten-row form naming a remote file by name, directory, host and attributes. Each text
 * field keeps its last entry in its own string field and, on Enter, hands it to setValue with a
 * four-letter prefix: FILE, FDIR, HOST or ATTR. Fields report independently and in whatever order
 * the user presses Enter. The title and quit hint fill the first and last rows.
 */
package webflow.frontend.ModuleControls;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class controls5 extends controls {
  String message;
  /**
   * Each holds the last text entered in its matching field and stays null until the user presses
   * Enter there.
   */
  String FileName,FileDir,FileHost,FileAttr;
  controls5(String hostName, int portNumber){
    super(hostName,portNumber);
    setLayout(new GridLayout(10,1));
    setBackground(Color.cyan);
    add(new Label("controls 5",Label.CENTER));
    Label L1 = new Label("Remote File Name",Label.CENTER);
    L1.setFont(new Font("Serif", Font.PLAIN, 10));
    add(L1);
    final TextField T1 = new TextField(10);
    T1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  FileName =((TextField) ae.getSource()).getText();
	  // Typing data.txt and pressing Enter sends FILEdata.txt; the prefix is joined with no
	  // separator.
	  setValue("FILE"+FileName);
	}
    });
    add(T1);
    L1 = new Label("Remote Directory",Label.CENTER);
    L1.setFont(new Font("Serif", Font.PLAIN, 10));
    add(L1);
    TextField T2 = new TextField(10);
    T2.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  FileDir =((TextField) ae.getSource()).getText();
	  setValue("FDIR"+FileDir);
	}
    });
    add(T2);
    L1 = new Label("Remote Host",Label.CENTER);
    L1.setFont(new Font("Serif", Font.PLAIN, 10));
    add(L1);
    final TextField T3 = new TextField(10);
    T3.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  FileHost =((TextField) ae.getSource()).getText();
	  setValue("HOST"+FileHost);
	}
    });
    add(T3);
    L1 = new Label("Attributes",Label.CENTER);
    L1.setFont(new Font("Serif", Font.PLAIN, 10));
    add(L1);
    final TextField T4= new TextField(10);
    T4.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) { 
	  FileAttr =((TextField) ae.getSource()).getText();
	  setValue("ATTR"+FileAttr);
	}
    });
    add(T4);    
    // Only a hint for the user; nothing in this class checks for the quit word.
    add(new Label("type ShutUp to quit",Label.CENTER));
  }
  public void run(){

  }


}
