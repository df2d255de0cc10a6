/*
 * Shared colors and fonts for the palette buttons, the two palettes and the control panel. Classes
 * that implement this interface can use them as plain names.
 */
package webflow.frontend;

import java.awt.Color;
import java.awt.Font;

public interface UserInterfaceConstants {


    /* Default colors of the palette buttons */
    final static Color Package_Text = Color.black;
    final static Color Package_ButBckColor = Color.white;

    final static Color Module_Text = Color.black;
    final static Color Module_ButBckColor = Color.white;

    final static Color UpButton_Text = Color.black;
    final static Color UpButton_BckColor = Color.white;

    /* Default colors of the palettes. */
    final static Color UpperPaletteBckColor = Color.black;
    /**
     * The upper and lower palettes use opposite backgrounds: black above, white below.
     */
    final static Color LowerPaletteBckColor = Color.white;

    /* ControlPanel colors. */
    final static Color ControlPanelFgClr = Color.black;
    final static Color ControlPanelBgClr = Color.white;

    /* Default fonts of the palette buttons. */
    final static Font PackageFont = new Font("HELVETICA", Font.BOLD, 12);
    /**
     * All three button fonts are 12-point Helvetica and differ only in style: bold for packages,
     * italic for modules, plain for the up button.
     */
    final static Font ModuleFont = new Font("HELVETICA", Font.ITALIC, 12);
    final static Font UpFont = new Font("HELVETICA", Font.PLAIN, 12);

}
