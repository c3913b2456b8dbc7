/*
 * Stands in for the JDK's com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which only the JDK on
 * Windows holds; written from its caller, jide-oss's StyledLabel UI (BasicStyledLabelUI), which
 * tests the current look and feel against this class whenever it paints and fails without it.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.UIManager;

/**
 * The Windows look and feel, which this platform cannot install: no current look and feel is one,
 * so a StyledLabel paints its mnemonic as under any other look and feel.
 */
public class WindowsLookAndFeel {

	/** Mnemonics are hidden until Alt is pressed, unless the UI defaults show them. */
	public static boolean isMnemonicHidden() {
		return !UIManager.getBoolean("Button.showMnemonics");
	}
}
