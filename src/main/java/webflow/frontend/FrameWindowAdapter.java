/*
 * Window listener tied to one editor that overrides only the iconified and closed callbacks,
 * leaving both without any action.
 */
package webflow.frontend;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import uci.graphedit.Editor;

  final class FrameWindowAdapter extends WindowAdapter {
    
    private final Editor curEditor ;

    public void windowIconified
    (WindowEvent e) {
    } // do nothing
    
    public void windowClosed
    (WindowEvent e) {
    } // do nothing
    
    FrameWindowAdapter (Editor ed) {
	curEditor = ed ;
    }
  }
