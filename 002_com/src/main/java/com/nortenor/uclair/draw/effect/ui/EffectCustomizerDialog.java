/*
 * Modeless, always-on-top dialog that edits the effects attached to one drawing figure and commits
 * them with undo support. A caller first calls setFigure, which records the figure and the
 * editor's active view and chooses which effect tabs the embedded EffectListCustomizer shows. The
 * caller then calls setEffectList, which loads an existing list or starts an empty one. Pressing
 * apply validates every shown tab, copies the panel values into a clone of the list, stores that
 * clone in the view's drawing effects or in the parent group, and posts an undoable edit; cancel
 * just closes. Both setters must run before apply, since apply reads target, targetView and
 * effect.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.EscapeDialog;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.undo.EffectUndoableEdit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.TextHolderFigure;

/**
 * 특수효과 설정 다이얼로그
 */
public class EffectCustomizerDialog extends EscapeDialog implements ActionListener {
	static final long serialVersionUID = 1L;
	public static final String TITLE = Messages.getString("EffectCustomizerDialog.title"); //$NON-NLS-1$
	public static final String OK_NAME = Messages.getString("EffectCustomizerDialog.ok.name"); //$NON-NLS-1$
	public static final String CANCEL_NAME = Messages.getString("EffectCustomizerDialog.cancel.name"); //$NON-NLS-1$

	/**
	 * EFFECT을 설정하는 도면
	 */
	private DrawingEditor editor;
	/**
	 * Figure whose effects are edited; its ID attribute is the key under which apply stores the
	 * new list and the undo edit records it.
	 */
	private Figure target;
	/**
	 * Active view captured in setFigure; apply writes to this view even if another view has become
	 * active since.
	 */
	private HMIDrawingView targetView;

	/**
	 * EFFECT 설정 커스터마이저
	 */
	private EffectListCustomizer effectCustomizer;
	/**
	 * 버튼 판넬
	 */
	private JPanel buttonPanel;
	/**
	 * "적용" 버튼
	 */
	private JButton applyButton;
	/**
	 * "취소" 버튼
	 */
	private JButton cancelButton;

	/**
	 * 효과
	 */
	private GroupEffects parentEffect;
	/**
	 * List shown in the panels; in create mode this is the new empty EffectList made by
	 * setEffectList.
	 */
	private EffectList effect;
	/**
	 * 설정 가능한 EFFECT
	 */
	private int availableEffect = 0;
	/**
	 * EFFECT 생성 모드
	 */
	private boolean isCreateMode = false;

	/**
	 * 초기화
	 */
	private void initialize() {

		effectCustomizer = new EffectListCustomizer();
		this.setMinimumSize(new Dimension(520, 480));
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints4.gridy = 0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		// Column 0 takes all spare width and anchors east, so both buttons sit at the right edge
		// with cancel 5 pixels after apply.
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.gridy = 0;
		applyButton = new JButton(OK_NAME);
		applyButton.setPreferredSize(new Dimension(80, 25));
		applyButton.addActionListener(this);
		cancelButton = new JButton(CANCEL_NAME);
		cancelButton.setPreferredSize(new Dimension(80, 25));
		cancelButton.addActionListener(this);
		buttonPanel.add(applyButton, gridBagConstraints3);
		buttonPanel.add(cancelButton, gridBagConstraints4);

		this.setLayout(new BorderLayout(5, 5));
		this.add(effectCustomizer, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);
		this.pack();

		// Pressing Enter in the dialog triggers apply.
		this.getRootPane().setDefaultButton(applyButton);
	}

	/**
	 * 생성자
	 * 
	 * @param editor
	 *            EFFECT을 설정하는 도면
	 */
	public EffectCustomizerDialog(JFrame frame, DrawingEditor editor) {
		// The false argument makes the dialog modeless, so showing it does not block the caller.
		super(frame, TITLE, false);
		this.setAlwaysOnTop(true);
		this.editor = editor;
		initialize();
	}

	/**
	 * EFFECT를 설정할 대상 Figure설정
	 * 
	 * @param target
	 */
	public void setFigure(Figure target) {
		this.target = target;
		// The cast requires the editor's active view to be an HMIDrawingView.
		this.targetView = (HMIDrawingView) editor.getActiveView();
		setTitle(TITLE + " - " + AttributeKeys.ID.get(target)); //$NON-NLS-1$
		// Reset first, so a figure that is neither an SVG bean nor an HMIFigure ends with mask 0
		// and gets no tabs at all.
		availableEffect = 0;
		if (target instanceof BeanContainerFigure) {
			JComponent bean = ((BeanContainerFigure) target).getBean();
			// SVG인 경우에는 SVG 이펙트 설정
			if (((BeanContainerFigure) target).isSVG()) {
				// 1536 is 0x400 plus 0x200, the bits EffectListCustomizer tests for the SVG and
				// touch tabs.
				availableEffect = 1536; // SVG, 터치 이펙트
				effectCustomizer.setSVG(((BatikComponent) bean));
			}
		} else if (target instanceof HMIFigure) {
			// 나타남, 깜빡임, 이동, 채우기, 색 변경, 터치, 드랙 이펙트
			availableEffect = 847;
			// 847 is 0x34F, setting bits 0x1, 0x2, 0x4, 0x8, 0x40, 0x100 and 0x200; a text holder
			// adds 0x80, giving 975 (0x3CF).
			if (target instanceof TextHolderFigure) {
				availableEffect += 128; // 텍스트 값 표시 이펙트
			}
		}
		// This rebuilds the tab set, and it must run before apply because syntaxCheck and
		// getEffectList only visit panels whose bit is set.
		effectCustomizer.setAvailableEffect(availableEffect);
	}

	public EffectList getEffectList() {
		return effect;
	}

	public void setEffectList(GroupEffects parentEffect, EffectList effect) {
		this.parentEffect = parentEffect;
		this.effect = effect;
		// A null list means the figure has no effects yet; apply then records null as the prior
		// state in the undo edit.
		isCreateMode = (null == this.effect);
		if (isCreateMode) {
			this.effect = new EffectList();
		}
		effectCustomizer.setEffectList(this.effect);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == applyButton) {
			try {
				// 각 Effect별 문법 체크~
				effectCustomizer.syntaxCheck();

				// EFFECT LIST의 undo/redo를 위해 원본을 복제.
				EffectList oldEffectList = null;
				EffectList newEffectList = null;
				EffectUndoableEdit undo = null;
				// The list is cloned twice: one clone is kept as the prior state for undo, and the
				// other receives the panel values.
				oldEffectList = (EffectList) CloneMaker.clone(effect);
				newEffectList = (EffectList) CloneMaker.clone(effect);
				// Only when some shown panel differs from the stored effect is the list stored and
				// an undo edit posted; otherwise the dialog just closes.
				if (effectCustomizer.getEffectList(newEffectList)) {
					HMIDrawingView activeView = targetView;
					String id = AttributeKeys.ID.get(target);
					// Without a parent group, the list goes to the view's drawing-wide effects,
					// keyed by figure ID; with one, it goes into that group's effects.
					if (null == parentEffect) {
						activeView.getDrawingEffects().update(id, newEffectList);
					} else {
						parentEffect.updateEffect(id, newEffectList);
					}

					undo = null;	
					if (isCreateMode) {
						undo = new EffectUndoableEdit(activeView, id, parentEffect, null, newEffectList);
					} else {
						undo = new EffectUndoableEdit(activeView, id, parentEffect, oldEffectList, newEffectList);
					}
					
					if (null != undo) {
						activeView.getDrawing().fireUndoableEditHappened(undo);
					}
				}

				// This runs only if syntaxCheck passed; a validation failure skips it, shows the
				// message and leaves the dialog open for correction.
				this.dispose();
			} catch (BeanValueIncorrectExeception e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), "경고",JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			}
		} else if (event.getSource() == cancelButton) {
			this.dispose();
		}
	}
}
