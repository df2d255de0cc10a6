/*
 * Builds a two-row AWT panel: the first row holds a "Module Controls" label over a lowerPanel, and
 * the second lists one button per active module under an "Active Modules" label. addNewModule
 * creates the button for module number n, rebuilds the button row and registers a matching card in
 * the lowerPanel. Pressing a button passes its label to the lowerPanel's showContents. clean
 * empties the module arrays and the lowerPanel.
 */
package webflow.frontend.ModuleControls;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CPanel extends Panel implements ActionListener {
    public lowerPanel lp;
    Panel upperPanel;
    Panel llPanel;
    Button buttons[];
    String bnames[];
    ActionListener listeners[];
    Menu menusave;
    Menu menuload;
    MenuItem ss[];
    MenuItem sl[];
    int i;
    int j;
    GridLayout myLayout;
    Label lab;
    Label lab1;
    int maxn;

    /**
     * n sizes the button, name and listener arrays, the button row's grid and the lowerPanel, so
     * module numbers passed later must lie in 1..n.
     */
    public CPanel(int n, String realm) {
	setLayout(new GridLayout (2, 1)); // two rows one column
	lp = new lowerPanel(n,realm);
	maxn=n;
	buttons  = new Button[n];
	bnames   = new String[n];
	listeners = new ActionListener[n];
	upperPanel = new Panel();
	myLayout = new GridLayout(n,1); // n rows, one column
	upperPanel.setLayout(myLayout);

	lab = new Label("Active Modules",Label.CENTER);
	lab.setFont(new Font("Serif",Font.BOLD,14));
	lab.setForeground(Color.blue);
	lab.setBackground(Color.yellow);
	upperPanel.add(lab);

	llPanel = new Panel(new BorderLayout());
	lab1 = new Label("Module Controls",Label.CENTER);
	lab1.setFont(new Font("Serif",Font.BOLD,14));
	lab1.setForeground(Color.blue);
	lab1.setBackground(Color.yellow);
	llPanel.add("North", lab1);
	llPanel.add("Center", lp);

	// Added in this order, llPanel takes the first grid row and upperPanel the second.
	add(llPanel);
	add(upperPanel);

    }

  /**
   * n is 1-based and stored at index n-1. For example, module 3 of class Foo gets the label
   * "Foo.3", which is also its action command and its card name in the lowerPanel.
   */
  public void addNewModule(int n, int controlsType, String className) {
      bnames[n-1] = className  + "."  + n; 
      buttons[n-1] = new Button(bnames[n-1]);
      listeners[n-1] = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
 	    String arg = e.getActionCommand();
 	    lp.showContents(arg);
         }
      };
      buttons[n-1].addActionListener(listeners[n-1]);
      remove(upperPanel);
      upperPanel = new Panel(myLayout);
      upperPanel.add(lab);
      for(int i=0;i<n;i++) {
	 upperPanel.add(buttons[i]);
      }
      // upperPanel was removed above, so llPanel stays in the first row and the rebuilt upperPanel
      // goes into the second.
      add(llPanel);
      add(upperPanel);

      lp.addcard(bnames[n-1],n-1,controlsType);
      // getParent must be non-null here, so this method may only be called after the panel has
      // been added to a container.
      getParent().show();
      lp.showContents(bnames[n-1]);
   }

    public void actionPerformed (ActionEvent e) {
    }

    public void clean() {
      lp.clean();
      // Only the first maxn slots exist; each filled slot is cleared so a later addNewModule
      // starts from empty entries.
      for(int i=0;i<maxn;i++) {
        if(buttons[i]!= null) {
	 buttons[i] = null;
	 bnames[i] = null;
	 listeners[i] = null;
        }
      }
      upperPanel.removeAll();
      remove(upperPanel);
      upperPanel = new Panel(myLayout);
      upperPanel.add(lab);
      getParent().show();
    }
}
