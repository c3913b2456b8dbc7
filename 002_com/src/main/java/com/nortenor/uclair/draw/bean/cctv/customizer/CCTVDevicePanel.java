/*
 * Builds a Swing form for one camera's connection and video settings, copies values between the
 * form and a CCTVInfo object, validates them, and can fetch one image from the camera over HTTP to
 * show in a test dialog. The constructor lays out a device section (model, domain or IP address,
 * port, open or secured access with ID and password, test button) above a video section
 * (resolution, protocol, frame rate, codec). The panel listens to its own controls: choosing a
 * model rebuilds the four video combo boxes, and the radio buttons enable or disable the fields
 * they govern. Callers load values with setObject, check them with syntaxCheck and write them back
 * with getObject. All state lives in the component fields, which exist only once the constructor
 * has run.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.jidesoft.field.IPTextField;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.cctv.CCTVInfo;
import com.nortenor.uclair.draw.bean.cctv.ICCTVConstants;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import java.util.Base64;

/**
 *   CCTV 연결 정보 설정 패널
 *
 */
public class CCTVDevicePanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	/* Radio Button Type value */	
	private static final String TYPE_DOMAIN = "domain";
	private static final String TYPE_IP = "ip";
	
	/**
	 * These strings, with the two above, are the action commands set on the radio buttons, the
	 * test button and the model combo box; actionPerformed compares the event's command against
	 * them, so each value must stay distinct.
	 */
	private static final String MODE_SECURITY = "use_secu";
	private static final String MODE_NOT_SECURITY = "not_secu";
	private static final String TEST_BUTTON = "test_button";
	
	private static final String MODEL_SELECT = "model_select"; 

	/**
	 * Created by getDevicePanel, which also creates the model, address, port and security
	 * controls; those fields stay null until initialize has called it.
	 */
	private JPanel devicePanel = null;
	
	private JLabel modelLabel = null;
	private JComboBox modelComboBox = null;
	
	private JLabel addressLabel = null;
	private JRadioButton domainRadioButton = null;
	private JTextField domainTextField = null;
	private JRadioButton ipAddressRadioButton = null;
	private JLabel portLabel = null;
	private IPTextField ipTextField = null;
	private JSpinner portSpinner = null;
	
	private JLabel securityjLabel = null;
	private JPanel securityPanel = null;
	private JRadioButton openRadioButton = null;
	private JRadioButton useSecurityRadioButton = null;
	
	private JLabel idLabel = null;
	private JTextField idTextField = null;
	
	private JLabel passwordLabel = null;
	private JPasswordField passwordTextField = null;
	
	private JButton testjButton = null;
	
	/**
	 * Created by getVideoPanel together with the four video combo boxes, which start empty; their
	 * items are added later by setSelectDefaultModel.
	 */
	private JPanel videoPanel = null;
	private JLabel resolutionLabel = null;
	private JComboBox resolutionComboBox = null;
	
	private JLabel protocolLabel = null;
	private JComboBox protocolComboBox = null;
	
	private JLabel frameLabel = null;
	private JComboBox frameComboBox = null;
	
	private JLabel codecLabel = null;
	private JComboBox codecComboBox = null;
	
	/**
	 * Assigned by setObject; getObject writes into the object passed to it, not into this field.
	 */
	private CCTVInfo cctvInfo = null;
	
	/**
	 * This is the default constructor
	 */
	public CCTVDevicePanel() {
		super();
		// Every child control is created in here, so all other methods depend on the constructor
		// having finished.
		initialize();			
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Constraints init
		GridBagConstraints constraints1 = new GridBagConstraints();
		// The video section goes in row 1 with weighty 1.0 and a NORTH anchor, so extra height
		// collects below it instead of opening a gap between the two sections.
		constraints1.gridx = 0;
		constraints1.fill = GridBagConstraints.HORIZONTAL;
		constraints1.weightx = 1.0;
		constraints1.weighty = 1.0;
		constraints1.anchor = GridBagConstraints.NORTH;
		constraints1.gridy = 1;
				
		// The device section sits in row 0 and stretches only horizontally; with no vertical
		// weight it keeps its preferred height.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridy = 0;
		
		this.setSize(617, 357);
		this.setLayout(new GridBagLayout());
		
		this.add(getDevicePanel(), constraints);
		this.add(getVideoPanel(), constraints1);
		
		// The model list is filled before the next line reads its selection; adding the first item
		// to an empty JComboBox makes it the selected item, so the video boxes start with that
		// model's choices.
		initModelComboBox();
		setSelectDefaultModel( (String) modelComboBox.getSelectedItem() );
	}

	/**
	 * This method initializes devicePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDevicePanel() {
		// Built once and then reused. The grid has three columns: labels in column 0, radio
		// buttons and the port label in column 1, input fields in column 2, with the model box and
		// the security sub-panel spanning columns 1 and 2.
		if (devicePanel == null) {
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.gridwidth = 2;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints28.gridy = 4;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints27.insets = new Insets(7, 0, 0, 0);
			gridBagConstraints27.gridy = 4;
			securityjLabel = new JLabel();
			securityjLabel.setText("보안");
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridy = 3;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints22.gridy = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(3, 17, 0, 0);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridy = 3;
			portLabel = new JLabel();
			portLabel.setText("포트");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 2;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridx = 2;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			addressLabel = new JLabel();
			addressLabel.setText("주소");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			modelLabel = new JLabel();
			modelLabel.setText("모델 명");
			devicePanel = new JPanel();
			devicePanel.setLayout(new GridBagLayout());
			
		    TitledBorder titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				      Color.white, new Color(165, 163, 151)), "디바이스 설정");
		    devicePanel.setBorder(titleBorder);
		    
		    // Port starts at 80 and is limited to 1–65535, the TCP port range; a number model
		    // built from int arguments holds Integer values, which the cast in getObject relies
		    // on.
		    portSpinner = new JSpinner(new SpinnerNumberModel(80, 1, 65535, 1));

			ipTextField = new IPTextField();
			ipTextField.setPreferredSize(new Dimension(145, 22));
			
			modelComboBox = new JComboBox();
			modelComboBox.setPreferredSize(new Dimension(150, 22));
			// A selection in this box arrives in actionPerformed as MODEL_SELECT and rebuilds the
			// video choices for the chosen model.
			modelComboBox.setActionCommand(MODEL_SELECT);
			modelComboBox.addActionListener(this);
			
			// The group only makes the domain and IP choices mutually exclusive; enabling the
			// matching text field is done separately by setSelectAddressItem.
			ButtonGroup buttonGroup = new ButtonGroup();

			domainRadioButton = new JRadioButton();
			domainRadioButton.setText("도메인 명");
			domainRadioButton.setActionCommand(TYPE_DOMAIN);
			domainRadioButton.addActionListener(this);
			
			domainTextField = new JTextField();

			ipAddressRadioButton = new JRadioButton();
			ipAddressRadioButton.setText("IP 주소");
			ipAddressRadioButton.setActionCommand(TYPE_IP);
			ipAddressRadioButton.addActionListener(this);
			
			buttonGroup.add(domainRadioButton);
			buttonGroup.add(ipAddressRadioButton );
			
			devicePanel.add(modelLabel, gridBagConstraints3);
			devicePanel.add(modelComboBox, gridBagConstraints);
			devicePanel.add(addressLabel, gridBagConstraints1);
			devicePanel.add(domainRadioButton, gridBagConstraints16);
			devicePanel.add(domainTextField, gridBagConstraints17);
			devicePanel.add(ipAddressRadioButton, gridBagConstraints20);
			devicePanel.add(portLabel, gridBagConstraints21);
			devicePanel.add(ipTextField, gridBagConstraints22);
			devicePanel.add(portSpinner, gridBagConstraints23);
			
			// The security sub-panel occupies row 4 under the address rows, lined up with the
			// radio-button column.
			devicePanel.add(securityjLabel, gridBagConstraints27);
			devicePanel.add(getSecurityPanel(), gridBagConstraints28);
		}
		return devicePanel;
	}

	/**
	 * This method initializes securityPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSecurityPanel() {
		// Sub-grid: open and secured radio buttons stacked in column 0, the ID and password labels
		// in column 1 with their fields in column 2, and the test button under the password field.
		if (securityPanel == null) {
			
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 2;
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints39.gridy = 3;
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints38.gridy = 2;
			gridBagConstraints38.weightx = 1.0;
			gridBagConstraints38.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints38.gridx = 2;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 1;
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints37.gridy = 2;
			passwordLabel = new JLabel();
			passwordLabel.setText("암호");
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints36.gridy = 1;
			gridBagConstraints36.weightx = 1.0;
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints36.gridx = 2;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 1;
			gridBagConstraints35.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			gridBagConstraints35.gridy = 1;
			idLabel = new JLabel();
			idLabel.setText("ID");
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints34.gridy = 1;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridy = 0;
			securityPanel = new JPanel();
			securityPanel.setLayout(new GridBagLayout());
			
			ButtonGroup buttonGroup = new ButtonGroup();
			
			openRadioButton = new JRadioButton();
			openRadioButton.setText("공개");
			openRadioButton.addActionListener(this);
			openRadioButton.setActionCommand(MODE_NOT_SECURITY);

			useSecurityRadioButton = new JRadioButton();
			useSecurityRadioButton.setText("보안 사용");
			useSecurityRadioButton.setActionCommand(MODE_SECURITY);
			useSecurityRadioButton.addActionListener(this);
			
			buttonGroup.add(openRadioButton);
			buttonGroup.add(useSecurityRadioButton);
			
			idTextField = new JTextField();

			passwordTextField = new JPasswordField();
			passwordTextField.setEchoChar('●');
			// Input methods are switched off so password characters come straight from keystrokes
			// and never pass through a visible composition window.
			passwordTextField.enableInputMethods(false);
			
			testjButton = new JButton();
			testjButton.setText("접속 테스트");
			testjButton.setPreferredSize(new Dimension(120, 22));
			
			testjButton.addActionListener(this);
			// A click reaches connectionTest through actionPerformed under TEST_BUTTON.
			testjButton.setActionCommand(TEST_BUTTON);
			
			securityPanel.add(openRadioButton, gridBagConstraints33);
			securityPanel.add(useSecurityRadioButton, gridBagConstraints34);
			securityPanel.add(idLabel, gridBagConstraints35);
			securityPanel.add(idTextField, gridBagConstraints36);
			securityPanel.add(passwordLabel, gridBagConstraints37);
			securityPanel.add(passwordTextField, gridBagConstraints38);
			securityPanel.add(testjButton, gridBagConstraints39);
		}
		return securityPanel;
	}

	/**
	 * This method initializes videoPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVideoPanel() {
		// Two rows of label and combo pairs: resolution and protocol in row 0, frame rate and
		// codec in row 1. The codec box carries the weight in both directions with a NORTHWEST
		// anchor and no fill, so spare space gathers right and below while the grid stays packed
		// at the top left.
		if (videoPanel == null) {
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.fill = GridBagConstraints.NONE;
			gridBagConstraints49.gridy = 1;
			gridBagConstraints49.weightx = 1.0;
			gridBagConstraints49.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints49.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints49.weighty = 1.0;
			gridBagConstraints49.gridx = 3;
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 2;
			gridBagConstraints48.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints48.insets = new Insets(7, 10, 0, 0);
			gridBagConstraints48.gridy = 1;
			codecLabel = new JLabel();
			codecLabel.setText("코덱");
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.fill = GridBagConstraints.NONE;
			gridBagConstraints47.gridy = 1;
			gridBagConstraints47.weightx = 0.0;
			gridBagConstraints47.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints47.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints47.gridx = 1;
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 0;
			gridBagConstraints46.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints46.insets = new Insets(7, 0, 0, 0);
			gridBagConstraints46.gridy = 1;
			frameLabel = new JLabel();
			frameLabel.setText("프레임 수");
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.fill = GridBagConstraints.NONE;
			gridBagConstraints43.gridy = 0;
			gridBagConstraints43.weightx = 0.0;
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints43.gridx = 3;
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 2;
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints42.gridy = 0;
			protocolLabel = new JLabel();
			protocolLabel.setText("프로토콜");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.weightx = 0.0;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints41.gridx = 1;
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.gridy = 0;
			resolutionLabel = new JLabel();
			resolutionLabel.setText("해상도");
			videoPanel = new JPanel();
			videoPanel.setLayout(new GridBagLayout());
			
			TitledBorder titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(
					Color.white, new Color(165, 163, 151)), "영상 설정");
			videoPanel.setBorder(titleBorder);
			
			resolutionComboBox = new JComboBox();
			resolutionComboBox.setPreferredSize(new Dimension(100, 22));
			
			protocolComboBox = new JComboBox();
			protocolComboBox.setPreferredSize(new Dimension(100, 22));
			
			frameComboBox = new JComboBox();
			frameComboBox.setPreferredSize(new Dimension(100, 22));

			codecComboBox = new JComboBox();
			codecComboBox.setPreferredSize(new Dimension(100, 22));
			
			videoPanel.add(resolutionLabel, gridBagConstraints40);
			videoPanel.add(resolutionComboBox, gridBagConstraints41);
			videoPanel.add(protocolLabel, gridBagConstraints42);
			videoPanel.add(protocolComboBox, gridBagConstraints43);
			videoPanel.add(frameLabel, gridBagConstraints46);
			videoPanel.add(frameComboBox, gridBagConstraints47);
			videoPanel.add(codecLabel, gridBagConstraints48);
			videoPanel.add(codecComboBox, gridBagConstraints49);
		}
		return videoPanel;
	}
	
	/**
	 * Loads a CCTVInfo into the controls; the argument must not be null, because its getters are
	 * called with no check.
	 */
	public void setObject(CCTVInfo cctvInfo) {
		this.cctvInfo = cctvInfo;

		if(null != cctvInfo.getModelName()) {
			modelComboBox.setSelectedItem(cctvInfo.getModelName());
		}
		
		// 도메인/IP 선택 사항
		setSelectAddressItem(cctvInfo.isAddressType());
		
		// isAddressType true means domain. Only the chosen kind of address is copied into its
		// field; the other field keeps whatever text it had, disabled.
		if(cctvInfo.isAddressType()) { // 도메인 선택
			domainRadioButton.setSelected(true);
			domainTextField.setText(cctvInfo.getDomainName());
			
		} else { // IP 선택
			ipAddressRadioButton.setSelected(true);
			ipTextField.setText(cctvInfo.getIpAdress());
		}
		
		// Port 설정 적용.
		portSpinner.setValue(cctvInfo.getPort());
		
		// 보안 선택 시 보안 패널 활성화 유무
		setSelectSecurity(cctvInfo.isSecurityMode());
		
		// Credentials are loaded only in secured mode; in open mode the ID and password fields
		// keep their earlier text and stay disabled.
		if(cctvInfo.isSecurityMode()) {
			idTextField.setText(cctvInfo.getUserName());
			passwordTextField.setText(cctvInfo.getUserPassword());
			
			useSecurityRadioButton.setSelected(true);
			
			
		} else {
			openRadioButton.setSelected(true);
		}
		
		// The video choices are rebuilt for this model before the stored resolution, protocol,
		// frame rate and codec are selected, so those values can match existing items. If the
		// model name is null the call only prints a message and the boxes keep their current
		// items.
		setSelectDefaultModel(cctvInfo.getModelName());
		
		// In a non-editable JComboBox, selecting a value that is not among the items leaves the
		// current selection as it was.
		if(null != cctvInfo.getResolution()) {
			resolutionComboBox.setSelectedItem(cctvInfo.getResolution());
		}
		
		if(null != cctvInfo.getProtocolType()) {
			protocolComboBox.setSelectedItem(cctvInfo.getProtocolType());
		}
		
		// Frame items are Integers from 0 up to FRAME_LIST[1] inclusive, so the stored frame rate
		// is matched against those numbers.
		frameComboBox.setSelectedItem(cctvInfo.getFrameRate());
		
		if(null != cctvInfo.getCodec()) {
			codecComboBox.setSelectedItem(cctvInfo.getCodec());
		}
	}
	
	/**
	 * Must run before anything reads the model selection; the first item added becomes the
	 * selected one.
	 */
	private void initModelComboBox() {
		for(String modelItem : ICCTVConstants.MODEL_LIST) {
			modelComboBox.addItem(modelItem);
		}
	}
	
	/**
	 * Copies the form into the caller's CCTVInfo and returns true; validation is done separately
	 * by syntaxCheck.
	 */
	public boolean getObject(CCTVInfo cctvInfo) {
		
		cctvInfo.setModelName( (String) modelComboBox.getSelectedItem());
		// addressType true means domain. The address kind not in use is written as null, so only
		// one of domain and IP is stored.
		cctvInfo.setAddressType(domainRadioButton.isSelected());
		
		if (domainRadioButton.isSelected()) {
			cctvInfo.setDomainName(domainTextField.getText());
			cctvInfo.setIpAdress(null);
			
		} else {
			cctvInfo.setDomainName(null);
			cctvInfo.setIpAdress(ipTextField.getText());
		}
		
		// The spinner model was built from int arguments, so its value is an Integer and this cast
		// holds.
		cctvInfo.setPort( (Integer) portSpinner.getValue() );
		cctvInfo.setSecurityMode( useSecurityRadioButton.isSelected() );
		
		// Credentials are stored only in secured mode; open mode writes null for both.
		if(useSecurityRadioButton.isSelected()) {
			cctvInfo.setUserName(idTextField.getText());
			cctvInfo.setUserPassword(passwordTextField.getText());
			
		} else {
			cctvInfo.setUserName(null);
			cctvInfo.setUserPassword(null);
		}
		
		cctvInfo.setResolution( (String) resolutionComboBox.getSelectedItem() );
		cctvInfo.setProtocolType( (String) protocolComboBox.getSelectedItem() );
		// Frame items are Integers added by setSelectDefaultModel; an empty frame box gives null
		// here.
		cctvInfo.setFrameRate( (Integer) frameComboBox.getSelectedItem() );
		cctvInfo.setCodec( (String) codecComboBox.getSelectedItem() );
		
		return true;
	}

	public boolean isChanged(CCTVInfo cctvInfo) {
		return false;
	}

	/**
	 * Runs the checks in a fixed order (video settings, then address, then credentials) and
	 * records a step number before each. Every exception, whether a deliberate throw or a runtime
	 * error such as a NullPointerException, lands in one catch that turns the current step into a
	 * BeanValueIncorrectExeception with a matching message. If no check fails, the method returns
	 * normally.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		String value;
		
		// step names the check in progress; each check has to set it before it can throw,
		// otherwise the message would describe an earlier check.
		int step = 0;
		try {
			value = (String)resolutionComboBox.getSelectedItem();
			step = 1;
			value = (String)protocolComboBox.getSelectedItem();
			step = 2;
			value = (String)codecComboBox.getSelectedItem();
			
			step = 3;
			
			// An empty frame box yields null and toString throws, which is reported as the
			// frame-rate error because step is 3 at that point.
			value = ((Integer)frameComboBox.getSelectedItem()).toString();
			
			if( domainRadioButton.isSelected() ) {
				// 도메인 사용
				value = domainTextField.getText().trim();
				
				// Because of trim, a domain made only of spaces counts as empty.
				if( (value.length() == 0) ) {
					step  = 6;
					throw new Exception();
				}
				
			} else {
				// IP 주소 사용
				value = ipTextField.getText().trim();
				
				if( (value.length() == 0) ) {
					step  = 7;
					throw new Exception();
				}
				
				if ( !StringUtils.equals(value, "0.0.0.0") ) {
					String tempValue = value.substring(0, value.indexOf("."));
					if(tempValue.equals("0")) {
						step = 8;
						throw new Exception();
					}else{
						tempValue = value.substring(value.lastIndexOf(".")+1, value.length());
						if(tempValue.equals("0")) {
							step = 9;
							throw new Exception();
						}
					}
				} else {
					step  = 7;
					throw new Exception();
				}
			}
			
			// Credentials are checked only when secured access is chosen. The ID is checked before
			// the password, so with both empty the ID message is the one shown.
			if( useSecurityRadioButton.isSelected() ) {
				// 보안 사용
				value = idTextField.getText().trim();
				
				if( (value.length() == 0) ) {
					step  = 4;
					throw new Exception();
				}
				
				// The password is trimmed only for this test, so a password of spaces alone is
				// rejected.
				value = passwordTextField.getText().trim();
				
				if( (value.length() == 0) ) {
					step = 5;
					throw new Exception();
				}
			}
			
		} catch (Exception ex) {
			
			// Maps the recorded step to a user-facing message; steps 0 to 9 each have their own
			// branch.
			if(step == 0) {
				throw BeanValueIncorrectExeception.fire("해상도 설정이 잘못되었습니다.");
				
			} else if(step == 1) {
				throw BeanValueIncorrectExeception.fire("프로토콜 설정이 잘못되었습니다.");
				
			} else if(step == 2) {
				throw BeanValueIncorrectExeception.fire("코덱 설정이 잘못되었습니다.");
				
			} else if(step == 3) {
				throw BeanValueIncorrectExeception.fire("프레임수 설정이 잘못되었습니다.");
				
			} else if(step == 4) {
				throw BeanValueIncorrectExeception.fire("사용자 ID가 없습니다.");
				
			} else if(step == 5) {
				throw BeanValueIncorrectExeception.fire("사용자 암호가 없습니다.");
				
			} else if(step == 6) {
				throw BeanValueIncorrectExeception.fire("도메인 명이 없습니다.");	
				
			} else if(step == 7) {
				throw BeanValueIncorrectExeception.fire("IP 주소가 없습니다.");	
					
			} else if(step == 8) {
				throw BeanValueIncorrectExeception.fire("IP 주소 첫번째 값이 0 입니다.");
				
			} else if(step == 9){
				throw BeanValueIncorrectExeception.fire("IP 주소마지막 값이 0 입니다.");
			}
		}
	}

	/**
	 * Resets the choices to the first model, domain address and open access, and disables the
	 * fields those choices leave unused; text fields and the port are not cleared. The model list
	 * must hold at least one item for setSelectedIndex(0).
	 */
	public void initValue() {
		// 모델 초기화
		modelComboBox.setSelectedIndex(0);
		
		// 도메인 선택
		domainRadioButton.setSelected(true);
		// Calling setSelected on a radio button does not fire an ActionEvent, so the listener
		// never sees this change; the field enabling is done directly here.
		setSelectAddressItem(true);
		
		// 보안 선택 시 보안 패널 활성화 유무 - 공개
		openRadioButton.setSelected(true);
		// As with the address choice, the listener is not triggered, so the ID and password fields
		// are disabled directly.
		setSelectSecurity(false);
	}
	
	/**
	 * Enables exactly one of the two address fields: true enables the domain field and disables
	 * the IP field, false does the opposite.
	 */
	private void setSelectAddressItem(boolean isDomain) {
		
		domainTextField.setEnabled(isDomain);
		ipTextField.setEnabled(!isDomain);
	}
	
	/**
	 * Turns the ID and password fields on or off together; their text is kept either way.
	 */
	private void setSelectSecurity(boolean isSelectedSecirity) {
		idTextField.setEnabled(isSelectedSecirity);
		passwordTextField.setEnabled(isSelectedSecirity);
	}
	
	/**
	 * Rebuilds the resolution, protocol, frame and codec choices for a model name. MODEL_LIST[0]
	 * gets every resolution and MODEL_LIST[1] only the first six; both get every protocol, frames
	 * 0 to FRAME_LIST[1] and the first two codecs. A name matching neither leaves the boxes
	 * untouched.
	 */
	private void setSelectDefaultModel(String modelString) {
		
		if(null == modelString) {
			System.out.println("모델이 null 입니다.");
			return;
		}
		
		if(StringUtils.equals(modelString, ICCTVConstants.MODEL_LIST[0])) {
			
			// Clearing first means repeated calls (from initialize, from model selection and from
			// setObject) never pile up duplicate items.
			initVideoComboBoxItem();
			
			for(int i=0; i<ICCTVConstants.RESOLUTION_LIST.length; i++) {
				resolutionComboBox.addItem(ICCTVConstants.RESOLUTION_LIST[i]);
			}
			
			for(int i=0; i<ICCTVConstants.PROTOCOL_LIST.length; i++) {
				protocolComboBox.addItem(ICCTVConstants.PROTOCOL_LIST[i]);
			}
			
			// The bound is inclusive: if FRAME_LIST[1] were 5, the box would hold six Integers, 0
			// through 5.
			for(int i=0; i<=ICCTVConstants.FRAME_LIST[1]; i++) {
				frameComboBox.addItem(i);
			}
			codecComboBox.addItem(ICCTVConstants.CODEC_LIST[0]);
			codecComboBox.addItem(ICCTVConstants.CODEC_LIST[1]);
			
		} else if(StringUtils.equals(modelString, ICCTVConstants.MODEL_LIST[1])) {
			
			initVideoComboBoxItem();
			
			// This model gets RESOLUTION_LIST[0] to [5] only, so that list must have at least six
			// entries.
			for(int i=0; i<6; i++) {
				resolutionComboBox.addItem(ICCTVConstants.RESOLUTION_LIST[i]);
			}
			
			for(int i=0; i<ICCTVConstants.PROTOCOL_LIST.length; i++) {
				protocolComboBox.addItem(ICCTVConstants.PROTOCOL_LIST[i]);
			}
			
			for(int i=0; i<=ICCTVConstants.FRAME_LIST[1]; i++) {
				frameComboBox.addItem(i);
			}
			
			codecComboBox.addItem(ICCTVConstants.CODEC_LIST[0]);
			codecComboBox.addItem(ICCTVConstants.CODEC_LIST[1]);
		}
	}
	
	/**
	 * Empties the four video boxes and drops their selections, which is why setObject selects its
	 * stored values only after the rebuild.
	 */
	private void initVideoComboBoxItem() {
		resolutionComboBox.removeAllItems();
		protocolComboBox.removeAllItems();
		frameComboBox.removeAllItems();
		codecComboBox.removeAllItems();
	}

	/**
	 * Dispatches on the command set on each control. The model command reads the box's current
	 * item, so the video choices follow whatever is selected now; commands not listed are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		
		if(StringUtils.equals(actionCommand, TYPE_DOMAIN)) {
			setSelectAddressItem(true);
			
		} else if(StringUtils.equals(actionCommand, TYPE_IP)) {
			setSelectAddressItem(false);
			
		} else if(StringUtils.equals(actionCommand, MODE_SECURITY)) {
			setSelectSecurity(true);
			
		} else if(StringUtils.equals(actionCommand, MODE_NOT_SECURITY)) {
			setSelectSecurity(false);
			
		} else if(StringUtils.equals(actionCommand, TEST_BUTTON)) {
			connectionTest();
			
		} else if(StringUtils.equals(actionCommand, MODEL_SELECT)) {
			setSelectDefaultModel( (String) modelComboBox.getSelectedItem() );
			
		}
	}
	
	/**
	 * Builds an HTTP URL from the form, requests one image from the camera and shows it in a modal
	 * dialog. Only the HTTP protocol and CODEC_LIST[0] are handled; other choices show a notice
	 * and return.
	 */
	private void connectionTest() {
		
		CCTVConnectionTestDialog dialog = new CCTVConnectionTestDialog(null);
		String url = null;
		URL tempUrl = null;
		String modelStr = null;
		int modelType = 0;
		
		BufferedInputStream in = null;
		InputStream iss = null;
		DataInputStream dataIn = null;
		HttpURLConnection httpConnect = null;
		BufferedImage buffer = null;
		
		String protocalStr = (String) protocolComboBox.getSelectedItem();
		
		// Any protocol other than HTTP shows a notice and returns before any URL is built or
		// connection opened.
		if( StringUtils.equals(protocalStr, "HTTP") ) {
			modelStr = "HTTP://"; 
			
		} else {
			JOptionPane.showMessageDialog(CCTVDevicePanel.this, "아직 지원하지 않는 프로토콜 입니다.");
			return;
		}
			
		if ( domainRadioButton.isSelected() ) {
			url = modelStr + domainTextField.getText().trim() + ":" + portSpinner.getValue();
			
		} else {
			url = modelStr + ipTextField.getText().trim() + ":" + portSpinner.getValue();
		}
		
		// MODEL_LIST[0] requests a single JPEG snapshot at the chosen resolution; MODEL_LIST[1]
		// requests an MJPEG video stream at that resolution. Any other model leaves the URL at
		// host and port.
		if(StringUtils.equals(ICCTVConstants.MODEL_LIST[0], (String) modelComboBox.getSelectedItem()) ) {
			
			url = url + "/SnapShotJPEG?Resolution=" + (String) resolutionComboBox.getSelectedItem() + "&Quality=Motion";
			modelType = ICCTVConstants.MODEL_SONY_BLC311;
				
		} else if( StringUtils.equals(ICCTVConstants.MODEL_LIST[1], (String) modelComboBox.getSelectedItem()) ) {
			modelType = ICCTVConstants.MODEL_AXIS_214PTZ;
			url = url +"/axis-cgi/mjpg/video.cgi?&resolution="+ (String) resolutionComboBox.getSelectedItem();
		}
		
		try {
			tempUrl = new URL( url );
			httpConnect = (HttpURLConnection)tempUrl.openConnection();
			// This runs on the event thread: a camera that does not connect or answer within 5
			// seconds fails the test with a message instead of freezing the screen.
			httpConnect.setConnectTimeout(5000);
			httpConnect.setReadTimeout(5000);
			
			// Secured mode adds an HTTP Basic Authorization header; the ID is trimmed, the
			// password is sent exactly as typed.
			if (useSecurityRadioButton.isSelected()) {
				String encodedLine = encodeUsernameAndPasswordInBase64( idTextField.getText().trim(),
						passwordTextField.getText());
				httpConnect.setDoInput(true);
				httpConnect.setRequestProperty("Authorization", encodedLine);
			}
			
			httpConnect.connect();
			
			iss = httpConnect.getInputStream();
			in = new BufferedInputStream(iss);
			// The DataInputStream wrapper is what the readLine helpers use to skip header lines
			// before the image bytes.
			dataIn = new DataInputStream(in);
			
			// Only CODEC_LIST[0] is decoded: the snapshot model is read as one JPEG straight from
			// the response, while other models go through the stream reader that skips part
			// headers first.
			if ( StringUtils.equals( ICCTVConstants.CODEC_LIST[0], (String)codecComboBox.getSelectedItem() ) ) {
				
				if(modelType == ICCTVConstants.MODEL_SONY_BLC311) {
					buffer = readJPG(dataIn, buffer);
					
				} else {
					buffer = readMJPGStream(dataIn, buffer);
				}
				
			} else { 
				JOptionPane.showMessageDialog(CCTVDevicePanel.this, 
						"아직 지원하지 않는 코덱 입니다.");
				dataIn.close();
				httpConnect.disconnect();
				return;
			}
			
			dataIn.close();
			httpConnect.disconnect();
			
			dialog.setObject(buffer);
			// Because the dialog is modal, setVisible blocks this handler until the user closes
			// the dialog.
			dialog.setModal(true);
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
			
			buffer = null;
			in = null;
			iss = null;
			httpConnect = null;
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(CCTVDevicePanel.this, e.getMessage());
			if (httpConnect != null) {
				httpConnect.disconnect();
			}
			in = null;
			
		} catch (IOException e) {
			// Connection and read failures, including the 5-second timeouts, are reported by
			// showing the exception message, and the connection is dropped if it was created.
			JOptionPane.showMessageDialog(CCTVDevicePanel.this, e.getMessage());
			if (httpConnect != null) {
				httpConnect.disconnect();
			}
		}
		
		in = null;
	}
	
	/**
	 * Builds an HTTP Basic credential: the word Basic, a space, then the Base64 of user:pass. For
	 * example user admin and password 1234 give Basic YWRtaW46MTIzNA==. The bytes come from the
	 * platform default charset, so non-ASCII characters depend on it.
	 */
	private String encodeUsernameAndPasswordInBase64(String user, String pass) {
		String userpassword = user + ":" + pass;
		String encodedAuthorization = Base64.getEncoder().encodeToString(userpassword.getBytes());
		return "Basic " + encodedAuthorization;
	}

	/**
	 * Reads one frame from a multipart response: it skips four newline-terminated lines, decodes
	 * an image from what follows, then skips one more line. The image data therefore has to begin
	 * right after the fourth newline.
	 */
	public BufferedImage readMJPGStream(DataInputStream dataIn, BufferedImage buffered) {
		BufferedImage buffer = null;

		readLine( 4, dataIn );
		buffer = readJPG(dataIn, buffer);
		readLine( 1, dataIn );

		return buffer;
	}

	/**
	 * Calls the single-line reader cnt times; a cnt of zero or less reads nothing.
	 */
	public void readLine(int cnt, DataInputStream dataIn) {
		for (int i = 0; i < cnt; i++) {
			readLine(dataIn);
		}
	}

	/**
	 * Consumes and discards bytes one at a time until a newline byte or end of stream. For a line
	 * ending in CR LF, the CR is read as an ordinary byte and the loop stops after the LF. Errors
	 * are printed and swallowed, so the caller keeps going.
	 */
	public void readLine(DataInputStream dataIn) {
		try {
			boolean hit = false;
			String line = "\n";
			byte[] rBuf = line.getBytes();
			byte[] ch = new byte[rBuf.length];

			while (!hit) {
				// stop at end of stream instead of spinning forever
				if (dataIn.read(ch, 0, rBuf.length) < 0) {
					break;
				}
				String line2 = new String(ch);
				if (line2.equals(line)) {
					hit = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes one image with ImageIO from the current stream position. On any exception it closes
	 * the stream and returns null. ImageIO.read itself also returns null when no registered reader
	 * recognises the data.
	 */
	public BufferedImage readJPG(DataInputStream dataIn, BufferedImage buffered) {
		BufferedImage buffer = null;
		
		try {
			
			buffer = ImageIO.read(dataIn);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			try {
				dataIn.close();
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			return null;
		}
		
		return buffer;
	}
}
