/*
 * A Swing button used as a drawing bean. It holds a label, colors, a font, an icon read from an
 * image file, and three script texts, and it saves them in three ways: a javolution XMLFormat,
 * JHotDraw DOM attributes, and a readExternal/writeExternal stream that starts with a version
 * long. Mouse presses and releases first go through normal button handling, then the down and up
 * scripts are handed to the EngineManager asynchronously. While the button is held, a Timer
 * repeats the while-down script synchronously. The icon is loaded on the first resize and is
 * scaled to the button height when resizing is allowed.
 */
package com.nortenor.uclair.draw.bean.button;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.object.IButton;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.script.ScriptException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 *
 * Extends JButton to let it save properties
 *
 **/

public class CanvasButton extends JButton implements
		HMIDOMStorableBean, IButton {

	/**
	 * Version read first by readExternal; only the value 2 makes it go on to read the trailing
	 * font block.
	 */
	private long serializedVersion;
	private static final long serialVersionUID = 1L;

	public static final String PROP_BUTTON_NAME = "button.name";
	public static final String PROP_BUTTON_FORECOLOR = "button.fore";
	public static final String PROP_BUTTON_BACKCOLOR = "button.back";
	public static final String PROP_BUTTON_IMAGENAME = "button.imagename";
	public static final String PROP_BUTTON_AUTORESIZE = "button.autoresize";
	public static final String PROP_BUTTON_ICONALIGNMENT = "button.iconalign";
	public static final String PROP_BUTTON_MOUSE_DOWNSCRIPT = "button.down";
	public static final String PROP_BUTTON_MOUSE_UPSCRIPT = "button.up";
	public static final String PROP_BUTTON_MOUSE_WHILEDOWNSCRIPT = "button.whiledown";
	public static final String PROP_BUTTON_EXECUTE_WHILEDOWN = "button.executewhiledown";
	public static final String PROP_BUTTON_EXECUTE_THREAD = "button.excutethread";
	public static final String PROP_BUTTON_ALIGNMENT = "button.align";

	/**
	 * newInstance builds the whole button from attributes, then from the next three child objects
	 * in the order foreground, background, font, so read has nothing left to do; write must emit
	 * them in that same order.
	 */
	static final XMLFormat<CanvasButton> XML = new XMLFormat<CanvasButton>(
			CanvasButton.class) {

		// 生成
		@SuppressWarnings("rawtypes")
		public CanvasButton newInstance(Class cls, InputElement xml)
				throws XMLStreamException {
			CanvasButton canvasButton = new CanvasButton();
			// Missing attributes fall back to the field defaults (false, 5, 100, 4), except that
			// the file name and scripts become empty strings rather than null, so a press hands an
			// empty down script to the engine.
			canvasButton.iconFileName = xml.getAttribute("iconFileName", "");
			canvasButton.allowImageResize = xml.getAttribute(
					"allowImageResize", false);
			canvasButton.alignmentIcon = xml.getAttribute("alignmentIcon",
					5);
			canvasButton.mouseDownScript = xml
					.getAttribute("mouseDownScript", "");
			canvasButton.mouseUpScript = xml.getAttribute("mouseUpScript", "");
			canvasButton.mouseWhileDownScript = xml.getAttribute(
					"mouseWhileDownScript", "");
			canvasButton.executeIntervalWhileDown = xml.getAttribute(
					"executeIntervalWhileDown", 100);
			canvasButton.alignment = xml.getAttribute("alignment", 4);
			// Both alignments are applied only after both numbers are read. The icon file is only
			// stored here, not loaded; componentResized loads it on the first resize.
			canvasButton.setAlignmentAll(canvasButton.alignment);
			canvasButton.setAlignmentIcon(canvasButton.alignmentIcon);
			canvasButton.setText(xml.getAttribute("label", ""));

			// getNext returns children in the order write added them; a null result leaves the
			// Swing default in place.
			Color foreColor = (Color) xml.getNext();
			if (null != foreColor)
				canvasButton.setForeground(foreColor);

			Color backColor = (Color) xml.getNext();
			if (null != backColor)
				canvasButton.setBackground(backColor);

			Font font = (Font) xml.getNext();
			if (null != font)
				canvasButton.setFont(font);

			return canvasButton;
		}

		// 再生
		public void read(InputElement xml, CanvasButton canvasButton)
				throws XMLStreamException {
		}

		// 書き出し
		public void write(CanvasButton canvasButton, OutputElement xml)
				throws XMLStreamException {
			if (null != canvasButton) {
				xml.setAttribute("iconFileName", canvasButton.iconFileName);
				xml.setAttribute("allowImageResize",
						canvasButton.allowImageResize);
				xml.setAttribute("alignmentIcon",
						canvasButton.alignmentIcon);
				xml.setAttribute("mouseDownScript",
						canvasButton.mouseDownScript);
				xml.setAttribute("mouseUpScript",
						canvasButton.mouseUpScript);
				xml.setAttribute("mouseWhileDownScript",
						canvasButton.mouseWhileDownScript);
				xml.setAttribute("executeIntervalWhileDown",
						canvasButton.executeIntervalWhileDown);
				xml.setAttribute("alignment",
						canvasButton.alignment);
				xml.setAttribute("label",
						canvasButton.getText());

				// Foreground, background, then font: newInstance reads them back in exactly this
				// order.
				xml.add(canvasButton.getForeground());
				xml.add(canvasButton.getBackground());
				xml.add(canvasButton.getFont());
			}
		}
	};

	/**
	 * Null means no icon; the name is resolved to a file through the SystemResourceManager
	 * singleton when the icon is loaded.
	 */
	private String iconFileName = null;
	private boolean allowImageResize = false;
	/** マウス押下スクリプト */
	public String mouseDownScript = null;
	/** マウス押上スクリプト */
	public String mouseUpScript = null;
	/** マウス押下中スクリプト */
	public String mouseWhileDownScript = null;
	/** マウス押下中スクリプト間隔(ミリ秒) */
	public int executeIntervalWhileDown = 100;
	/** ALIGNMENT */
	private int alignment = 4;

	/**
	 * Default 5 maps in setAlignmentIcon to RIGHT, CENTER, so the text sits to the right of the
	 * icon, centred vertically.
	 */
	private int alignmentIcon = 5;

	private transient SystemResourceManager resourceManager;
	private transient EngineManager engineManager;
	private transient ImageIcon imageIcon;
	private transient boolean flag = true; // only the first resize loads the icon

	/**
	 * Created only by setScriptEngineManager; a non-null timer is what turns on the while-down
	 * repetition in doMousePressed.
	 */
	private transient Timer timer;
	/**
	 * A fresh task is built on each press, because a cancelled TimerTask cannot be scheduled
	 * again.
	 */
	private transient TimerTask task = null;

	/**
	 * Returns without building a task when the while-down script is null or empty.
	 */
	private void createWhileDownTask( ) {
		if( null == this.mouseWhileDownScript || this.mouseWhileDownScript.isEmpty() ) return;
		task = new TimerTask() {
			public void run() {
				try {
					// Runs on the Timer's own thread, not the Swing event thread; a
					// ScriptException is printed and the next tick still runs.
					engineManager.syncEval(mouseWhileDownScript);
				} catch (ScriptException e) {
					e.printStackTrace();
				}
			};
		};
	}

	/**
	 * The resize adapter is what triggers the first icon load; the "Button" label is replaced by
	 * the XML and DOM readers.
	 */
	public CanvasButton() {
		super();
		initialize();
		addComponentListener(new CanvasButton_ComponentAdapter(this));

		setText("Button");
	}

	private void initialize() {
	}

	public String getMouseDownScript() {
		return mouseDownScript;
	}

	public void setMouseDownScript(String mouseDownScript) {
		this.mouseDownScript = mouseDownScript;
	}

	public String getMouseUpScript() {
		return mouseUpScript;
	}

	public void setMouseUpScript(String mouseUpScript) {
		this.mouseUpScript = mouseUpScript;
	}

	public String getMouseWhileDownScript() {
		return mouseWhileDownScript;
	}

	public void setMouseWhileDownScript(String mouseWhileDownScript) {
		this.mouseWhileDownScript = mouseWhileDownScript;
	}

	public int getExecuteIntervalWhileDown() {
		return executeIntervalWhileDown;
	}

	public void setExecuteIntervalWhileDown(int executeIntervalWhileDown) {
		this.executeIntervalWhileDown = executeIntervalWhileDown;
	}

	public boolean isAllowImageResize() {
		return allowImageResize;
	}

	public void setAllowImageResize(boolean allowImageResize) {
		this.allowImageResize = allowImageResize;
	}

	public int getAlignmentAll() {
		return alignment;
	}

	public int getAlignmentIcon() {
		return alignmentIcon;
	}

	/**
	 * Maps 0 to 8 as a 3x3 grid read row by row: value/3 picks top, centre or bottom, and value%3
	 * picks left, centre or right. For example, 5 gives row 1, column 2, so RIGHT, CENTER. Any
	 * other number is still stored, but h and v stay 0, which equals SwingConstants.CENTER, so the
	 * content is centred both ways.
	 */
	public void setAlignmentAll(int alignment) {
		int h = 0;
		int v = 0;
		this.alignment = alignment;
		switch (alignment) {
		case 0:
			h = SwingConstants.LEFT;
			v = SwingConstants.TOP;
			break;
		case 1:
			h = SwingConstants.CENTER;
			v = SwingConstants.TOP;
			break;
		case 2:
			h = SwingConstants.RIGHT;
			v = SwingConstants.TOP;
			break;
		case 3:
			h = SwingConstants.LEFT;
			v = SwingConstants.CENTER;
			break;
		case 4:
			h = SwingConstants.CENTER;
			v = SwingConstants.CENTER;
			break;
		case 5:
			h = SwingConstants.RIGHT;
			v = SwingConstants.CENTER;
			break;
		case 6:
			h = SwingConstants.LEFT;
			v = SwingConstants.BOTTOM;
			break;
			
		case 7:
			h = SwingConstants.CENTER;
			v = SwingConstants.BOTTOM;
			break;
			
		case 8:
			h = SwingConstants.RIGHT;
			v = SwingConstants.BOTTOM;
			break;
		}
		// These place the whole icon-and-text block inside the button's bounds.
		setHorizontalAlignment(h);
		setVerticalAlignment(v);
	}

	/**
	 * Uses the same 0 to 8 grid, but sets where the text sits relative to the icon; an
	 * out-of-range value leaves both at CENTER, which draws the text over the icon.
	 */
	public void setAlignmentIcon(int align) {
		int h = 0;
		int v = 0;
		this.alignmentIcon = align;
		switch (align) {
		case 0:
			//Top Left
			h = SwingConstants.LEFT;
			v = SwingConstants.TOP;
			break;
		case 1:
			//Top
			h = SwingConstants.CENTER;
			v = SwingConstants.TOP;
			break;
		case 2:
			//Top Right
			h = SwingConstants.RIGHT;
			v = SwingConstants.TOP;
			break;
		case 3:
			//Center Left
			h = SwingConstants.LEFT;
			v = SwingConstants.CENTER;
			break;
		case 4:
			//Center
			h = SwingConstants.CENTER;
			v = SwingConstants.CENTER;
			break;
		case 5:
			//Center Right
			h = SwingConstants.RIGHT;
			v = SwingConstants.CENTER;
			break;
		case 6:
			//Bottom Left
			h = SwingConstants.LEFT;
			v = SwingConstants.BOTTOM;
			break;
			
		case 7:
			//Bottom
			h = SwingConstants.CENTER;
			v = SwingConstants.BOTTOM;
			break;
			
		case 8:
			//Bottom Right
			h = SwingConstants.RIGHT;
			v = SwingConstants.BOTTOM;
			break;
		}
		setHorizontalTextPosition(h);
		setVerticalTextPosition(v);
	}

	public String getIconFileName() {
		return iconFileName;
	}

	/**
	 * Stores the raw name (null is kept), then loads or clears the icon at once; null and empty
	 * both clear it.
	 */
	public void setIconFileName(String iconFileName, boolean allowResize) {
		this.iconFileName = iconFileName;

		// Only the parameter changes, so a null field still writes no icon block in writeExternal.
		if (iconFileName == null)
			iconFileName = "";

		if (!iconFileName.equals("")) {
			setImageSetting(iconFileName, allowResize);
		} else {
			setIcon(null);
		}
	}

	/**
	 * Stores the name only; no image is loaded or cleared here.
	 */
	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	/**
	 * With resizing, the image is scaled to the current height, so before layout (height 0) no
	 * icon is set and the first resize must call this again. Without resizing, the image is used
	 * at its own size. A missing or unreadable file clears the icon.
	 */
	public void setImageSetting(String fileName, boolean allowResize) {
		Image img = null;
		File file = SystemResourceManager.getInstance().getAbsoluteImageFile(
				fileName);

		if (allowResize) {
			// Skips scaling at height 0, since getScaledInstance rejects a zero size.
			if(getSize().height != 0)
				img = getScaledImageFromFileName(getSize().height, file);
			
			if (img != null) {
				setIcon(new ImageIcon(img));
			} else {
				setIcon(null);
			}
		} else if (!allowResize) {
			if (validateFile(file)) {
				try {
					img = ImageIO.read(file);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (img != null) {
					setIcon(new ImageIcon(img));
				} else {
					setIcon(null);
				}
			} else {
				setIcon(null);
			}
		}
	}

	/**
	 * Keeps the aspect ratio with integer math: width = height * imageWidth / imageHeight. For a
	 * 200x100 image and a height of 30, that is 30*200/100 = 60. Returns null when the file is
	 * invalid or cannot be decoded.
	 */
	public Image getScaledImageFromFileName(int autoSize, File file) {
		Image scaledImg = null;
		Image img = null;

		if (validateFile(file)) {
			try {
				img = ImageIO.read(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (img != null) {
				scaledImg = img.getScaledInstance(autoSize
						* img.getWidth(null) / img.getHeight(null), autoSize,
						Image.SCALE_SMOOTH);
			}
		}
		return scaledImg;
	}

	/**
	 * Checks that the file is not null, exists and is a regular file.
	 */
	private boolean validateFile(File file) {
		boolean actual = false;

		if (file != null) {
			if (file.isFile())
				if (file.exists())
					actual = true;
		}

		return actual;
	}


	/**
	 * Custom deserialization is needed.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Always do first, for version compatibility.
		serializedVersion = in.readLong();
		
		// Text value of the button
		if (in.readBoolean()) {
			setText(in.readUTF());
		} else {
			setText("");
		}
		
		// Foreground color
		if (in.readBoolean()) {
			setForeground((Color) in.readObject());
		} else {
			setForeground(null);
		}
		
		// Background color
		if (in.readBoolean()) {
			setBackground((Color) in.readObject());
		} else {
			setBackground(null);
		}
		
		// Icon of the button
		if (in.readBoolean()) {
			// The icon alignment is applied before the file is loaded. Loading uses the current
			// size, so for a resizable icon on an unlaid-out button, nothing shows until the first
			// resize.
			iconFileName = in.readUTF();
			allowImageResize = in.readBoolean();
			setAlignmentIcon(in.readInt());
			setIconFileName(iconFileName, allowImageResize);
		}
		
		// Mouse down script
		if (in.readBoolean()) {
			// When a script flag is false the field is left as it was, not cleared.
			mouseDownScript = in.readUTF();
		}
		
		// Mouse up scripts
		if (in.readBoolean()) {
			mouseUpScript = in.readUTF();
		}
		
		// Mouse while down scripts
		if (in.readBoolean()) {
			mouseWhileDownScript = in.readUTF();
			executeIntervalWhileDown = in.readInt();
		}
		
		// Alignment value
		setAlignmentAll(in.readInt());

		// Read custom font
		if (2 == serializedVersion && in.readBoolean()) {
			// Reached only for version 2 streams whose font flag is set; for any other version
			// nothing after the alignment int is read.
			Font font = (Font) in.readObject();
			setFont(font);
		}
	}

	/**
	 * Custom serialization is needed.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {

		// Always writes version 2, so readExternal reads the font block back.
		out.writeLong(2);

		// Text value of the button
		boolean hasText = (null != getText());
		// Each optional value is preceded by a boolean presence flag, and readExternal must read
		// them in this exact order.
		out.writeBoolean(hasText);
		if (hasText) {
			out.writeUTF(getText());
		}
		
		// Foreground color
		boolean hasForeColor = (null != getForeground());
		out.writeBoolean(hasForeColor);
		if (hasForeColor) {
			out.writeObject(getForeground());
		}
		
		// Background color
		boolean hasBackColor = (null != getBackground());
		out.writeBoolean(hasBackColor);
		if (hasBackColor) {
			out.writeObject(getBackground());
		}

		// Icon of the button
		boolean hasIcon = (null != iconFileName);
		out.writeBoolean(hasIcon);
		if (hasIcon) {
			out.writeUTF(iconFileName);
			out.writeBoolean(allowImageResize);
			out.writeInt(alignmentIcon);
		}

		// Mouse down script
		boolean hasMouseDown = (null != mouseDownScript);
		out.writeBoolean(hasMouseDown);
		if (hasMouseDown) {
			out.writeUTF(mouseDownScript);
		}

		// Mouse up scripts
		boolean hasMouseUp = (null != mouseUpScript);
		out.writeBoolean(hasMouseUp);
		if (hasMouseUp) {
			out.writeUTF(mouseUpScript);
		}

		// Mouse while down scripts
		boolean hasMouseWhileDown = (null != mouseWhileDownScript);
		out.writeBoolean(hasMouseWhileDown);
		if (hasMouseWhileDown) {
			out.writeUTF(mouseWhileDownScript);
			// The interval is written only together with the while-down script.
			out.writeInt(executeIntervalWhileDown);
		}

		// Alignment value
		out.writeInt(alignment);

		// Custom font
		boolean hasFont = (null != getFont());
		out.writeBoolean(hasFont);
		if (hasFont) {
			out.writeObject(getFont());
		}

	}

	/**
	 * Cancels any earlier timer, then creates a new one only at run time and only when a
	 * while-down script is set. A script added later gets no timer until this is called again.
	 * This must be called before any press with a down or up script, since those calls use
	 * engineManager.
	 */
	public void setScriptEngineManager(EngineManager object) {
		engineManager = object;

		if (null != timer) {
			timer.cancel();
			timer = null;
		}

		if( ! Beans.isDesignTime()) {
			if( null!= mouseWhileDownScript && ! mouseWhileDownScript.isEmpty() ) {
				timer = new Timer();
			}
		}
	}

	public void setSystemResourceManager(SystemResourceManager object) {
		resourceManager = object;
	}

	/**
	 * Cancels the timer so its background thread ends. Scripts are cleared, so later presses run
	 * nothing.
	 */
	public void dispose() {
		iconFileName = null;
		mouseDownScript = null;
		mouseUpScript = null;
		mouseWhileDownScript = null;

		resourceManager = null;
		engineManager = null;
		imageIcon = null;

		if (null != timer) {
			timer.cancel();
		}
		timer = null;
		task = null;
	}

	/**
	 * super runs first, so the normal pressed, armed and action behaviour happens before the
	 * scripts.
	 */
	protected void processMouseEvent(final MouseEvent e) {
		// Process button click event
		super.processMouseEvent(e);

		switch (e.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			doMousePressed(e);
			break;

		case MouseEvent.MOUSE_RELEASED:
			doMouseReleased(e);
			break;
		}

		// The event is consumed.
		e.consume();
	}

	/**
	 * The down script runs asynchronously. The while-down task first runs after one interval, then
	 * once every interval; with 100 it runs at 100 ms, 200 ms and so on. The interval must be
	 * positive, since Timer.schedule rejects a non-positive period.
	 */
	protected void doMousePressed(final MouseEvent e) {
		if (null != mouseDownScript) {
			engineManager.asyncEval(mouseDownScript);
		}

		if (null != timer) {
			createWhileDownTask();
			if (null != task) {
				timer.schedule(task, executeIntervalWhileDown,
						executeIntervalWhileDown);
			}
		}
	}

	/**
	 * Cancelling the task stops the repetition, and purge drops cancelled tasks from the timer
	 * queue so they do not pile up over many presses.
	 */
	protected void doMouseReleased(final MouseEvent e) {
		if (null != mouseUpScript) {
			engineManager.asyncEval(mouseUpScript);
		}
		if (null != task) {
			task.cancel();
			timer.purge();
		}
	}

	/**
	 * Missing attributes keep the current values, but a missing label becomes empty. The icon is
	 * not loaded here; it appears on the first resize.
	 */
	public void read(DOMInput in) throws IOException {
		iconFileName = in.getAttribute("iconFileName", iconFileName);
		allowImageResize = in.getAttribute("allowImageResize",
				allowImageResize);
		alignmentIcon = in.getAttribute("alignmentIcon", alignmentIcon);
		
		mouseDownScript = in.getAttribute("mouseDownScript", mouseDownScript);
		
		mouseUpScript = in.getAttribute("mouseUpScript", mouseUpScript);
		
		mouseWhileDownScript = in.getAttribute("mouseWhileDownScript", mouseWhileDownScript);
		executeIntervalWhileDown = in.getAttribute(
				"executeIntervalWhileDown", executeIntervalWhileDown);

		alignment = in.getAttribute("alignment", alignment);
		setAlignmentAll(alignment);
		setAlignmentIcon(alignmentIcon);
		setText(in.getAttribute("label", ""));
	}

	/**
	 * Colors and font are not written here, unlike in the XML and stream formats.
	 */
	public void write(DOMOutput out) throws IOException {
		out.addAttribute("iconFileName", iconFileName);
		out.addAttribute("allowImageResize", allowImageResize);
		out.addAttribute("alignmentIcon", alignmentIcon);
		out.addAttribute("mouseDownScript", mouseDownScript);
		out.addAttribute("mouseUpScript", mouseUpScript);
		out.addAttribute("mouseWhileDownScript", mouseWhileDownScript);
		out.addAttribute("executeIntervalWhileDown", executeIntervalWhileDown);
		out.addAttribute("alignment", alignment);
		out.addAttribute("label", getText());
	}

	/**
	 * Runs its body once only: later size changes do not reload or rescale the icon.
	 */
	public void componentResized(ComponentEvent e) {
		if (flag) {
			if (iconFileName != null) {
				setImageSetting(iconFileName, allowImageResize);
			}
			flag = false;
		}
	}
	
	// Setters for backgrond and foreground colors
	public void setBackground(int r, int g, int b) {
		setBackground(new Color(r, g, b));
	}
	
	public void setForeground(int r, int g, int b) {
		setForeground(new Color(r, g, b));
	}
	
	// Setters for custom fonts
	public void setFont(String fontName) {
		// Keeps the style and size of the current font and changes only the family.
		Font font = getFont();
		setFont(new Font(fontName, font.getStyle(), font.getSize()));
	}
	/**
	 * A size of zero or less is ignored. The style is built by adding BOLD (1) and ITALIC (2) to
	 * PLAIN (0), so bold and italic together give 3.
	 */
	public void setFont(String fontName, int fontSize, boolean fontBold, boolean fontItalic) {
		if (fontSize <= 0)
			return;
		
		// Generate font style based on bold/italic labels
		int fontStyle = Font.PLAIN;
		if (fontBold)
			fontStyle += Font.BOLD;
		if (fontItalic)
			fontStyle += Font.ITALIC;
		
		setFont(new Font(fontName, fontStyle, fontSize));
	}
	
	public void setFontSize(int size) {
		if (size <= 0)
			return;
		
		Font font = getFont();
		// The float cast matters, because deriveFont(int) would change the style rather than the
		// size.
		setFont(font.deriveFont((float) size));
	}
	
	@Override
	public void setFont(Font font) {
		super.setFont(font);
	}
	
}
