/*
 * Saves the selected figures as a new symbol in the shared graphic library, together with copies
 * of the effects tied to them. The enabled rule decides which selections qualify. On action, a
 * dialog supplies the category, name and description. The selection is cloned into one composite,
 * its figure ids are gathered with getChildrenIdList and looked up in the view's drawing effects,
 * and the cloned effects are stored with the moved figure copy as the symbol data.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.common.ui.WindowUtilities;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.library.FigureEffectSetData;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.library.Symbol;
import com.nortenor.uclair.library.ui.SymbolAddDialog;

import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

public class AddLibraryAction extends AbstractSelectedAction {
	/**
	 * Example: one selected group is allowed but one non-composite figure is not; three figures
	 * are allowed unless any of them is a BeanContainerFigure.
	 */
	protected void updateEnabledState() {
		boolean enabled = false;
		DrawingView view = getView();
		if ((null != view) && view.isEnabled() && (view.getSelectionCount() > 0)) {
			Set<Figure> slectedFigures = getView().getSelectedFigures();
			if (slectedFigures.size() == 1) {
				enabled = (slectedFigures.iterator().next() instanceof CompositeFigure);
			} else {
				enabled = true;
				for (Figure figure : slectedFigures) {
					if (figure instanceof BeanContainerFigure) {
						enabled = false;
						break;
					}
				}
			}
		}
		setEnabled(enabled);
	}
	public AddLibraryAction(DrawingEditor editor) {
		super(editor);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		SymbolAddDialog addDialog = new SymbolAddDialog(null, GraphicLibrary.getInstance());
		WindowUtilities.centerWindow(addDialog);
		addDialog.setVisible(true);
		// The dialog's fields are read after setVisible returns; a null category or name ends the
		// action without touching the library.
		String category = addDialog.getCategoryName();
		String name = addDialog.getNewSymbolName();
		String description = addDialog.getDescription();
		if ((null == category) || (null == name)) {
			return;
		}
		Symbol symbol = new Symbol();
		CompositeFigure sf;
		List<Figure> selectedFigures = new ArrayList<Figure>(getView().getSelectedFigures());
		HMIDrawingEffects drawingEffects = ((HMIDrawingView) getView()).getDrawingEffects();
		GroupEffects effects = new GroupEffects();
		// A single selection is used only if it is composite. Its clone becomes the symbol, and
		// its own id is added to the leaf ids so that effects on the group itself are kept too.
		if (selectedFigures.size() == 1) {
			Figure top = selectedFigures.get(0);
			if (top instanceof CompositeFigure) {
				sf = (CompositeFigure) CloneMaker.clone(top);
				List<String> refList = getChildrenIdList(sf);
				refList.add(AttributeKeys.ID.get(sf));
				Map<String, Effect> effectMap = drawingEffects.findByIds(refList);
				if (!effectMap.isEmpty()) {
					for (Iterator<String> iterator = effectMap.keySet().iterator(); iterator.hasNext();) {
						String id = iterator.next();
						effects.addEffect(id, (Effect) effectMap.get(id).clone());
					}
				}
			} else {
				// A single non-composite figure leaves sf null, so nothing is stored.
				sf = null;
			}
		} else {
			// Several figures are wrapped in a new group of their clones; a figure whose clone is
			// null is skipped.
			sf = new HMIGroupFigure();
			for (Figure figure : selectedFigures) {
				if (null != (figure = (Figure) CloneMaker.clone(figure))) {
					// クローン
					String id = AttributeKeys.ID.get(figure);
					sf.add(figure);
					if (figure instanceof CompositeFigure) {
						List<String> refList = getChildrenIdList((CompositeFigure) figure);
						refList.add(id);
						Map<String, Effect> effectMap = drawingEffects.findByIds(refList);
						if (!effectMap.isEmpty()) {
							for (String refId : effectMap.keySet()) {
								effects.addEffect(refId, (Effect) effectMap.get(refId).clone());
							}
						}
					} else {
						Effect effect = drawingEffects.findById(id);
						if (null != effect) {
							effects.addEffect(id, (Effect) effect.clone());
						}
					}
				}
			}
		}
		if (null != sf) {
			Point2D.Double location = sf.getStartPoint();
			// Moves the copy so its start point sits at the origin; for example, a start of (40,
			// 25) becomes a translation by (-40, -25).
			sf.transform(AffineTransform.getTranslateInstance(-location.x,  -location.y));
			FigureEffectSetData setData= new FigureEffectSetData(sf);
			if (!effects.isEmpty()) {
				// 仮データタグ
				Set<String> tagSet = effects.getLinkTags();
				// Each link tag is renamed in the set's iteration order, so three tags become
				// ??tag1, ??tag2 and ??tag3.
				int tag = 1;
				for (String linkTag : tagSet) {
					effects.changeLinkTag(linkTag, "??tag" + tag++);
				}
				setData.setEffect(effects);
			}
			symbol.setName(name);
			symbol.setDescription(description);
			symbol.setType(2);
			symbol.setSymbolData(setData);
			GraphicLibrary.getInstance().getCategory(category).addSymbol(name, symbol);
		}
	}
	/**
	 * Collects the ids of leaf figures at any depth; nested composites contribute their children
	 * but not their own id. For a group holding leaf B and a group C with leaf D, the result is
	 * [B, D].
	 */
	public List<String> getChildrenIdList(CompositeFigure parent) {
		List<String> curIdMapList = new LinkedList<String>();
		if (null != parent) {
			List<Figure> children = parent.getChildren();
			for (Figure figure : children) {
				if (figure instanceof CompositeFigure) {
					// 複合図形
					curIdMapList.addAll(getChildrenIdList((CompositeFigure)figure));
					continue;
				}
				curIdMapList.add(AttributeKeys.ID.get(figure));
			}
		}
		return curIdMapList;
	}
}
