/*
 * Writes the selected figures, with their effects, to a symbol file the user chooses.
 * updateEnabledState allows a single selected composite, or several figures of which none is a
 * BeanContainerFigure. actionPerformed clones the selection into one composite and copies the
 * effects whose ids belong to the cloned figures or their nested leaves into a GroupEffects. It
 * then moves the composite to the origin, renames link tags to numbered placeholders, and
 * serializes everything as one FigureEffectSetData. A failed write is reported in a dialog.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.DrawConstantResources;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.util.SymbolFileFilter;
import com.nortenor.uclair.library.FigureEffectSetData;

import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

public class SaveSymbolAction extends AbstractSelectedAction {

	/**
	 * Created on first use and then kept, so later save dialogs start where the previous one
	 * ended.
	 */
	private JFileChooser saveFileChooser = null;
	private SymbolFileFilter filter = new SymbolFileFilter();

	@Override
	protected void updateEnabledState() {
		// Starts false, so with no view or an empty selection the action is disabled.
		boolean state = false;
		DrawingView view = this.getView();

		if (null != view && view.isEnabled() && 0 < view.getSelectionCount()) {
			state = true;
			Set<Figure> selection = this.getView().getSelectedFigures();

			/*
			 * If 1 figure selected, save only if composite figure.
			 */
			if (1 == selection.size()) {
				Object figure = selection.iterator().next();

				state = figure instanceof CompositeFigure;
			} /* If >1 figures selected, save only if none are bean container figures. */
			else {
				Iterator<Figure> figi = selection.iterator();
				while (figi.hasNext()) {
					Figure figure = figi.next();
					if (figure instanceof BeanContainerFigure) {
						state = false;
						break;
					}
				}
			}
		}
		this.setEnabled(state);
	}
    /** Creates a new instance. */
    public SaveSymbolAction(DrawingEditor editor) {
        super(editor);
    }

	/**
	 * Saves the selected figures and their effects into a symbol file.
	 * @param evt Ignored
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (null == saveFileChooser) {
			saveFileChooser = new JFileChooser();
			saveFileChooser.setFileFilter(filter);
		}
		JComponent parent = getView().getComponent();
		int returnVal = saveFileChooser.showSaveDialog(parent);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			// Ensure file has correct extension
			File file = saveFileChooser.getSelectedFile();
			// A name the filter rejects gets a dot and the filter's extension appended in the same
			// folder, so a file named pump becomes pump, a dot, then that extension.
			if (!filter.accept(file)) {
				file = new File(file.getParentFile(), file.getName() + "." + filter.extension());
			}

			List<Figure> selectedFigures = new ArrayList<Figure>(getView().getSelectedFigures());
			HMIDrawingEffects effects = ((HMIDrawingView)getView()).getDrawingEffects();
			CompositeFigure composite = null;
			GroupEffects groupEffects = new GroupEffects();

			/*
			 * If 1 figure is selected and it is a composite, save it
			 */
			if (1 == selectedFigures.size()) {
				Figure figure = selectedFigures.get(0);
				if (figure instanceof CompositeFigure) {
					// The translation below is applied to this clone, not to the selected figure.
					composite = (CompositeFigure) CloneMaker.clone(figure);
					List<String> ids = this.getChildrenIdList(composite);
					// The composite's own id joins its leaf ids, so an effect attached to the
					// group itself is saved too.
					ids.add(AttributeKeys.ID.get(composite));
					Map<String, Effect> map = effects.findByIds(ids);
					if (!map.isEmpty()) {
						Iterator<String> iti = map.keySet().iterator();
						while (iti.hasNext()) {
							String id = iti.next();
							groupEffects.addEffect(id, (Effect) map.get(id).clone());
						}
					}
				}
			} /*
			 * Otherwise save selection
			 * as a new composite
			 */
			else {
				// Several figures are wrapped in a fresh HMIGroupFigure. Each is cloned first, and
				// the clone, not the selected figure, is added.
				composite = new HMIGroupFigure();
				Iterator<Figure> figi = selectedFigures.iterator();
				while (figi.hasNext()) {
					Figure figure = figi.next();
					figure = (Figure) CloneMaker.clone(figure);					
					// A clone that comes back null is left out of the symbol.
					if (null != figure) {
						String id = AttributeKeys.ID.get(figure);

						composite.add(figure);
						// A nested composite saves effects for all its leaves and for itself. A
						// plain figure saves only the effect stored under its own id.
						if (figure instanceof CompositeFigure) {
							List<String> ids = this.getChildrenIdList((CompositeFigure) figure);
							ids.add(id);
							Map<String, Effect> map = effects.findByIds(ids);
							if (!map.isEmpty()) {
								Iterator<String> iti = map.keySet().iterator();
								while (iti.hasNext()) {
									String key = iti.next();
									groupEffects.addEffect(key, (Effect) map.get(key).clone());
								}
							}
						} else {
							Effect effect = effects.findById(id);
							if (null != effect) {
								if (null == groupEffects) {
									groupEffects = new GroupEffects();
								}
								groupEffects.addEffect(id, (Effect) effect.clone());
							}
						}
					}
				}
			}

			// Stays null only when one figure was selected and it was not composite, in which case
			// nothing is written.
			if (null != composite) {
				// adjust coordinates so top-left corner is at (0,0)
				Point2D.Double pos = composite.getStartPoint();
				composite.transform(AffineTransform.getTranslateInstance(-pos.x, -pos.y));

				FigureEffectSetData data = new FigureEffectSetData(composite);

				if (!groupEffects.isEmpty()) {
					Set<String> tags = groupEffects.getLinkTags();
					// Each distinct link tag is renamed in set iteration order, so with two tags
					// the first seen becomes ??tag1 and the second ??tag2.
					int i = 1;
					Iterator<String> iti = tags.iterator();

					while (iti.hasNext()) {
						String oldKey = iti.next();
						String newKey = "??tag" + i++;

						groupEffects.changeLinkTag(oldKey, newKey);
					}
					data.setEffect(groupEffects);
				}

				// try-with-resources closes both streams even when writing fails. The whole
				// FigureEffectSetData is written as one serialized object, so everything it
				// references must be Serializable.
				try (FileOutputStream fos = new FileOutputStream(file);
						ObjectOutputStream out = new ObjectOutputStream(fos)) {
					out.writeObject(data);
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
					// The failure message is the file name followed by a localized text from
					// DrawConstantResources.
					JOptionPane.showMessageDialog(parent,
							file.getName() + DrawConstantResources.getString("SaveSymbolAction.fail.msg"));
				}
			}
		}
	}

	/**
	 * Collects ids depth first. A composite child contributes its leaves' ids, never its own, so a
	 * group nested in a group adds only its leaves, and callers add the top id themselves. A null
	 * figure yields an empty list.
	 */
	public List<String> getChildrenIdList(CompositeFigure figure) {
		List<String> list = new LinkedList<String>();

		if (null != figure) {
			List<Figure> children = figure.getChildren();

			for (Figure child : children) {
				if (child instanceof CompositeFigure) {
					list.addAll(getChildrenIdList((CompositeFigure) child));
				} else {
					String id = AttributeKeys.ID.get(child);
					list.add(id);
				}
			}
		}
		return list;
	}
}
