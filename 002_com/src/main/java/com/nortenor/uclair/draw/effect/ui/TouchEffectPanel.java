/*
 * Edits a TouchEffect through a Swing form made of a master "use" check box, five feature check
 * boxes (open screens, close screens, tag control, popup menu, script action) and a tabbed pane
 * with one tab for each ticked feature. setFields copies an effect into the widgets, and getFields
 * builds a new effect from them. getFields packs the ticked features into an operation-mode bit
 * mask (0x0001 open, 0x0002 close, 0x0004 control, 0x0008 script, 0x0010 popup) and stores a touch
 * type for each feature except the popup. The check-box listeners add and remove tabs and clear
 * the form, so programmatic setSelected calls also rebuild the tabs. syntaxCheck should run before
 * getFields, because it sets the control dialog type that getFields stores in field mode.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.TitledSeparator;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.TouchEffect;
import com.nortenor.uclair.draw.util.WindowSelectDialog;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFields;
import com.nortenor.uclair.util.ErrorMessageDialog;
import com.nortenor.uclair.util.GroovyTokenMarker;
import com.nortenor.uclair.util.ScriptEditorDialog;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.script.ScriptException;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 터치 효과 패널
 * 
 */
public class TouchEffectPanel extends JPanel implements ChangeListener,
		ItemListener, ActionListener {
	/**
	 * 버전 UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 접촉 타입
	 */
	private static final String[] TOUCH_TYPE_NAME = { "Pressed", "Released",
			"Clicked", "DoubleClicked" };
	/**
	 * 탭 이름
	 */
	private static final String[] TOUCH_TAB_NAME = { "화면 열기", "화면 닫기", "제어",
			"팝업 메뉴", "동작 실행" };
	/**
	 * 화면 열기 선택
	 */
	private static final int OPEN_WINDOW = 0x0001;
	/**
	 * 화면 닫기 선택
	 */
	private static final int CLOSE_WINDOW = 0x0002;
	/**
	 * 제어 선택
	 */
	private static final int CONTROL_CHECK = 0x0004;
	/**
	 * 동작 실행 선택
	 */
	private static final int POPUP_CHECK = 0x0008;
	/**
	 * 스크립트 선택
	 */
	private static final int SCRIPT_CHECK = 0x0016;

	/**
	 * 터치효과 사용
	 */
	private JCheckBox useCheckBox = null;
	/**
	 * 화면 열기 접촉
	 */
	private JComboBox openTouchTypeComboBox = null;
	/**
	 * 화면 닫기 접촉
	 */
	private JComboBox closeTouchTypeComboBox = null;
	/**
	 * 제어 접촉
	 */
	private JComboBox controlTouchTypeComboBox = null;
	/**
	 * 스크립트 접촉
	 */
	private JComboBox scriptTouchTypeComboBox = null;
	/**
	 * 화면 열기
	 */
	private JCheckBox openCheckBox = null;
	/**
	 * 화면 닫기
	 */
	private JCheckBox closeCheckBox = null;
	/**
	 * 제어
	 */
	private JCheckBox controlCheckBox = null;
	/**
	 * 스크립트
	 */
	private JCheckBox scriptCheckBox = null;
	/**
	 * 열기 패널
	 */
	private JPanel openTitlePanel = null;
	/**
	 * 화면 열기
	 */
	private JScrollPane openScrollPane = null;
	/**
	 * 화면 열기
	 */
	private JList openList = null;
	/**
	 * 화면 열기
	 */
	private DefaultListModel openListModel = null;
	/**
	 * 화면 열기
	 */
	private JButton openFindButton = null;
	/**
	 * 화면 닫기
	 */
	private JScrollPane closeScrollPane = null;
	/**
	 * 화면 닫기
	 */
	private JList closeList = null;
	/**
	 * 화면 닫기
	 */
	private DefaultListModel closeListModel = null;
	/**
	 * 화면 닫기
	 */
	private JButton closeFindButton = null;
	/**
	 * 컨트롤 태그
	 */
	private JLabel controlTagLabel = null;
	/**
	 * 컨트롤 태그
	 */
	private JTextField controlTagField = null;
	/**
	 * 컨트롤 태그 찾기
	 */
	private JButton tagFindButton = null;
	/**
	 * 컨트롤 대화장
	 */
	private JLabel controlDialogLabel = null;
	/**
	 * 대화장 컨트롤
	 */
	private JComboBox controlDialogCombo = null;
	/**
	 * 태그 필드 사용 여부 체크 박스
	 */
	private JCheckBox useFieldCheckBox = null;
	/**
	 * 태그 필드 콤보박스
	 */
	private JComboBox fieldComboBox = null;
	/**
	 * 태그 필드 패널
	 */
	private JPanel fieldPanel = null;
	/**
	 * 콤보 박스 렌더러
	 */
	private TouchControlComboBoxRenderer fieldRenderer = null;
	/**
	 * 스크립트 에디터
	 */
	private JButton scriptEditButton = null;
	/**
	 * 스크립트 검사
	 */
	private JButton scriptValidateButton = null;
	/**
	 * 스크립트 에디터
	 */
	private CodeEditor scriptCodeEditor = null;
	/**
	 * 화면 열기 열기
	 */
	private JFileChooser localChooser;

	/** 터치 컨트롤러 */
	private TouchEffect effect = null;
	/**
	 * 타이틀 보더
	 */
	private TitledSeparator titleBorder = null;
	/**
	 * 터치 이벤트 사용 패널
	 */
	private JPanel usePanel = null;
	/**
	 * 컨트롤 패널의 타이틀 패널
	 */
	private JPanel controlTitlePanel = null;
	/**
	 * 컨트롤 패널
	 */
	private JPanel controlPanel = null;
	/**
	 * 스크립트 패널
	 */
	private JPanel scriptPanel = null;
	/**
	 * 컨트롤 패널의 컨트롤의 추가부분 패널
	 */
	private JPanel controlTempPanel = null;
	/**
	 * 스크립트 에디터의 스크롤 패널
	 */
	private JScrollPane scriptEditScrollPane = null;
	/**
	 * 오픈 스크린의 파일 리스트
	 */
	private List<String> openFileNameList = null;
	/**
	 * 클로즈 스크린의 파일 리스트
	 */
	private List<String> closeFileNameList = null;
	/**
	 * 옵션들의 탭
	 */
	private JideTabbedPane tabbedPane = null;
	/**
	 * 체크 박스 패널
	 */
	private JPanel checkboxPanel = null;
	/**
	 * 팝업 메뉴 체크 박스
	 */
	private JCheckBox popupCheckBox = null;
	/**
	 * 열기 패널
	 */
	private JPanel openWindowPanel = null;
	/**
	 * 닫기 패널
	 */
	private JPanel closeWindowPanel = null;
	/**
	 * 팝업 패널
	 */
	private TouchEffectPopupPanel popupPanel = null;
	/**
	 * 패널
	 */
	private JPanel tabPanel = null;
	/**
	 * 윈도 선택 창 대화장
	 */
	private WindowSelectDialog dialog = null;
	/**
	 * 펄스 컨트롤 기간
	 */
	private JLabel pulseLabel = null;
	/**
	 * 펄스 컨트롤 기간
	 */
	private JSpinner pulseSpinner = null;
	/**
	 * 펄스 컨트롤 기간
	 */
	private JLabel pulseMilLabel = null;
	/**
	 * 펄스 패널
	 */
	private JPanel pulsePanel = null;
	/**
	 * 태그 찾을 때 사용함.
	 */
	private Tag tag = null;
	/**
	 * 컨트롤 타입 저장.
	 */
	private int control_type = TouchEffect.DEFAULT_DIGITAL_CONTROL;

	/**
	 * 생성자
	 */
	public TouchEffectPanel() {
		// Builds every component and tab panel once. The tabbed pane stays empty until a feature
		// check box is ticked or setFields adds tabs.
		super();
		initialize();
	}

	/**
	 * 이 메소드는 컴포넌트를 초기화합니다.
	 */
	private void initialize() {
		// Row 0 holds the use panel (gridBagConstraints8), row 1 the check-box row
		// (gridBagConstraints1) and row 2 the tab area (gridBagConstraints3). Only the tab area
		// has weighty 1 and BOTH fill, so it takes all spare height.
		java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.weighty = 1.0D;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.gridy = 2;
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.gridy = 7;
		java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 5;
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		gridBagConstraints.gridy = 3;
		java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.weightx = 1.0D;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 0;

		this.setSize(476, 381);
		this.setLayout(new GridBagLayout());
		tabbedPane = new JideTabbedPane();
		titleBorder = new TitledSeparator(" ", 2, SwingConstants.LEFT);
		useCheckBox = new JCheckBox("사용");
		// A ChangeListener fires for every change of the button model, including press, arm and
		// rollover, not only for selection. Each such event repeats enableAll and, while the box
		// is unticked, clearAllFields.
		useCheckBox.addChangeListener(this);
		// All four touch-type combos share TOUCH_TYPE_NAME, so indices 0 to 3 stand for PRESS,
		// RELEASE, CLICK and DOUBLE_CLICK in both setTouchType and getFields. Reordering the names
		// would break both mappings.
		openTouchTypeComboBox = new JComboBox(TOUCH_TYPE_NAME);
		openTouchTypeComboBox.setPreferredSize(new Dimension(100, 22));
		closeTouchTypeComboBox = new JComboBox(TOUCH_TYPE_NAME);
		closeTouchTypeComboBox.setPreferredSize(new Dimension(100, 22));
		controlTouchTypeComboBox = new JComboBox(TOUCH_TYPE_NAME);
		controlTouchTypeComboBox.setPreferredSize(new Dimension(100, 22));
		scriptTouchTypeComboBox = new JComboBox(TOUCH_TYPE_NAME);
		scriptTouchTypeComboBox.setPreferredSize(new Dimension(100, 22));
		openCheckBox = new JCheckBox("화면 열기");
		// The feature boxes report to itemStateChanged, which adds or removes the matching tab.
		// This also happens for the programmatic setSelected calls in setFields and
		// clearAllFields, not only for user clicks.
		openCheckBox.addItemListener(this);
		closeCheckBox = new JCheckBox("화면 닫기");
		closeCheckBox.addItemListener(this);
		controlCheckBox = new JCheckBox("제어");
		controlCheckBox.addItemListener(this);
		scriptCheckBox = new JCheckBox("동작 실행");
		scriptCheckBox.addItemListener(this);
		popupCheckBox = new JCheckBox();
		popupCheckBox.setText("팝업 메뉴");
		popupCheckBox.addItemListener(this);

		// create open panel
		openTitlePanel = new JPanel();
		openTitlePanel.setLayout(new GridBagLayout());
		this.openScrollPane = new JScrollPane();
		// A tiny preferred size makes GridBagLayout size the list by fill and weight rather than
		// by its contents.
		openScrollPane.setPreferredSize(new Dimension(20, 20));
		this.openListModel = new DefaultListModel();
		this.openList = new JList(openListModel);
		openScrollPane.setViewportView(openList);
		// Clicking it calls openWindowListDialog(0), which fills openFileNameList and this list's
		// model.
		openFindButton = new JButton("선택");
		openFindButton.addActionListener(this);
		openFindButton.setMnemonic(KeyEvent.VK_UNDEFINED);
		openFindButton.setPreferredSize(new Dimension(45, 22));
		openFindButton.setMargin(new Insets(0, 0, 0, 0));
		// create close panel
		closeScrollPane = new JScrollPane();
		closeScrollPane.setPreferredSize(new Dimension(20, 20));
		this.closeListModel = new DefaultListModel();
		this.closeList = new JList(closeListModel);
		closeScrollPane.setViewportView(closeList);
		// Clicking it calls openWindowListDialog(1), which fills closeFileNameList and this list's
		// model.
		closeFindButton = new JButton("선택");
		closeFindButton.setPreferredSize(new Dimension(45, 22));
		closeFindButton.setMargin(new Insets(0, 0, 0, 0));
		closeFindButton.addActionListener(this);

		// create control panel
		controlTagLabel = new JLabel();
		controlTagLabel.setText("태그");
		controlTagField = new JTextField();
		controlTagField.setPreferredSize(new Dimension(5, 22));
		tagFindButton = new JButton("선택");
		tagFindButton.setMargin(new Insets(0, 0, 0, 0));
		tagFindButton.addActionListener(this);
		tagFindButton.setPreferredSize(new Dimension(45, 22));
		controlDialogLabel = new JLabel();
		controlDialogLabel.setText("창");
		// Starts with every TouchEffect.DIALOG_TYPE entry; initControlChang cuts it to the first
		// three in field mode. Its action listener shows or hides the pulse row according to the
		// selected index.
		controlDialogCombo = new JComboBox(TouchEffect.DIALOG_TYPE);
		controlDialogCombo.setPreferredSize(new Dimension(100, 22));
		controlDialogCombo.addActionListener(this);
		scriptEditButton = new JButton("조건식 입력창");
		scriptEditButton.addActionListener(this);
		scriptEditButton.setPreferredSize(new Dimension(115, 22));
		scriptValidateButton = new JButton("구문검사");
		scriptValidateButton.addActionListener(this);
		scriptValidateButton.setPreferredSize(new Dimension(90, 22));
		// getFields and performedValiButton read the script text from here, and setFields writes
		// it. GroovyTokenMarker supplies the syntax colouring.
		scriptCodeEditor = new CodeEditor();
		scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
		scriptCodeEditor.setVirtualSpaceAllowed(false);
		scriptCodeEditor.setSpecialCharactersVisible(true);

		pulseLabel = new JLabel();
		pulseLabel.setText("펄스 간격");
		// Pulse interval in milliseconds: starts at 3000 and is limited to 1000..30000 in steps of
		// 1000. getFields stores it only when the dialog combo index is 6 or 7.
		pulseSpinner = new JSpinner(new SpinnerNumberModel(3000, 1000, 30000,
				1000));
		pulseSpinner.setPreferredSize(new Dimension(100, 22));
		pulseMilLabel = new JLabel();
		pulseMilLabel.setText("(밀리초)");

		// Unlike the other tab panels, this one has no lazy getter; enablePopupPanel and setFields
		// hand this instance to the tab pane directly.
		popupPanel = new TouchEffectPopupPanel();
		tabPanel = new JPanel();
		tabPanel.setLayout(new BorderLayout());
		// The widgets above must exist before these getters run, because each getter places them
		// in its panel and adding a null component fails. The getters also create
		// useFieldCheckBox, fieldComboBox and pulsePanel, which clearAllFields and setFields use
		// afterwards.
		getOpenWindowPanel();
		getCloseWindowPanel();
		getControlPanel();
		getScriptPanel();
		// Placing the tab pane in the centre of a BorderLayout panel makes it fill the row-2 cell.
		tabPanel.add(tabbedPane, BorderLayout.CENTER);
		this.add(getUsePanel(), gridBagConstraints8);

		this.add(getCheckboxPanel(), gridBagConstraints1);
		this.add(tabPanel, gridBagConstraints3);
	}

	/**
	 * 터치 이벤트 사용 패널
	 */
	private JPanel getUsePanel() {
		// Built lazily but only called from initialize, so the panel is created once.
		if (null == usePanel) {
			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new java.awt.Insets(5, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new java.awt.Insets(5, 5, 0, 0);
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.gridx = 0;
			usePanel = new JPanel();
			usePanel.setLayout(new GridBagLayout());
			// The check box keeps its natural width and the separator gets weightx 1, so the
			// separator stretches across the rest of the row.
			usePanel.add(useCheckBox, gridBagConstraints10);
			usePanel.add(titleBorder, gridBagConstraints12);
		}
		return usePanel;
	}

	/**
	 * 컨트롤 패널
	 */
	private JPanel getControlPanel() {
		// Row 0 holds the touch type, tag label, stretching tag field and find button. Row 1 spans
		// four columns with the field-change row. Row 2 holds the dialog and pulse rows and takes
		// the spare height (weighty 1), so the rows stay at the top.
		if (null == controlPanel) {
			java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridwidth = 4;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
			java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridwidth = 4;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridy = 2;
			gridBagConstraints17.weighty = 1.0D;
			gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.insets = new java.awt.Insets(3, 2, 0, 0);
			gridBagConstraints5.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 0.0D;
			gridBagConstraints15.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints15.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 0.0D;
			gridBagConstraints14.insets = new java.awt.Insets(3, 1, 0, 0);
			gridBagConstraints14.gridx = 4;
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints9.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints7.gridwidth = 1;
			gridBagConstraints7.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints6.gridy = 0;
			// 필드 콤보 박스
			java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new java.awt.Insets(3, 48, 0, 0);
			gridBagConstraints19.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints18.gridy = 0;
			// 필드 체크 박스
			useFieldCheckBox = new JCheckBox();
			useFieldCheckBox.setText("필드값 변경");
			useFieldCheckBox.addActionListener(this);
			useFieldCheckBox.setActionCommand("field");

			fieldRenderer = new TouchControlComboBoxRenderer();
			// The selected index is stored as the effect's tag field. syntaxCheck looks the same
			// name up in ITagConstants.FIELD_NAMES, so the combo order must follow that array.
			fieldComboBox = new JComboBox(ITagConstants.FIELD_NAMES);
			fieldComboBox.setPreferredSize(new java.awt.Dimension(230, 22));
			fieldComboBox.setRenderer(fieldRenderer);
			fieldPanel = new JPanel();
			fieldPanel.setLayout(new GridBagLayout());
			fieldPanel.add(useFieldCheckBox, gridBagConstraints18);
			fieldPanel.add(fieldComboBox, gridBagConstraints19);

			controlPanel = new JPanel();
			controlPanel.setLayout(new GridBagLayout());
			controlPanel.setSize(new java.awt.Dimension(314, 57));
			controlPanel.add(controlTagLabel, gridBagConstraints6);
			controlPanel.add(controlTagField, gridBagConstraints7);
			controlPanel.add(tagFindButton, gridBagConstraints9);
			controlPanel.add(controlTouchTypeComboBox, gridBagConstraints5);
			controlPanel.add(fieldPanel, gridBagConstraints16);
			controlPanel.add(getControlTempPanel(), gridBagConstraints17);
		}
		return controlPanel;
	}

	/**
	 * 스크립트 패널
	 */
	private JPanel getScriptPanel() {
		// Row 0 holds the touch type, the editor-dialog button and the validate button. Row 1
		// holds the editor, which spans three columns and fills both ways.
		if (null == scriptPanel) {
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.insets = new java.awt.Insets(3, 2, 0, 0);
			gridBagConstraints5.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.weighty = 1.0D;
			gridBagConstraints20.gridwidth = 3;
			gridBagConstraints20.insets = new java.awt.Insets(3, 2, 2, 2);
			gridBagConstraints20.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints16.gridy = 0;

			scriptPanel = new JPanel();
			scriptPanel.setLayout(new GridBagLayout());
			// The small preferred height of 70 only sets a minimum look; the BOTH fill and weights
			// let the editor grow with the tab.
			this.scriptEditScrollPane = new JScrollPane(scriptCodeEditor);
			this.scriptEditScrollPane
					.setPreferredSize(new java.awt.Dimension(10, 70));
			scriptPanel.add(scriptEditButton, gridBagConstraints16);
			scriptPanel.add(scriptValidateButton, gridBagConstraints6);
			scriptPanel.add(scriptEditScrollPane, gridBagConstraints20);
			scriptPanel.add(scriptTouchTypeComboBox, gridBagConstraints5);
		}
		return scriptPanel;
	}

	/**
	 * 컨트롤 패널의 추가부분
	 */
	private JPanel getControlTempPanel() {
		// Row 0 pairs the dialog label with the dialog combo, which is stretched over three
		// columns. Row 1 holds pulsePanel, also spanning three columns.
		if (null == controlTempPanel) {
			java.awt.GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.NONE;
			gridBagConstraints23.gridx = 5;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 0.0D;
			gridBagConstraints23.weighty = 0.0D;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new java.awt.Insets(3, 0, 3, 2);
			java.awt.GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.insets = new java.awt.Insets(3, 5, 3, 0);
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.weightx = 0.0D;
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.gridx = 4;
			java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new java.awt.Insets(3, 5, 3, 0);
			gridBagConstraints15.gridwidth = 3;
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new java.awt.Insets(3, 5, 3, 0);

			controlTempPanel = new JPanel();
			controlTempPanel.setLayout(new GridBagLayout());
			controlTempPanel.add(controlDialogLabel, gridBagConstraints8);
			controlTempPanel.add(controlDialogCombo, gridBagConstraints15);
			// pulsePanel is built once here, so setFields and performedControlComboBox can show or
			// hide the interval row without rebuilding it.
			pulsePanel = new JPanel();
			pulsePanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.insets = new java.awt.Insets(0, 5, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.gridy = 0;
			gridBagConstraints33.insets = new java.awt.Insets(0, 5, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.gridy = 1;
			gridBagConstraints34.insets = new java.awt.Insets(0, 5, 3, 0);
			gridBagConstraints34.gridwidth = 3;
			pulsePanel.add(pulseLabel, gridBagConstraints30);
			pulsePanel.add(pulseSpinner, gridBagConstraints31);
			pulsePanel.add(pulseMilLabel, gridBagConstraints33);
			controlTempPanel.add(pulsePanel, gridBagConstraints34);
		}
		return controlTempPanel;
	}

	/**
	 * 폼을 초기화한다.
	 */
	private void clearAllFields() {
		// 각 항목을 초기화한다.
		clearOpenPanel();
		// Empties the list models, the tag field, the script text and the popup panel before the
		// check boxes are reset.
		clearClosePanel();
		clearControlPanel();
		clearScriptPanel();
		clearPopupPanel();
		// Unticking each box that was ticked fires itemStateChanged, which removes that feature's
		// tab and disables its controls.
		openCheckBox.setSelected(false);
		closeCheckBox.setSelected(false);
		controlCheckBox.setSelected(false);
		scriptCheckBox.setSelected(false);
		popupCheckBox.setSelected(false);
		// setSelected fires no ActionEvent, so actionPerformed will not react. The field combo is
		// therefore disabled here and the full dialog list restored by hand.
		useFieldCheckBox.setSelected(false);
		fieldComboBox.setEnabled(false);
		initControlChang(false);
		// Default touch types are Pressed (index 0) for opening screens and Clicked (index 2) for
		// the other three.
		openTouchTypeComboBox.setSelectedIndex(0);
		closeTouchTypeComboBox.setSelectedIndex(2);
		controlTouchTypeComboBox.setSelectedIndex(2);
		scriptTouchTypeComboBox.setSelectedIndex(2);
	}

	/**
	 * 팝업 패널
	 */
	private void clearPopupPanel() {
		this.popupPanel.clearPopupPanel();
	}

	/**
	 * 오픈 패널
	 */
	private void clearOpenPanel() {
		// Clears only the visible model; openFileNameList keeps its value, so setFields resets
		// that field itself.
		this.openListModel.clear();
	}

	/**
	 * 닫기 패널
	 */
	private void clearClosePanel() {

		// Clears only the visible model; closeFileNameList is reset separately by setFields.
		this.closeListModel.clear();
	}

	/**
	 * 컨트롤 패널
	 */
	private void clearControlPanel() {

		// Resets to the first dialog type, a 3000 ms pulse and field index 4. Index 4 is the same
		// field index getFields stores when field mode is off.
		this.controlTagField.setText("");
		this.controlDialogCombo.setSelectedIndex(0);
		this.pulseSpinner.setValue(3000);
		if (fieldComboBox.getItemCount() >= 4) {
			fieldComboBox.setSelectedIndex(4);
		}
	}

	/**
	 * 스크립트 패널
	 */
	private void clearScriptPanel() {

		scriptCodeEditor.setText("");
	}

	/**
	 * 이벤트 선택에 따른 선택된 패널 선택
	 * 
	 * @param enable
	 *            enable
	 */
	private void enableAll(boolean enable) {

		// Affects only the five feature check boxes. The tabs and the controls inside them are
		// handled by the enable*Panel methods.
		openCheckBox.setEnabled(enable);
		closeCheckBox.setEnabled(enable);
		controlCheckBox.setEnabled(enable);
		scriptCheckBox.setEnabled(enable);
		popupCheckBox.setEnabled(enable);
	}

	/**
	 * 화면 열기 활성화와 트리 활성화
	 * 
	 * @param enable
	 *            사용여부
	 */
	private void enableOpenPanel(boolean enable) {

		// Enabling appends the tab, so tabs appear in the order their boxes are ticked. Disabling
		// finds the tab by its title and skips removal when indexOfTab returns -1, so a call with
		// no such tab leaves the tabs as they are.
		if (enable) {
			tabbedPane.add(TOUCH_TAB_NAME[0], getOpenWindowPanel());
		} else {
			if (-1 != tabbedPane.indexOfTab(TOUCH_TAB_NAME[0])) {
				tabbedPane.removeTabAt(tabbedPane.indexOfTab(TOUCH_TAB_NAME[0]));
			}
		}
		// Disables the open-tab controls even after the tab is removed, so their state matches the
		// check box when the tab comes back.
		openTouchTypeComboBox.setEnabled(enable);
		openFindButton.setEnabled(enable);
	}

	/**
	 * 화면 닫기 활성화와 트리 활성화
	 * 
	 * @param enable
	 *            활성화 ?
	 */
	private void enableClosePanel(boolean enable) {

		if (enable) {
			// Follows the same add-or-remove-by-title rule as enableOpenPanel, using the second
			// tab title.
			tabbedPane.add(TOUCH_TAB_NAME[1], getCloseWindowPanel());
		} else {
			if (-1 != tabbedPane.indexOfTab(TOUCH_TAB_NAME[1])) {
				tabbedPane
						.removeTabAt(tabbedPane.indexOfTab(TOUCH_TAB_NAME[1]));
			}
		}
		closeTouchTypeComboBox.setEnabled(enable);
		closeFindButton.setEnabled(enable);
	}

	/**
	 * 제어 패널 활성화
	 * 
	 * @param enable
	 *            활성화
	 */
	private void enableControlPanel(boolean enable) {

		// Follows the same add-or-remove-by-title rule, using the third tab title.
		if (enable) {
			tabbedPane.add(TOUCH_TAB_NAME[2], getControlPanel());
		} else {
			if (-1 != tabbedPane.indexOfTab(TOUCH_TAB_NAME[2])) {
				tabbedPane
						.removeTabAt(tabbedPane.indexOfTab(TOUCH_TAB_NAME[2]));
			}
		}
		// Covers only the tag row, the dialog combo and their labels. The field check box, field
		// combo and pulse spinner keep their state.
		controlTouchTypeComboBox.setEnabled(enable);
		controlTagField.setEnabled(enable);
		tagFindButton.setEnabled(enable);
		controlDialogCombo.setEnabled(enable);
		controlDialogLabel.setEnabled(enable);
		controlTagLabel.setEnabled(enable);
	}

	/**
	 * 팝업 패널 활성화
	 * 
	 * @param enable
	 *            활성화
	 */
	private void enablePopupPanel(boolean enable) {

		// Adds popupPanel itself rather than a lazily built panel, using the fourth tab title.
		if (enable) {
			tabbedPane.add(TOUCH_TAB_NAME[3], this.popupPanel);
		} else {
			if (-1 != tabbedPane.indexOfTab(TOUCH_TAB_NAME[3])) {
				tabbedPane
						.removeTabAt(tabbedPane.indexOfTab(TOUCH_TAB_NAME[3]));
			}
		}
		// The popup panel switches its own inner controls on or off.
		this.popupPanel.setComponentEnable(enable);
	}

	/**
	 * 스크립트 패널 활성화
	 * 
	 * @param enable
	 *            활성화
	 */
	private void enableScriptPanel(boolean enable) {

		// Follows the same add-or-remove-by-title rule, using the fifth tab title.
		if (enable) {
			tabbedPane.add(TOUCH_TAB_NAME[4], getScriptPanel());
		} else {
			if (-1 != tabbedPane.indexOfTab(TOUCH_TAB_NAME[4])) {
				tabbedPane
						.removeTabAt(tabbedPane.indexOfTab(TOUCH_TAB_NAME[4]));
			}
		}
		scriptTouchTypeComboBox.setEnabled(enable);
		scriptEditButton.setEnabled(enable);
		scriptValidateButton.setEnabled(enable);
		scriptCodeEditor.setEnabled(enable);
	}

	/**
	 * 터치 접촉 타입 설정
	 * 
	 * @param effect
	 *            터치 효과
	 */
	private void setTouchType(TouchEffect effect) {

		// Maps each stored touch type to its TOUCH_TYPE_NAME index. Any value other than PRESS,
		// RELEASE or DOUBLE_CLICK, including CLICK, selects index 2 (Clicked).
		switch (effect.getTouchType(OPEN_WINDOW)) {
		case TouchEffect.DOUBLE_CLICK:
			openTouchTypeComboBox.setSelectedIndex(3);
			break;
		case TouchEffect.PRESS:
			openTouchTypeComboBox.setSelectedIndex(0);
			break;
		case TouchEffect.RELEASE:
			openTouchTypeComboBox.setSelectedIndex(1);
			break;
		case TouchEffect.CLICK:
		default:
			openTouchTypeComboBox.setSelectedIndex(2);
			break;
		}

		switch (effect.getTouchType(CLOSE_WINDOW)) {
		case TouchEffect.DOUBLE_CLICK:
			closeTouchTypeComboBox.setSelectedIndex(3);
			break;
		case TouchEffect.PRESS:
			closeTouchTypeComboBox.setSelectedIndex(0);
			break;
		case TouchEffect.RELEASE:
			closeTouchTypeComboBox.setSelectedIndex(1);
			break;
		case TouchEffect.CLICK:
		default:
			closeTouchTypeComboBox.setSelectedIndex(2);
			break;
		}

		switch (effect.getTouchType(CONTROL_CHECK)) {
		case TouchEffect.DOUBLE_CLICK:
			controlTouchTypeComboBox.setSelectedIndex(3);
			break;
		case TouchEffect.PRESS:
			controlTouchTypeComboBox.setSelectedIndex(0);
			break;
		case TouchEffect.RELEASE:
			controlTouchTypeComboBox.setSelectedIndex(1);
			break;
		case TouchEffect.CLICK:
		default:
			controlTouchTypeComboBox.setSelectedIndex(2);
			break;
		}

		// The script action's touch type is kept under the POPUP_CHECK key (0x0008), the same key
		// getFields writes for the script combo. The popup menu itself has no touch type.
		switch (effect.getTouchType(POPUP_CHECK)) {
		case TouchEffect.DOUBLE_CLICK:
			scriptTouchTypeComboBox.setSelectedIndex(3);
			break;
		case TouchEffect.PRESS:
			scriptTouchTypeComboBox.setSelectedIndex(0);
			break;
		case TouchEffect.RELEASE:
			scriptTouchTypeComboBox.setSelectedIndex(1);
			break;
		case TouchEffect.CLICK:
		default:
			scriptTouchTypeComboBox.setSelectedIndex(2);
			break;
		}
	}

	/**
	 * 선택된 화면을 설정
	 */
	private String setFileNameTextFiled(List<String> fileNameList) {

		// Joins the names. A single name is returned as it is; with several names each gets a
		// trailing semicolon, so [A, B] gives "A;B;". A null or empty list gives null.
		StringBuffer buffer = new StringBuffer();
		if (null != fileNameList && fileNameList.size() > 0) {
			if (fileNameList.size() == 1) {
				buffer.append(fileNameList.get(0));
			} else {
				for (String fileNameTemp : fileNameList) {
					buffer.append(fileNameTemp + ";");
				}
			}
			return buffer.toString();
		} else {
			return null;
		}
	}

	/**
	 * 스크립트 에디터 다이얼로그
	 */
	private void openScriptEditorDialog() {

		// The cast expects the panel's root to be a JDialog and throws ClassCastException
		// otherwise. Because the dialog is set modal, setVisible blocks until it closes.
		ScriptEditorDialog dialog = new ScriptEditorDialog((JDialog) SwingUtilities
				.getRoot(this));
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setScriptCode(scriptCodeEditor.getText());
		dialog.setVisible(true);
		// A null result leaves the editor text unchanged; any other result replaces it.
		String script = dialog.getScriptCode();
		if (null != script) {
			scriptCodeEditor.setText(script);
		}
	}

	/**
	 * 검증
	 */
	private void performedValiButton() {
		
		// Validates the editor text with the shared script engine. A ScriptException's message is
		// shown in the error dialog; other exceptions are not caught here. The error dialog uses
		// the same JDialog root cast as the editor dialog.
		try {
			EngineManager.getInstance().validate(scriptCodeEditor.getText());
			JOptionPane
					.showMessageDialog(this, "구문검사에 성공하였습니다.");
		} catch (ScriptException e) {
			ErrorMessageDialog.show((JDialog) SwingUtilities.getRoot(TouchEffectPanel.this), "에러", e.getMessage());
		}
	}

	/**
	 * 선택된 창의 속성에 따른 변경
	 * 
	 * @param effect
	 */
	public void setFields(TouchEffect effect) {

		// Both branches begin by resetting the form. Unticking useCheckBox fires stateChanged,
		// which disables the feature boxes and clears the form. The explicit calls repeat this so
		// the reset also happens when the box was already unticked and no event fired.
		this.effect = effect;
		if (null == this.effect) {
			// 사용안함으로 세팅
			this.useCheckBox.setSelected(false);
			this.clearAllFields();
			this.enableAll(false);
			this.enableOpenPanel(false);
			this.enableClosePanel(false);
			this.enableControlPanel(false);
			this.enableScriptPanel(false);
			// clearAllFields leaves the backing lists alone, so they are dropped here to keep
			// getFields and syntaxCheck from seeing the previous effect's screens.
			this.openFileNameList = null;
			this.closeFileNameList = null;
			// Drops every remaining tab, whatever its feature, so a null effect always leaves an
			// empty tab pane.
			this.tabbedPane.removeAll();
		} else {
			useCheckBox.setSelected(false);
			this.clearAllFields();
			this.enableAll(false);
			this.enableOpenPanel(false);
			this.enableClosePanel(false);
			this.enableControlPanel(false);
			this.enableScriptPanel(false);
			this.openFileNameList = null;
			this.closeFileNameList = null;
			// The pulse row starts hidden and is shown below only when the stored dialog index is
			// 6 or more.
			this.pulsePanel.setVisible(false);
			// Ticking the use box fires stateChanged, which enables the five feature boxes again
			// after the enableAll(false) above.
			this.useCheckBox.setSelected(true);
			// status is the operation-mode bit mask, and each test below reads one bit of it. For
			// example, 0x0009 opens the open-screen and script tabs.
			int status = this.effect.getOperationMode();
			this.setTouchType(this.effect);
			// 오픈 패널
			if ((OPEN_WINDOW & status) != 0) {
				// The tab is added here and again by itemStateChanged when the box is ticked.
				// Swing's JTabbedPane replaces an existing tab for the same component instead of
				// adding a second one.
				tabbedPane.add(TOUCH_TAB_NAME[0], getOpenWindowPanel());
				openCheckBox.setSelected(true);
				// The panel keeps whatever list object getOpenScreenNameList returns. getFields
				// passes that same object on unless the window dialog replaces it.
				openFileNameList = effect.getOpenScreenNameList();
				for (String temp : openFileNameList) {
					openListModel.addElement(temp);
				}

			}
			// 닫기 패널
			if ((CLOSE_WINDOW & status) != 0) {
				closeCheckBox.setSelected(true);
				tabbedPane.add(TOUCH_TAB_NAME[1], getCloseWindowPanel());
				// Handled like the open list: the returned object is kept as it is and copied into
				// the view.
				closeFileNameList = effect.getCloseScreenNameList();
				for (String temp : closeFileNameList) {
					closeListModel.addElement(temp);
				}
			}
			// 제어 패널
			if ((CONTROL_CHECK & status) != 0) {
				controlCheckBox.setSelected(true);
				tabbedPane.add(TOUCH_TAB_NAME[2], getControlPanel());
				// initControlChang runs before the dialog index is selected, so in field mode only
				// the first three dialog types are on offer.
				useFieldCheckBox.setSelected(effect.isUseTagField());
				initControlChang(useFieldCheckBox.isSelected());
				if (useFieldCheckBox.isSelected()) {
					fieldComboBox.setEnabled(true);
					controlDialogCombo.setEnabled(false);
					// In field mode the stored field index is shown and the dialog combo is
					// disabled. Otherwise the default field index 4 is selected.
					fieldComboBox.setSelectedIndex(effect.getTagField());
				} else {
					fieldComboBox.setSelectedIndex(4);
				}
				controlTagField.setText(effect.getTagKey());
				// Stored dialog types are one-based: a stored 1 selects combo index 0, which
				// matches the +1 in getFields.
				controlDialogCombo.setSelectedIndex((effect
						.getControlDialogType() - 1));
				// Since >= 7 implies >= 6, the row shows for any zero-based index of 6 or more.
				// For example, a stored type of 7 gives index 6, which shows the row and loads the
				// saved interval.
				if (((effect.getControlDialogType() - 1) >= 6)
						| ((effect.getControlDialogType() - 1) >= 7)) {
					pulsePanel.setVisible(true);
					pulseSpinner.setValue(effect.getPulseInterval());
				}
			}
			// 팝업 패널
			if ((0x0010 & status) != 0) {
				popupCheckBox.setSelected(true);
				tabbedPane.add(TOUCH_TAB_NAME[3], popupPanel);
				popupPanel.setPopupEffect(effect.getPopupItems());
			}
			// 동작 실행 패널
			if ((POPUP_CHECK & status) != 0) {
				// Bit 0x0008 (POPUP_CHECK) marks the script action, both here and in getFields.
				this.scriptCheckBox.setSelected(true);
				tabbedPane.add(TOUCH_TAB_NAME[4], getScriptPanel());
				scriptCodeEditor.setText(effect.getScript());
			}
		}
	}

	/**
	 * 터치 효과 값을 가져온다.
	 * 
	 * @return 터치 효과
	 */
	public TouchEffect getFields() {

		// Rebuilds the effect from scratch on each call and drops any tag cached by syntaxCheck.
		// If the use box is unticked, the result is null.
		effect = null;
		tag = null;

		if (useCheckBox.isSelected()) {
			effect = new TouchEffect();
			try {
				// status collects feature bits. Each bit is added at most once, so += gives the
				// same result as OR; for example, open plus script gives 0x0001 + 0x0008 = 0x0009.
				int status = 0;
				if (openCheckBox.isSelected()) {
					if (null != openFileNameList
							&& openFileNameList.size() != 0) {
						// The open bit and the screen list are stored only for a non-empty list.
						// The touch type below is still recorded whenever the box is ticked.
						status += OPEN_WINDOW;
						if (null != openFileNameList) {
							effect.setOpenScreenNameList(openFileNameList);
						}
					}
					// The combo index is turned back into a touch type: 0 PRESS, 1 RELEASE, 2
					// CLICK, 3 DOUBLE_CLICK. With no selection (-1), no touch type is set.
					switch (openTouchTypeComboBox.getSelectedIndex()) {
					case 0:
						effect.setTouchType(OPEN_WINDOW, TouchEffect.PRESS);
						break;
					case 1:
						effect.setTouchType(OPEN_WINDOW, TouchEffect.RELEASE);
						break;
					case 2:
						effect.setTouchType(OPEN_WINDOW, TouchEffect.CLICK);
						break;
					case 3:
						effect.setTouchType(OPEN_WINDOW, TouchEffect.DOUBLE_CLICK);
						break;
					default:
						break;
					}
				}
				if (closeCheckBox.isSelected()) {
					if (null != closeFileNameList
							&& closeFileNameList.size() != 0) {
						// Follows the same rule as opening screens: the bit and list only for a
						// non-empty list, the touch type whenever the box is ticked.
						status += CLOSE_WINDOW;
						if (null != closeFileNameList) {
							effect.setCloseScreenNameList(closeFileNameList);
						}

					}
					switch (closeTouchTypeComboBox.getSelectedIndex()) {
					case 0:
						effect.setTouchType(CLOSE_WINDOW, TouchEffect.PRESS);
						break;
					case 1:
						effect.setTouchType(CLOSE_WINDOW, TouchEffect.RELEASE);
						break;
					case 2:
						effect.setTouchType(CLOSE_WINDOW, TouchEffect.CLICK);
						break;
					case 3:
						effect.setTouchType(CLOSE_WINDOW, TouchEffect.DOUBLE_CLICK);
						break;
					default:
						break;
					}
				}
				if (controlCheckBox.isSelected()) {
					// The key is trimmed. A blank key leaves out the control bit and all control
					// settings, but the touch type below is still recorded.
					String tagKey = controlTagField.getText().trim();
					if (null != tagKey && tagKey.trim().length() > 0) {
						status += CONTROL_CHECK;
						effect.setTagKey(tagKey);
						effect.setUseTagField(useFieldCheckBox.isSelected());
						if (useFieldCheckBox.isSelected()) {
							// In field mode the dialog type comes from control_type, which
							// syntaxCheck sets from the field's data type and which starts as
							// DEFAULT_DIGITAL_CONTROL. Otherwise the dialog type is the combo
							// index plus one and the field index is 4.
							effect.setControlDialogType(control_type);
							effect.setTagField(fieldComboBox.getSelectedIndex());
						} else {
							effect.setControlDialogType(controlDialogCombo
									.getSelectedIndex() + 1);
							effect.setTagField(Integer.valueOf(4));
						}
						// Dialog indices 6 and 7 carry a pulse interval; these are the same
						// indices for which performedControlComboBox shows the pulse row. The
						// single | evaluates both sides but acts as OR here.
						if ((controlDialogCombo.getSelectedIndex() == 6)
								| (controlDialogCombo.getSelectedIndex() == 7)) {
							effect.setPulseInterval(Integer.class
									.cast(pulseSpinner.getValue()));
						}
					}
					switch (controlTouchTypeComboBox.getSelectedIndex()) {
					case 0:
						effect.setTouchType(CONTROL_CHECK, TouchEffect.PRESS);
						break;
					case 1:
						effect.setTouchType(CONTROL_CHECK, TouchEffect.RELEASE);
						break;
					case 2:
						effect.setTouchType(CONTROL_CHECK, TouchEffect.CLICK);
						break;
					case 3:
						effect.setTouchType(CONTROL_CHECK, TouchEffect.DOUBLE_CLICK);
						break;
					default:
						break;
					}
				}
				if (scriptCheckBox.isSelected()) {
					// The script is stored, and bit 0x0008 set, only when the text holds more than
					// whitespace.
					String script = this.scriptCodeEditor.getText();
					if (null != script && script.trim().length() > 0) {
						status += POPUP_CHECK;
						effect.setScript(script);
					}
					switch (scriptTouchTypeComboBox.getSelectedIndex()) {
					case 0:
						effect.setTouchType(POPUP_CHECK, TouchEffect.PRESS);
						break;
					case 1:
						effect.setTouchType(POPUP_CHECK, TouchEffect.RELEASE);
						break;
					case 2:
						effect.setTouchType(POPUP_CHECK, TouchEffect.CLICK);
						break;
					case 3:
						effect.setTouchType(POPUP_CHECK, TouchEffect.DOUBLE_CLICK);
						break;
					default:
						break;
					}
				}
				if (popupCheckBox.isSelected()) {
					// 여기서 터치 효과를 만들어서 넣어라.
					popupPanel.saveListItem();
					List validList = popupPanel.getPopupEffect();
					if (null != validList && validList.size() > 0) {
						effect.setPopupItems(validList);
						status += 0x0010;
					}
				}

				// With no feature bit set the result is null, so ticking the use box with every
				// feature empty saves no effect.
				if (status != 0) {
					effect.setOperationMode(status);
				} else {
					effect = null;
				}
			} catch (Exception e) {
				// Any exception while building drops the partial effect. The stack trace is
				// printed and null is returned.
				e.printStackTrace();
				effect = null;
			}
		}
		return effect;
	}

	/**
	 * 윈도우 선택
	 * 
	 * @param index
	 *            탭의 인덱스
	 */
	public void openWindowListDialog(int index) {

		// The window picker is shown only while localChooser is null. The dialog is created on
		// first use and reused on later calls.
		if (localChooser == null) {
			if (null == dialog) {
				dialog = new WindowSelectDialog((JDialog) SwingUtilities
						.getRoot(this));
			}
			dialog.setLocationRelativeTo(this);
			dialog.setSelectMode(false);
			// Index 0 passes the open list and index 1 the close list as the allowed window list.
			// Any other index, or a null list, passes null.
			if (index == 0 && null != openFileNameList) {
				dialog.setAllowedWindowList(openFileNameList);
			} else if (index == 1 && null != closeFileNameList) {
				dialog.setAllowedWindowList(closeFileNameList);
			} else {
				dialog.setAllowedWindowList(null);
			}
			dialog.setVisible(true);
			// A null selection leaves the lists and views untouched. Otherwise the picked list
			// replaces the field for that index and refills its view.
			List<String> fileNamelist = dialog.getSelectedFileNameList();
			if (null != fileNamelist) {
				if (index == 0) {
					openFileNameList = fileNamelist;
					updateOpenWindowList(openFileNameList);
				} else if (index == 1) {
					closeFileNameList = dialog.getSelectedFileNameList();
					updateCloseWindowList(closeFileNameList);
				}
			}
		}
	}

	/**
	 * 오픈 패널의 선택된 화면을 선택함.
	 * 
	 * @param fileNameList
	 *            선택된 화면의 파일 리스트
	 */
	private void updateOpenWindowList(List<String> fileNameList) {

		// A null list keeps the current view. Otherwise the model is cleared and refilled in list
		// order.
		if (null == fileNameList) {
			return;
		}
		openListModel.clear();
		for (String fileNameTemp : fileNameList) {
			openListModel.addElement(fileNameTemp);
		}
	}

	/**
	 * 닫기 폐널에서 선택된 화면을 선택함.
	 * 
	 * @param fileNameList
	 *            선택된 파일 리스트
	 */
	private void updateCloseWindowList(List<String> fileNameList) {

		// Works like updateOpenWindowList, but on the close-screen model.
		if (null == fileNameList) {
			return;
		}
		closeListModel.clear();
		for (String fileNameTemp : fileNameList) {
			closeListModel.addElement(fileNameTemp);
		}
	}

	/**
	 * 태그를 찾음
	 */
	public void findTag() {

		Tag selectTag = null;
		if (0 < this.controlTagField.getText().trim().length()) {
		}

		// 다이어로그 창 선언
		JDialog root = (JDialog) SwingUtilities.getRoot(TouchEffectPanel.this);

		// 확장된 다이어로그 호출
		TagListWindowDialog dialog = new TagListWindowDialog(root);
		// The modal dialog blocks until it closes. A selected tag's key is copied into the tag
		// field; with no selection the field keeps its text. The root cast above expects a
		// JDialog.
		dialog.setModal(true);
		dialog.setVisible(true);
		if (null != dialog.getSelectTag()) {

			// 값을 텍스트 필드에 입력
			this.controlTagField.setText(dialog.getSelectTag().getKey());
		}
		selectTag = null;
	}

	/**
	 * Ticking the use box enables the five feature boxes. Unticking disables them and clears the
	 * whole form, which also removes every feature tab through itemStateChanged.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {

		if (e.getSource().equals(this.useCheckBox)) {
			boolean enable = this.useCheckBox.isSelected();
			this.enableAll(enable);
			if (!enable) {
				this.clearAllFields();
			}
		}
	}

	/**
	 * Each feature box is sent to its enable method with SELECTED as the flag. Events from any
	 * other source are ignored.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {

		if (e.getSource().equals(openCheckBox)) {
			this.enableOpenPanel(e.getStateChange() == ItemEvent.SELECTED);
		} else if (e.getSource().equals(closeCheckBox)) {
			this.enableClosePanel(e.getStateChange() == ItemEvent.SELECTED);
		} else if (e.getSource().equals(controlCheckBox)) {
			this.enableControlPanel(e.getStateChange() == ItemEvent.SELECTED);
		} else if (e.getSource().equals(scriptCheckBox)) {
			this.enableScriptPanel(e.getStateChange() == ItemEvent.SELECTED);
		} else if (e.getSource().equals(popupCheckBox)) {
			this.enablePopupPanel(e.getStateChange() == ItemEvent.SELECTED);
		}
	}

	/**
	 * Dispatches on the event source. The buttons, the dialog combo and the field check box all
	 * share this one listener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// 오픈 창 찾기
		if (e.getSource().equals(this.openFindButton)) {
			openWindowListDialog(0);
			// Refreshes the list view from openFileNameList whenever that list is non-empty,
			// whether or not the dialog changed it.
			if (null != openFileNameList && openFileNameList.size() > 0) {
				updateOpenWindowList(openFileNameList);
			}
		}
		// 닫기 창 찾기
		else if (e.getSource().equals(this.closeFindButton)) {
			openWindowListDialog(1);
			// Does the same refresh for the close list after the picker returns.
			if (null != closeFileNameList && closeFileNameList.size() > 0) {
				updateCloseWindowList(closeFileNameList);
			}
		}
		// 태그 찾기
		else if (e.getSource().equals(this.tagFindButton)) {
			findTag();
		}
		// 스크립트 열기 창
		else if (e.getSource().equals(this.scriptEditButton)) {
			this.openScriptEditorDialog();
		}
		// 스크립트 검증창
		else if (e.getSource().equals(this.scriptValidateButton)) {
			this.performedValiButton();
		}
		else if (e.getSource().equals(this.controlDialogCombo)) {
			this.performedControlComboBox();
		} else if (e.getSource().equals(this.useFieldCheckBox)) {
			// Entering field mode enables the field combo, disables the dialog combo and cuts the
			// dialog list to three entries. Leaving field mode reverses all three.
			this.fieldComboBox.setEnabled(useFieldCheckBox.isSelected());
			if (useFieldCheckBox.isSelected()) {
				controlDialogCombo.setEnabled(false);
			} else {
				controlDialogCombo.setEnabled(true);
			}
			initControlChang(useFieldCheckBox.isSelected());
		}
	}

	/**
	 * Shows the pulse row only for dialog indices 6 and 7, the indices for which getFields stores
	 * a pulse interval. Any other index, including -1 while the combo is empty, hides the row.
	 */
	private void performedControlComboBox() {
		switch (this.controlDialogCombo.getSelectedIndex()) {
		case 6:
		case 7:
			this.pulsePanel.setVisible(true);
			break;
		default:
			this.pulsePanel.setVisible(false);
			break;
		}
	}

	/**
	 * Lays the five feature boxes out in one row: open, close, control, popup, script. Only the
	 * script box has horizontal weight, so the extra width goes to its right and the row stays
	 * left-aligned.
	 */
	private JPanel getCheckboxPanel() {
		if (null == checkboxPanel) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.insets = new java.awt.Insets(0, 8, 0, 0);
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints24.gridx = 4;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.insets = new java.awt.Insets(0, 5, 0, 0);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 0);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 2;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new java.awt.Insets(0, 17, 0, 0);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			checkboxPanel = new JPanel();
			checkboxPanel.setLayout(new GridBagLayout());
			checkboxPanel.add(openCheckBox, gridBagConstraints);
			checkboxPanel.add(closeCheckBox, gridBagConstraints1);
			checkboxPanel.add(controlCheckBox, gridBagConstraints2);
			checkboxPanel.add(popupCheckBox, gridBagConstraints3);
			checkboxPanel.add(scriptCheckBox, gridBagConstraints24);
		}
		return checkboxPanel;
	}

	/**
	 * Places the touch-type combo at the left, the screen list filling the middle and the find
	 * button at the top right. The panel is built once and reused by every enableOpenPanel call.
	 */
	private JPanel getOpenWindowPanel() {

		if (null == openWindowPanel) {
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new java.awt.Insets(3, 5, 3, 0);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new java.awt.Insets(3, 5, 3, 0);
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new java.awt.Insets(3, 2, 3, 0);

			if (null == openWindowPanel) {
				openWindowPanel = new JPanel();
			}
			openWindowPanel.setLayout(new GridBagLayout());
			openWindowPanel.setSize(new java.awt.Dimension(408, 66));
			openWindowPanel.add(this.openTouchTypeComboBox, gridBagConstraints);
			openWindowPanel.add(this.openScrollPane, gridBagConstraints2);
			openWindowPanel.add(openFindButton, gridBagConstraints5);
		}
		return openWindowPanel;
	}

	/**
	 * Has the same layout as the open panel, with the close-screen widgets. It is built once and
	 * reused.
	 */
	private JPanel getCloseWindowPanel() {
		if (null == closeWindowPanel) {
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new java.awt.Insets(3, 5, 3, 0);
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.insets = new java.awt.Insets(3, 5, 3, 0);
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints3.insets = new java.awt.Insets(3, 2, 3, 0);

			closeWindowPanel = new JPanel();
			closeWindowPanel.setLayout(new GridBagLayout());
			closeWindowPanel.setSize(new java.awt.Dimension(346, 65));
			closeWindowPanel.add(closeTouchTypeComboBox, gridBagConstraints3);
			closeWindowPanel.add(closeScrollPane, gridBagConstraints5);
			closeWindowPanel.add(closeFindButton, gridBagConstraints6);
		}
		return closeWindowPanel;
	}

	/**
	 * Refills the dialog combo with every DIALOG_TYPE entry, or only DIALOG_TYPE[0..2] when flag
	 * is true (field mode), because controlCnt then becomes 3. Refilling drops the previous
	 * selection, so callers select an index afterwards.
	 */
	private void initControlChang(boolean flag) {
		int controlCnt = TouchEffect.DIALOG_TYPE.length;
		controlDialogCombo.removeAllItems();
		if (flag) {
			controlCnt = 3;
		}
		for (int i = 0; i < controlCnt; i++) {
			controlDialogCombo.addItem(TouchEffect.DIALOG_TYPE[i]);
		}
	}

	/**
	 * Throws BeanValueIncorrectExeception with a user-facing message at the first problem found.
	 * Open and close each need at least one screen, and the popup panel checks itself. It also
	 * sets control_type, which getFields later stores as the dialog type.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		if (this.useCheckBox.isSelected() && this.openCheckBox.isSelected()) {
			if (null == openFileNameList || openFileNameList.size() <= 0) {
				throw new BeanValueIncorrectExeception("화면 설정이 없습니다. 화면 열기 확인.");
			}
		}
		if (this.useCheckBox.isSelected() && this.closeCheckBox.isSelected()) {
			if (null == closeFileNameList || closeFileNameList.size() <= 0) {
				throw new BeanValueIncorrectExeception("화면 설정이 없습니다. 화면 닫기 확인.");
			}
		}
		if (this.useCheckBox.isSelected() && this.popupCheckBox.isSelected()) {
			this.popupPanel.syntaxCheck();
		}
		// The field checks run only when the use box and field box are ticked and the tag key is
		// not blank. The control check box itself is not tested.
		String controlTag = this.controlTagField.getText().trim();
		if (this.useCheckBox.isSelected() && useFieldCheckBox.isSelected()
				&& (null != controlTag && controlTag.length() > 0)) {
			String selectFieldString = fieldComboBox.getSelectedItem()
					.toString().trim();
			// Finds the position i of the first name in FIELD_NAMES equal to the selected item.
			// That position is what the TagFields lookups use, and the loop stops after the first
			// match.
			for (int i = 0; i < ITagConstants.FIELD_NAMES.length; i++) {
				if (StringUtils.equals(selectFieldString,
						ITagConstants.FIELD_NAMES[i])) {
					// The tag is looked up by its key and kept in the tag field, which getFields
					// clears again.
					this.tag = TagListWindowDialog.getTag(controlTag);
					if (null == tag) {
						throw new BeanValueIncorrectExeception(
								"존재하지 않는 태그입니다.");
					}
					if (!TagFields.isAvailableSetField(tag, i)) {
						throw new BeanValueIncorrectExeception(
								"제어할 수 없는 필드입니다. [" + selectFieldString + "]");
					}
					// The field's data type is mapped to a control constant through
					// getControlType, and the test below maps that constant a second time.
					// control_type is checked and replaced only when the second mapping is not -1.
					int controlTagType = this
							.getControlType(TagFields.getFieldDataType(tag, i));
					if (this.getControlType(controlTagType) != -1) {
						// This check reads the previous control_type. A value of -1, or 4 and
						// above, is rejected before the new value is stored.
						if (this.control_type == -1
								|| this.control_type >= 4) {
							throw new BeanValueIncorrectExeception(
									"컨트롤창 설정이 잘못되었습니다. Index[" + this.control_type + "]확인.");
						}
						this.control_type = controlTagType;
					}
					break;
				}
			}
			controlTag = null;
		}
	}

	/**
	 * Maps a data type code to a default control: 0 to digital, 1 and 2 to analog, 3 to string.
	 * Any other code gives -1.
	 */
	private int getControlType(int refId) {
		int controlIndex = -1;
		switch (refId) {
		case 0:
			controlIndex = TouchEffect.DEFAULT_DIGITAL_CONTROL;
			break;
		case 1:
		case 2:
			controlIndex = TouchEffect.DEFAULT_ANALOG_CONTROL;
			break;
		case 3:
			controlIndex = TouchEffect.DEFAULT_STRING_CONTROL;
			break;
		}
		return controlIndex;
	}

	/**
	 * Maps a field data type code to 0, 1 or 2 (0 to 0, 1 and 2 to 1, 3 to 2), the index range the
	 * dialog combo has after initControlChang(true). Any other code gives -1.
	 */
	private int getControlComboboxIndex(int fieldIndex) {
		int controlIndex = -1;
		switch (fieldIndex) {
		case 0:
			controlIndex = 0;
			break;
		case 1:
		case 2:
			controlIndex = 1;
			break;
		case 3:
			controlIndex = 2;
			break;
		}
		return controlIndex;

	}

}
