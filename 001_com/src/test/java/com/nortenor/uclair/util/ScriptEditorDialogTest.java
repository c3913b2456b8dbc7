/*
 * Opens a ScriptEditorDialog on the Swing event thread and checks its editor and its OK button.
 * Valid code is shown with Groovy styling and, after an edit, is returned by getScriptCode, and OK
 * disposes the dialog. Code that does not validate keeps the dialog open and returns null. Each
 * test creates script engines before the dialog and disposes both afterwards.
 */
package com.nortenor.uclair.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.swing.JideSwingUtilities;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The script editor dialog shows the code handed in with Groovy highlighting, and OK returns the
 * edited code once it validates.
 */
public class ScriptEditorDialogTest {

	private ScriptEditorDialog dialog;

	@BeforeEach
	public void setUp() throws Exception {
		EngineManager.createInstance(false);
		// Swing components are built and disposed on the event thread, so every dialog call goes
		// through invokeAndWait.
		SwingUtilities.invokeAndWait(() -> dialog = new ScriptEditorDialog(new JDialog()));
	}

	@AfterEach
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
		EngineManager.disposeEngines();
	}

	@Test
	public void showsHighlightsAndReturnsEditedCode() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.setScriptCode("def total = 1 // start");
			dialog.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> { }); // the editor colours the text in a later event
		JTextPane editor = (JTextPane) JideSwingUtilities.getDescendantOfClass(JTextPane.class, dialog);
		StyledDocument document = editor.getStyledDocument();
		assertEquals("def total = 1 // start", editor.getText());
		// "def" is a Groovy keyword, "total" is not, and the comment has its own style.
		assertTrue(StyleConstants.isBold(attributesAt(document, 0)));
		assertFalse(StyleConstants.isBold(attributesAt(document, 4)));
		assertTrue(StyleConstants.isItalic(attributesAt(document, 15)));

		SwingUtilities.invokeAndWait(() -> editor.setText("def total = 2"));
		// The button is found by its localized label, so the test follows the same Messages key
		// the dialog uses.
		SwingUtilities.invokeAndWait(() -> button(dialog, Messages.getString("ScriptEditor.Button.Ok")).doClick());

		assertEquals("def total = 2", dialog.getScriptCode());
		// Not displayable means OK disposed the dialog after accepting the code.
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void okOnInvalidCodeKeepsDialogOpenAndReturnsNothing() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The assignment has no right-hand side, so validation fails.
			dialog.setScriptCode("def total = ");
			dialog.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> button(dialog, Messages.getString("ScriptEditor.Button.Ok")).doClick());

		assertNull(dialog.getScriptCode());
		assertTrue(dialog.isDisplayable());
	}

	private static AttributeSet attributesAt(StyledDocument document, int offset) {
		return document.getCharacterElement(offset).getAttributes();
	}

	/** The button with the given text inside the container. */
	static AbstractButton button(Container container, String text) {
		Component found = JideSwingUtilities.getRecursively(container, new JideSwingUtilities.GetHandler() {
			public boolean condition(Component c) {
				return c instanceof AbstractButton && text.equals(((AbstractButton) c).getText());
			}

			public Component action(Component c) {
				return c;
			}
		});
		// Failing here names the missing label, rather than leaving a null to fail later at the
		// click.
		if (found == null) {
			throw new AssertionError("no button " + text);
		}
		return (AbstractButton) found;
	}
}
