/*
 * Tabbed editor that holds one panel per effect kind and moves effects between those panels and an
 * EffectList. An int bit mask decides which panels are live: setAvailableEffect rebuilds the tabs
 * from it, and syntaxCheck and getEffectList visit only the panels whose bit is set, in the same
 * order. setEffectList fills every panel from the list's slots regardless of the mask.
 * getEffectList writes panel results back into a given list and reports whether any slot changed.
 * The move and drag panels are linked to each other at construction.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.effect.BlinkEffect;
import com.nortenor.uclair.draw.effect.ColorChangeEffect;
import com.nortenor.uclair.draw.effect.DragEffect;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.EmergeEffect;
import com.nortenor.uclair.draw.effect.FillEffect;
import com.nortenor.uclair.draw.effect.MoveEffect;
import com.nortenor.uclair.draw.effect.SVGEffect;
import com.nortenor.uclair.draw.effect.TagValueEffect;
import com.nortenor.uclair.draw.effect.TouchEffect;

/**
 * 효과 설정 커스터마이저
 *	
 */
public class EffectListCustomizer extends JideTabbedPane {

	/**
	 * 나타남 효과 정보 패널
	 */
	private EmergeEffectPanel emergeInfoPanel;
	/**
	 * 깜빡임 효과 정보 패널
	 */
	private BlinkEffectPanel blinkInfoPanel;
	/**
	 * 이동 효과 정보 패널
	 */
	private MoveEffectPanel moveInfoPanel;
	/**
	 * 드랙 효과 정보 패널
	 */
	private DragEffectPanel dragInfoPanel;
	/**
	 * 채우기 색 변경 효과 정보 패널
	 */
	private FillEffectPanel fillInfoPanel;
	/**
	 * 텍스트 색 변경 효과 정보 패널
	 */
	private ColorChangeEffectPanel colorChangeInfoPanel;
	/**
	 * 텍스트 값 표시 정보 패널
	 */
	private TagDisplayPanel tagDisplayPanel;
	/**
	 * 터치 효과 정보 패널
	 */
	private TouchEffectPanel touchInfoPanel;
	/**
	 * SVG 효과 정보 패널
	 */
	private SVGEffectPanel svgInfoPanel;

	/**
	 * EFFECT LIST
	 */
	private EffectList effectList;

	/**
	 * Bit mask of shown effects: 0x1 emerge, 0x2 blink, 0x4 move, 0x8 fill, 0x40 color change,
	 * 0x80 tag display, 0x100 drag, 0x200 touch and 0x400 SVG; no other bit is tested.
	 */
	private int availableEffect;

	/**
	 * 생성자
	 */
	public EffectListCustomizer() {
		// 2047 is 0x7FF, which covers every bit this class tests; no tabs exist until
		// setAvailableEffect runs, since initialize only builds the panels.
		this(2047);
	}

	/**
	 * 생성자
	 */
	public EffectListCustomizer(int availableEffect) {
		super(JideTabbedPane.TOP);
		initialize(availableEffect);
		this.setSize(440, 430);
	}

	/**
	 * 초기화.
	 */
	private void initialize(int availableEffect) {
		// Stores the mask without adding any tabs.
		this.availableEffect = availableEffect;
		emergeInfoPanel = new EmergeEffectPanel();
		blinkInfoPanel = new BlinkEffectPanel();
		moveInfoPanel = new MoveEffectPanel();
		dragInfoPanel = new DragEffectPanel();
		fillInfoPanel = new FillEffectPanel();
		colorChangeInfoPanel = new ColorChangeEffectPanel();
		tagDisplayPanel = new TagDisplayPanel();
		touchInfoPanel = new TouchEffectPanel();
		svgInfoPanel = new SVGEffectPanel();

		// Each of the move and drag panels receives a reference to the other.
		moveInfoPanel.setDragInfoPanel(dragInfoPanel);
		dragInfoPanel.setMoveInfoPanel(moveInfoPanel);
	}

	/**
	 * 설정할 EFFECT list 설정
	 * 
	 * @param effectList
	 *            설정할 EFFECT list
	 */
	public void setEffectList(EffectList effectList) {
		this.effectList = effectList;
		// Each panel receives its slot's effect, which is null when the list has none of that
		// kind; each cast requires the slot to hold the matching effect class.
		emergeInfoPanel.setFields((EmergeEffect) this.effectList.getEffect(Effect.EMERGE_IDX));
		blinkInfoPanel.setFields((BlinkEffect) this.effectList.getEffect(Effect.BLINK_IDX));
		moveInfoPanel.setFields((MoveEffect) this.effectList.getEffect(Effect.MOVE_IDX));
		dragInfoPanel.setFields((DragEffect) this.effectList.getEffect(Effect.DRAG_IDX));
		fillInfoPanel.setFields((FillEffect) this.effectList.getEffect(Effect.FILL_IDX));
		colorChangeInfoPanel.setFields((ColorChangeEffect) this.effectList.getEffect(Effect.COLORCHANGE_IDX));
		tagDisplayPanel.setFields((TagValueEffect) this.effectList.getEffect(Effect.TAGDISPLAY_IDX));
		touchInfoPanel.setFields((TouchEffect) this.effectList.getEffect(Effect.TOUCH_IDX));
		svgInfoPanel.setSVGEffect((SVGEffect) this.effectList.getEffect(Effect.SVG_IDX));
	}

	/**
	 * 패널에 설정된 EFFECT를 주어진 list에 반영
	 * 
	 * @param effectList 수정할 EFFECT list
	 * @return 변경 여부
	 */
	public boolean getEffectList(EffectList effectList) {
		// All old values are read before any write, so each comparison below sees the list as it
		// was passed in.
		EmergeEffect oldEmerge = (EmergeEffect) effectList.getEffect(Effect.EMERGE_IDX);
		BlinkEffect oldBlink = (BlinkEffect) effectList.getEffect(Effect.BLINK_IDX);
		MoveEffect oldMove = (MoveEffect) effectList.getEffect(Effect.MOVE_IDX);
		DragEffect oldDrag = (DragEffect) effectList.getEffect(Effect.DRAG_IDX);
		FillEffect oldFill = (FillEffect) effectList.getEffect(Effect.FILL_IDX);
		ColorChangeEffect oldColorChange = (ColorChangeEffect) effectList.getEffect(Effect.COLORCHANGE_IDX);
		TagValueEffect oldTagDisplay = (TagValueEffect) effectList.getEffect(Effect.TAGDISPLAY_IDX);
		TouchEffect oldTouch = (TouchEffect) effectList.getEffect(Effect.TOUCH_IDX);
		SVGEffect oldSVG = (SVGEffect) effectList.getEffect(Effect.SVG_IDX);

		EmergeEffect newEmerge;
		BlinkEffect newBlink;
		MoveEffect newMove;
		DragEffect newDrag;
		FillEffect newFill;
		ColorChangeEffect newColorChange;
		TagValueEffect newTagDisplay;
		TouchEffect newTouch;
		SVGEffect newSVG;

		boolean isChanged = false;

		// Each block follows one pattern: an empty slot changes only if the panel now returns an
		// effect, while a filled slot changes whenever the panel result is not equal, including a
		// null result. For example, unchecking emerge on a figure that had one makes getFields
		// return null, the equals test fails, and null is written into slot 0.
		if ((availableEffect & 0x1) != 0) {
			newEmerge = emergeInfoPanel.getFields();
			if (null == oldEmerge) {
				if (null != newEmerge) {
					// The literal slot number matches the EFFECT_NAMES index used for this panel's
					// tab in setAvailableEffect.
					effectList.setEffect(newEmerge, 0);
					isChanged = true;
				}
			} else {
				if (!oldEmerge.equals(newEmerge)) {
					effectList.setEffect(newEmerge, 0);
					isChanged = true;
				}
			}
		}

		if ((availableEffect & 0x2) != 0) {
			newBlink = blinkInfoPanel.getFields();
			if (null == oldBlink) {
				if (null != newBlink) {
					effectList.setEffect(newBlink, 1);
					isChanged = true;
				}
			} else {
				if (!oldBlink.equals(newBlink)) {
					effectList.setEffect(newBlink, 1);
					isChanged = true;
				}
			}
		}

		if ((availableEffect & 0x4) != 0) {
			newMove = moveInfoPanel.getFields();
			if (null == oldMove) {
				if (null != newMove) {
					effectList.setEffect(newMove, 2);
					isChanged = true;
				}
			} else {
				if (!oldMove.equals(newMove)) {
					effectList.setEffect(newMove, 2);
					isChanged = true;
				}
			}
		}

		// Drag (bit 0x100, slot 8) is handled right after move, matching the order of the tabs and
		// of syntaxCheck.
		if ((availableEffect & 0x100) != 0) {
			newDrag = dragInfoPanel.getFields();
			if (null == oldDrag) {
				if (null != newDrag) {
					effectList.setEffect(newDrag, 8);
					isChanged = true;
				}
			} else {
				if (!oldDrag.equals(newDrag)) {
					effectList.setEffect(newDrag, 8);
					isChanged = true;
				}
			}
		}

		if ((availableEffect & 0x8) != 0) {
			newFill = fillInfoPanel.getFields();
			if (null == oldFill) {
				if (null != newFill) {
					effectList.setEffect(newFill, 3);
					isChanged = true;
				}
			} else {
				if (!oldFill.equals(newFill)) {
					effectList.setEffect(newFill, 3);
					isChanged = true;
				}
			}
		}

		if ((availableEffect & 0x40) != 0) {
			newColorChange = colorChangeInfoPanel.getFields();
			if (null == oldColorChange) {
				if (null != newColorChange) {
					effectList.setEffect(newColorChange, 6);
					isChanged = true;
				}
			} else {
				if (!oldColorChange.equals(newColorChange)) {
					effectList.setEffect(newColorChange, 6);
					isChanged = true;
				}
			}
		}

		if ((availableEffect & 0x80) != 0) {
			newTagDisplay = tagDisplayPanel.getFields();
			if (null == oldTagDisplay) {
				if (null != newTagDisplay) {
					effectList.setEffect(newTagDisplay, 7);
					isChanged = true;
				}
			} else {
				if (!oldTagDisplay.equals(newTagDisplay)) {
					effectList.setEffect(newTagDisplay, 7);
					isChanged = true;
				}
			}
		}

		if ((availableEffect & 0x200) != 0) {
			newTouch = touchInfoPanel.getFields();
			if (null == oldTouch) {
				if (null != newTouch) {
					effectList.setEffect(newTouch, 9);
					isChanged = true;
				}
			} else {
				if (!oldTouch.equals(newTouch)) {
					effectList.setEffect(newTouch, 9);
					isChanged = true;
				}
			}
		}

		if ((availableEffect & 0x400) != 0) {
			// The SVG panel is read through getSVGEffect rather than getFields.
			newSVG = svgInfoPanel.getSVGEffect();
			if (null == oldSVG) {
				if (null != newSVG) {
					effectList.setEffect(newSVG, 10);
					isChanged = true;
				}
			} else {
				if (!oldSVG.equals(newSVG)) {
					effectList.setEffect(newSVG, 10);
					isChanged = true;
				}
			}
		}
		// True if at least one enabled slot was written; the dialog uses this to decide whether to
		// store the list and record undo.
		return isChanged;
	}

	/**
	 * Rebuilds the tab strip from scratch, so a second call with a new mask drops the previous
	 * figure's tabs. Each tab title is EFFECT_NAMES at that effect's slot index, and syntaxCheck
	 * relies on these titles to find a tab again.
	 */
	public void setAvailableEffect(int availableEffect) {
		this.availableEffect = availableEffect;
		removeAll();
		if ((availableEffect & 0x1) != 0) {
			addTab(Effect.EFFECT_NAMES[0], emergeInfoPanel);
		}
		if ((availableEffect & 0x2) != 0) {
			addTab(Effect.EFFECT_NAMES[1], blinkInfoPanel);
		}
		if ((availableEffect & 0x4) != 0) {
			addTab(Effect.EFFECT_NAMES[2], moveInfoPanel);
		}
		if ((availableEffect & 0x100) != 0) {
			addTab(Effect.EFFECT_NAMES[8], dragInfoPanel);
		}

		if ((availableEffect & 0x8) != 0) {
			addTab(Effect.EFFECT_NAMES[3], fillInfoPanel);
		}
		
		if ((availableEffect & 0x40) != 0) {
			addTab(Effect.EFFECT_NAMES[6], colorChangeInfoPanel);
		}
		
		if ((availableEffect & 0x80) != 0) {
			addTab(Effect.EFFECT_NAMES[7], tagDisplayPanel);
		}
		if ((availableEffect & 0x200) != 0) {
			addTab(Effect.EFFECT_NAMES[9], touchInfoPanel);
		}
		if ((availableEffect & 0x400) != 0) {
			addTab(Effect.EFFECT_NAMES[10], svgInfoPanel);
		}
	}

	/**
	 * Passes the SVG component on to the SVG panel; the dialog calls this only for SVG bean
	 * figures.
	 */
	public void setSVG(BatikComponent batikComponent) {
		svgInfoPanel.setSVG(batikComponent);
	}
	
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		// index records the slot of the panel being checked, so the catch block can find that
		// panel's tab.
		int index = -1;
		try {
			// Panels are checked in tab order, and the first failure ends the sequence.
			if ((availableEffect & 0x1) != 0) {
				index = 0;
				emergeInfoPanel.syntaxCheck();
			}
			if ((availableEffect & 0x2) != 0) {
				index = 1;
				blinkInfoPanel.syntaxCheck();
			}
			if ((availableEffect & 0x4) != 0) {
				index = 2;
				moveInfoPanel.syntaxCheck();
			}
			if ((availableEffect & 0x100) != 0) {
				index = 8;
				dragInfoPanel.syntaxCheck();
			}

			if ((availableEffect & 0x8) != 0) {
				index = 3;
				fillInfoPanel.syntaxCheck();
			}
			
			if ((availableEffect & 0x40) != 0) {
				index = 6;
				colorChangeInfoPanel.syntaxCheck();
			}
			
			if ((availableEffect & 0x80) != 0) {
				index = 7;
				tagDisplayPanel.syntaxCheck();
			}
			if ((availableEffect & 0x200) != 0) {
				index = 9;
				touchInfoPanel.syntaxCheck();
			}
			if ((availableEffect & 0x400) != 0) {
				index = 10;
				svgInfoPanel.syntaxCheck();
			}
		} catch (BeanValueIncorrectExeception exception) {
			// Selects the failing panel's tab so the bad field is in view, then rethrows for the
			// dialog to report. With mask 847, a failing fill panel leaves index at 3 and selects
			// the tab titled EFFECT_NAMES[3].
			this.setSelectedIndex(indexOfTab(Effect.EFFECT_NAMES[index]));
			throw exception;
		}
	}
}
