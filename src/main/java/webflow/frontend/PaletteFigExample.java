/*
 * Extends the default graph-editor palette with one extra button, labelled Sample Node, whose
 * action creates a node of the class named in SampleNodeCLASS.
 */
package webflow.frontend;

import java.util.Vector;

import uci.graphedit.ActionCreateNode;
import uci.graphedit.ActiveButton;
import uci.graphedit.PaletteFig;

public class PaletteFigExample extends PaletteFig {
    static final String SampleNodeCLASS = "uci.graphedit.demo.SampleNode";

    public Vector defineButtons() {
        Vector buttons = super.defineButtons(); // start with default palette

        ActionCreateNode createNode =
            new ActionCreateNode(SampleNodeCLASS, null, false);
        // Appended after the default buttons, so it comes last in the palette.
        buttons.addElement(new ActiveButton("Sample Node", createNode));

        return buttons;
    }

}
