/*
 * Opens an editor for the visual effect attached to the selected figure, looking effects up by the
 * figure's ID attribute in the drawing's effect registry. updateEnabledState decides, for a single
 * selection, whether a matching effect exists or may be edited. actionPerformed repeats that
 * lookup to pick either a group-effect dialog or the general effect customizer. Figures inside a
 * group keep their effects in the root group's GroupEffects entry rather than in the top-level
 * registry, so both paths branch on isGroupElement. findChildEffects separately gathers the
 * effects of a group's leaf figures.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.action.ui.EffectGroupDialog;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.effect.ui.EffectCustomizerDialog;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.action.AbstractSelectedAction;

public class EffectEditAction extends AbstractSelectedAction {
	/**
	 * Depth-first walk: nested groups are flattened into the result and are never looked up
	 * themselves, and leaves without an effect are skipped, so a group with no effects yields an
	 * empty list.
	 */
	protected List<Effect> findChildEffects(HMIDrawingEffects drawingEffect, HMIGroupFigure effectFigure) {
		List<Effect> effectChildren = new LinkedList<Effect>();
		List<Figure> groupChildren = effectFigure.getChildren();
		
		for(Figure child : groupChildren) {
			if(child instanceof HMIGroupFigure) {
				effectChildren.addAll(
					findChildEffects(drawingEffect, (HMIGroupFigure)child));
				continue;	
			}

			String childId = AttributeKeys.ID.get(child);
			Effect childEffect = drawingEffect.findById(childId);
			if(null != childEffect) {
				effectChildren.add(childEffect);
			}

		}
		return effectChildren;
	} 
	
	protected void updateEnabledState() {
		boolean newValue = (null != getView() && getView().isEnabled());
		if(newValue) {
			// Exactly one figure must be selected; zero or several disables the action.
			newValue = (getView().getSelectionCount() == 1);
			if(newValue) {
				HMIDrawingEffects  drawingEffect = ((HMIDrawing)getDrawing()).getDrawingEffects();
				HMIFigure  effectFigure = (HMIFigure) getView().getSelectedFigures().iterator().next();
				String effectTarget = AttributeKeys.ID.get(effectFigure);
				
				// An effect already registered under the figure's ID enables the action straight
				// away.
				newValue = (drawingEffect.get(effectTarget) != null);
				
				if(!newValue) {
					if(!effectFigure.isGroupElement() ) {
						boolean isBeanComponent =true;
						boolean isSvgFigure =true;
						
						// figure type 20 is a bean container figure
						if(effectFigure.getFigureType() != HMIFigure.TYPE_BEANS ) {
							isBeanComponent =false;
						}

						isSvgFigure = (isBeanComponent)?((BeanContainerFigure)effectFigure).isSVG():false;
						// Net result for a figure outside any group: enabled unless it is a bean
						// container whose isSVG returns false.
						newValue = (!isBeanComponent)? true : ( isBeanComponent? isSvgFigure : true);
					} else {
						CompositeFigure groupFigure = effectFigure.getRootGroup();
						GroupEffects groupEffect = (GroupEffects)drawingEffect.get(AttributeKeys.ID.get(groupFigure));
						
						if(null != groupEffect) {
							// A group member is enabled only when its root group has a
							// GroupEffects entry holding the member's ID; otherwise it stays
							// disabled.
							newValue =  (groupEffect.get(effectTarget) != null);		
						}
					}
					
				}
				
			}
		}
		setEnabled(newValue);
	}
	
	private EffectCustomizerDialog effectDialog = null;	
	
    public EffectEditAction(DrawingEditor editor) {
        super(editor);
    }
    
    public void actionPerformed(ActionEvent evt) {
    	if(getView() == null || getView().getSelectedFigures().isEmpty()) return;
    		
    	HMIDrawingEffects  drawingEffect = ((HMIDrawingView)getView()).getDrawingEffects();
    	// Only the first figure of the selection is used, however many are selected.
    	HMIFigure  effectFigure = (HMIFigure)getView().getSelectedFigures().iterator().next();
    	String effectTarget = AttributeKeys.ID.get(effectFigure);
    	boolean isGroupEffectCustomizer = false;
    	boolean isEffectCustomizer = true;
    	Effect  effect =null;
    	GroupEffects groupEffect = null;
    	
    	boolean isGroupChild = effectFigure.isGroupElement();
    	if(isGroupChild) {
    		CompositeFigure groupFigure = effectFigure.getRootGroup();
    		groupEffect = (GroupEffects)drawingEffect.get(AttributeKeys.ID.get(groupFigure));
    		 if(null != groupEffect) {
				 effect =  (groupEffect.get(effectTarget));;
			 }
    	} else {
    		 effect = drawingEffect.get(effectTarget);
    	}
    	
    	
    		
   	 	if(null != effect) {
   	 		// type -2 marks a group effect
   	 		isGroupEffectCustomizer = effect.getType() == Effect.GROUP_EFFECT_IDX;
   	 	} else {
   	 		// With no effect found, a group member gets no dialog at all, and a standalone figure
   	 		// gets the customizer only when it is not itself a group.
   	 		if(isGroupChild) {
   	 			isEffectCustomizer = false;
   	 		} else {
   	 			isEffectCustomizer = !(effectFigure instanceof  HMIGroupFigure);
   			}
   	 	}
   	 	if(isEffectCustomizer) {
   	 		if(isGroupEffectCustomizer) {
   	 			// The group dialog is built anew on each call and is owned by the window of the
   	 			// component that fired the event.
   	 			EffectGroupDialog dialog= new EffectGroupDialog(
       					(JFrame)SwingUtilities.getWindowAncestor(
       						(Component)evt.getSource() ));
   	 			
   	 			
   	 			dialog.setGroupEffects(effectTarget, groupEffect, (GroupEffects)effect);
   	 			dialog.setDrawingEffects(drawingEffect);
   	 			dialog.setEditor(getEditor());
   	 			dialog.setVisible(true);
   	 			
   	 			((GroupEffects)effect).get(effectTarget);
   	 			
   	 		} else {
   	 			// The customizer dialog is created once and reused. It is handed the figure and
   	 			// the effect, which is null for a standalone figure that has no effect yet.
   	 			if(null == effectDialog) {
   		       		effectDialog = new EffectCustomizerDialog(
   	       					(JFrame)SwingUtilities.getWindowAncestor(getView().getComponent() ),
   	       					getEditor());
   	       		}
   	 			effectDialog.setFigure(effectFigure);
   	       		effectDialog.setEffectList(groupEffect, (EffectList)effect);
   	       		effectDialog.setVisible(true);
   	 		}
   	 	}
    }
}
