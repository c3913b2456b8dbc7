/* Stands in for JHotDraw's TextTool; written from the callers in 002_com. */
package org.jhotdraw.draw;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jhotdraw.undo.CompositeEdit;

/**
 * Creates a text holder figure at a click, at the size it has with its empty text (at least the
 * minimal width; the minimal height where it has none), and types its text in an in-place editor
 * over the view, in the figure's font, so a drag never rescales it; a text area is spanned by a drag
 * from the anchor instead and its editor opens on the release; beginEdit also edits an existing
 * figure (SelectionTool calls it on a double click). The editor ends on Enter in a one-line field
 * or when it loses the focus: a new figure still empty is removed, otherwise the creation with its
 * text, or the text change, is one undoable edit.
 */
public class TextTool extends CreationTool {

	public TextTool(TextHolderFigure prototype) {
		super(prototype);
	}

	public void mousePressed(MouseEvent evt) {
		DrawingView view = getView();
		if (view == null || !view.isEnabled()) {
			return;
		}
		anchor = evt.getPoint();
		Point2D.Double p = constrainPoint(view.viewToDrawing(evt.getPoint()));
		createdFigure = createFigure();
		Rectangle2D.Double b = createdFigure.getBounds();
		createdFigure.setBounds(p, new Point2D.Double(p.x + Math.max(b.width, minimalSize.width),
				p.y + (b.height > 0 ? b.height : minimalSize.height)));
		view.getDrawing().add(createdFigure);
		if (!(createdFigure instanceof TextAreaFigure)) {
			beginEdit((TextHolderFigure) createdFigure, view, true);
		}
	}

	public void mouseDragged(MouseEvent evt) {
		if (createdFigure instanceof TextAreaFigure && (Math.abs(anchor.x - evt.getX()) >= minimalSizeTreshold.width
				|| Math.abs(anchor.y - evt.getY()) >= minimalSizeTreshold.height)) {
			super.mouseDragged(evt);
		}
	}

	public void mouseReleased(MouseEvent evt) {
		if (createdFigure != null) {
			Figure figure = createdFigure;
			createdFigure = null;
			if (figure instanceof TextAreaFigure) {
				beginEdit((TextHolderFigure) figure, getView(), true);
			}
			creationFinished(figure);
		}
	}

	/** Shows the in-place editor of the figure's text over the view, in the figure's font. */
	public static void beginEdit(final TextHolderFigure figure, final DrawingView view, final boolean isNew) {
		final String oldText = figure.getText();
		final JTextComponent field = figure instanceof TextAreaFigure ? new JTextArea(oldText) : new JTextField(oldText);
		if (field instanceof JTextArea) {
			((JTextArea) field).setLineWrap(true);
		}
		field.setFont(figure.getFont().deriveFont((float) (figure.getFontSize() * view.getScaleFactor())));
		Rectangle r = view.drawingToView(figure.getBounds());
		field.setBounds(r.x, r.y, Math.max(r.width, 100), Math.max(r.height, field.getPreferredSize().height));
		final JComponent c = view.getComponent();
		c.add(field, 0);
		field.requestFocusInWindow();
		final Runnable end = new Runnable() {
			public void run() {
				if (field.getParent() == null) {
					return;
				}
				c.remove(field);
				c.repaint();
				Drawing drawing = view.getDrawing();
				String text = field.getText();
				if (isNew && text.isEmpty()) {
					drawing.remove(figure);
					return;
				}
				if (!isNew && text.equals(oldText)) {
					return;
				}
				CompositeEdit edit = new CompositeEdit(isNew ? "Create Figure" : "Edit Text");
				drawing.fireUndoableEditHappened(edit);
				figure.willChange();
				figure.setText(text);
				figure.changed();
				if (isNew) {
					fireCreated(drawing, figure);
				}
				drawing.fireUndoableEditHappened(edit);
			}
		};
		field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				end.run();
			}
		});
		if (field instanceof JTextField) {
			((JTextField) field).addActionListener(e -> end.run());
		}
	}
}
