/*
 * Shows a fixed placeholder panel saying a module has no controls, with the four text rows centred
 * between three blank rows above and below.
 */
package webflow.frontend.ModuleControls;

import java.awt.GridLayout;
import java.awt.Label;

public class controls0 extends controls {
  controls0(){
    setLayout(new GridLayout(10,1));
    add(new Label(" ")); add(new Label(" ")); add(new Label(" ")); 
    add(new Label("No controls",Label.CENTER));
    add(new Label("defined",Label.CENTER));
    add(new Label("for",Label.CENTER));
    add(new Label("this module",Label.CENTER));
    add(new Label(" ")); add(new Label(" ")); add(new Label(" "));
  }
}
