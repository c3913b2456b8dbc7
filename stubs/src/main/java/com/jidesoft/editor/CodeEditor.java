/*
 * Stands in for JIDE's commercial com.jidesoft.editor.CodeEditor; written from the callers.
 */
package com.jidesoft.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.jidesoft.editor.tokenmarker.TokenMarker;

/**
 * Scrolling source editor that colours its text with a {@link TokenMarker}, again after every
 * edit, and can show spaces, tabs and line ends. Focus events of the text area are reported as
 * this editor's own.
 */
public class CodeEditor extends JPanel {
	private static final long serialVersionUID = 1L;

	private final Map<Byte, SimpleAttributeSet> styles = new HashMap<Byte, SimpleAttributeSet>();
	private final SimpleAttributeSet plain = new SimpleAttributeSet();
	private final JTextPane textPane;
	private TokenMarker tokenMarker;
	private boolean specialCharactersVisible;
	private boolean highlightPending;

	public CodeEditor() {
		super(new BorderLayout());
		style(TokenMarker.COMMENT, new Color(0, 128, 0), false, true);
		style(TokenMarker.DOC_COMMENT, new Color(63, 95, 191), false, true);
		style(TokenMarker.STRING, new Color(42, 0, 255), false, false);
		style(TokenMarker.CONSTANT, new Color(127, 0, 85), true, false);
		style(TokenMarker.KEYWORD, new Color(127, 0, 85), true, false);
		style(TokenMarker.DECLARATION, new Color(127, 0, 85), true, false);
		style(TokenMarker.TYPE, new Color(0, 0, 192), true, false);
		style(TokenMarker.OPERATOR, Color.DARK_GRAY, false, false);

		textPane = new JTextPane() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (specialCharactersVisible) {
					paintSpecialCharacters(g);
				}
			}
		};
		textPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		textPane.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				scheduleHighlight();
			}

			public void removeUpdate(DocumentEvent e) {
				scheduleHighlight();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		textPane.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				processFocusEvent(new FocusEvent(CodeEditor.this, e.getID(), e.isTemporary(), e.getOppositeComponent()));
			}

			public void focusLost(FocusEvent e) {
				processFocusEvent(new FocusEvent(CodeEditor.this, e.getID(), e.isTemporary(), e.getOppositeComponent()));
			}
		});
		add(new JScrollPane(textPane), BorderLayout.CENTER);
	}

	private void style(byte type, Color color, boolean bold, boolean italic) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setForeground(set, color);
		StyleConstants.setBold(set, bold);
		StyleConstants.setItalic(set, italic);
		styles.put(Byte.valueOf(type), set);
	}

	public String getText() {
		return textPane.getText();
	}

	public void setText(String text) {
		textPane.setText(text);
		textPane.setCaretPosition(0);
		highlight();
	}

	public void setTokenMarker(TokenMarker tokenMarker) {
		this.tokenMarker = tokenMarker;
		highlight();
	}

	public void setSpecialCharactersVisible(boolean visible) {
		specialCharactersVisible = visible;
		textPane.repaint();
	}

	/**
	 * The caret never goes past the end of a line here, as with false; true is not supported.
	 */
	public void setVirtualSpaceAllowed(boolean allowed) {
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// The JPanel constructor sets a font before the text pane exists.
		if (textPane != null && font != null) {
			textPane.setFont(font);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textPane.setEnabled(enabled);
	}

	/**
	 * Attributes cannot change while the document reports an edit, so colouring runs right after.
	 */
	private void scheduleHighlight() {
		if (!highlightPending) {
			highlightPending = true;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					highlight();
				}
			});
		}
	}

	private void highlight() {
		highlightPending = false;
		StyledDocument document = textPane.getStyledDocument();
		int length = document.getLength();
		document.setCharacterAttributes(0, length, plain, true);
		if (tokenMarker == null) {
			return;
		}
		String text;
		try {
			text = document.getText(0, length);
		} catch (BadLocationException e) {
			return;
		}
		for (int[] token : tokenMarker.markTokens(text)) {
			SimpleAttributeSet set = styles.get(Byte.valueOf((byte) token[2]));
			if (set != null) {
				document.setCharacterAttributes(token[0], token[1], set, true);
			}
		}
	}

	/** Marks spaces with a dot, tabs with an arrow and line ends with a pilcrow, in grey. */
	private void paintSpecialCharacters(Graphics g) {
		Rectangle clip = g.getClipBounds();
		if (clip == null) {
			clip = textPane.getVisibleRect();
		}
		int start = textPane.viewToModel2D(clip.getLocation());
		int end = textPane.viewToModel2D(new Point(clip.x + clip.width, clip.y + clip.height));
		String text;
		try {
			text = textPane.getDocument().getText(0, textPane.getDocument().getLength());
		} catch (BadLocationException e) {
			return;
		}
		g.setColor(Color.LIGHT_GRAY);
		for (int i = Math.max(0, start); i <= Math.min(end, text.length()); i++) {
			String mark;
			if (i == text.length() || text.charAt(i) == '\n') {
				mark = "\u00b6";
			} else if (text.charAt(i) == ' ') {
				mark = "\u00b7";
			} else if (text.charAt(i) == '\t') {
				mark = "\u00bb";
			} else {
				continue;
			}
			try {
				Rectangle2D r = textPane.modelToView2D(i);
				if (r != null) {
					g.drawString(mark, (int) r.getX(), (int) (r.getY() + r.getHeight()) - g.getFontMetrics().getDescent());
				}
			} catch (BadLocationException e) {
				return;
			}
		}
	}
}
