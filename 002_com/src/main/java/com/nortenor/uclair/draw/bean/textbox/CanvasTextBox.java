/*
 * Provides a canvas text field that can mask input as a password and bound its content through a
 * character or number document with a length limit. When Enter is pressed, it runs the stored
 * script named "text_login". Its value type, limit, password mode, editability, alignment, text,
 * colours and font are saved and restored three ways: a javolution XMLFormat, the
 * readExternal/writeExternal stream methods, and JHotDraw DOM read/write. Each reader must consume
 * items in the order its matching writer produced them. The script engine and resource manager are
 * injected by setters and cleared by dispose.
 */
package com.nortenor.uclair.draw.bean.textbox;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.CharacterDocument;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.common.NumberDocument;
import com.nortenor.uclair.draw.object.ITextBox;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.Script;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JPasswordField;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class CanvasTextBox extends JPasswordField implements 
	HMIDOMStorableBean,
	ITextBox {
	/**
	 * Version read from the stream by readExternal; only 1 is understood.
	 */
	private long					serializedVersion;
	private static final long serialVersionUID = 1L;

	// default font
	final public static Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 13);

	/**
	 * newInstance reads everything, so read has nothing left to do. Attributes come first, then
	 * three nested objects in the order write adds them: foreground, background, font.
	 */
	static final XMLFormat<CanvasTextBox>	XML = new XMLFormat<CanvasTextBox>(
		CanvasTextBox.class) {
		
		@Override
		public CanvasTextBox newInstance(Class<CanvasTextBox> cls, InputElement xml) throws XMLStreamException {
			CanvasTextBox object = new CanvasTextBox();

			try {
				// Value type is applied before the limit and both before the text, because each
				// setter rebuilds the document from the current text.
				object.valueType = xml.getAttribute("valueType", TEXT_VALUE_TYPE);
				object.setValueType(object.valueType);
				object.maxCharacterCount = xml.getAttribute("maxCharacterCount", -1);
				object.setMaxCharacterCount(object.maxCharacterCount);
				object.passwordMode = xml.getAttribute("passwordMode", false);
				object.setPasswordMode(object.passwordMode);
				object.setEditable(xml.getAttribute("editable", true));
				object.setHorizontalAlignment(xml.getAttribute("horizontalAlignment", LEFT));
				object.setText(xml.getAttribute("text", ""));
				
				// A null entry keeps the component's existing colour or font instead of clearing
				// it.
				Color tmpColor = (Color) xml.getNext();
				
				if (null != tmpColor) {
					object.setForeground(tmpColor);
				}

				tmpColor = (Color) xml.getNext();
				
				if (null != tmpColor) {
					object.setBackground(tmpColor);
				}

				Font tmpFont = (Font) xml.getNext();
				
				if (null != tmpFont) {
					object.setFont(tmpFont);
				}
	
			} catch (BeanValueIncorrectExeception e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return object;
		}
		@Override
		public void read(InputElement xml, CanvasTextBox object) throws XMLStreamException {
		}
		@Override
		public void write(CanvasTextBox object, OutputElement xml) throws XMLStreamException {
			if (null != object) {
				xml.setAttribute("valueType", object.valueType);
				xml.setAttribute("maxCharacterCount", object.maxCharacterCount);
				xml.setAttribute("passwordMode", object.passwordMode);
				
				xml.setAttribute("editable", object.isEditable());
				xml.setAttribute("horizontalAlignment", object.getHorizontalAlignment());
				// The real characters from getPassword are saved, so password mode masks only the
				// display, not the stored text.
				xml.setAttribute("text", new String(object.getPassword()));
				
				xml.add(object.getForeground());
				xml.add(object.getBackground());
				xml.add(object.getFont());
			}
		}
	};
	
	final public static int TEXT_VALUE_TYPE = 0; // 문자열 
	final public static int NUMBER_VALUE_TYPE = 1; // 숫자
	final public static int DATE_VALUE_TYPE = 2; // 날짜 
	
	private int					valueType = TEXT_VALUE_TYPE;
	private boolean passwordMode = false;
	/**
	 * -1 means no length limit, as checkDocumentLimited treats it.
	 */
	private int maxCharacterCount = -1;
	
	private EngineManager engineManager;
	private SystemResourceManager resourceManager;
	
	// constructor
	public CanvasTextBox() {
		super();
		initialize();
		// A zero echo character makes the field show plain text until password mode is turned on.
		setPasswordMode(false);
	}

	private void initialize() {
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				
				// Needs setSystemResourceManager, and setScriptEngineManager when the script
				// exists, before Enter is pressed; after dispose both are null.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					Script script = CanvasTextBox.this.resourceManager.getScript("text_login");
					
					if (script != null) {
						
						// strip the function header and the closing brace, leaving only the body
						String code = script.getCode().replace("def void text_login() {", "");
						// Drops the last character, expected to be the closing brace, so "def void
						// text_login() { run(); }" becomes " run(); ". Code left empty by the
						// replace would make substring fail with index -1.
						code = code.substring(0, code.length() - 1);
						
						CanvasTextBox.this.engineManager.asyncEval(code);
					}
				}
			}
		});
		
	}

	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) throws BeanValueIncorrectExeception {
		this.valueType = valueType;

		// Current text is captured first because setDocument replaces the content; setText then
		// re-inserts it under the new document. DATE_VALUE_TYPE and any other value change only
		// the field and keep the old document.
		String value = new String(getPassword());
		
		switch (valueType) {
			case TEXT_VALUE_TYPE:
				this.setDocument(new CharacterDocument(maxCharacterCount));				
			this.setText(value);				
				break;
			case NUMBER_VALUE_TYPE:
				this.setDocument(new NumberDocument(maxCharacterCount));				
				this.setText(value);
				break;
		}
	}
	
	public int getMaxCharacterCount() {
		return maxCharacterCount;
	}
	
	public void checkDocumentLimited(String value, int maxCharacterCount, int valueType) 
		throws BeanValueIncorrectExeception {
		
		// Validates without touching the component, and -1 disables the length check. For numbers,
		// every character must be a Unicode decimal digit, so "12a" fails on 'a' while an empty
		// string passes.
		switch (valueType) {
		case TEXT_VALUE_TYPE:
			if (maxCharacterCount != -1) {
				if (value.length() > maxCharacterCount) {
					throw BeanValueIncorrectExeception.fire(Messages.getString("CanvasTextBox.length"));					
				}
			}
			break;
		case NUMBER_VALUE_TYPE:
			if (maxCharacterCount != -1) {
				if (value.length() > maxCharacterCount) {
					throw BeanValueIncorrectExeception.fire(Messages.getString("CanvasTextBox.length"));
				}
			}
			
			boolean isNum = true;
			for (char t : value.toCharArray()) {
				if (Character.getType(t) != Character.DECIMAL_DIGIT_NUMBER) {
					isNum = false;
					break;
				}
			}
			if (isNum == false) {
				throw BeanValueIncorrectExeception.fire(Messages.getString("CanvasTextBox.value"));				
			}
			break;
	}
	}
	
	public void setMaxCharacterCount(int maxCharacterCount) 
		throws BeanValueIncorrectExeception {
		
		this.maxCharacterCount = maxCharacterCount;
		// Same rebuild as setValueType, now using the new limit with the current value type.
		String value = new String(getPassword());
		
		switch (valueType) {
			case TEXT_VALUE_TYPE:
				this.setDocument(new CharacterDocument(maxCharacterCount));
				this.setText(value);
				break;
			case NUMBER_VALUE_TYPE:
				this.setDocument(new NumberDocument(maxCharacterCount));
				this.setText(value);
				break;
		}
	}
	
	public boolean isPasswordMode() {
		return passwordMode;
	}
	
	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
		String value = new String(getPassword());
		
		// A non-zero echo character masks each typed character; input methods are off while masked
		// and on otherwise.
		if (passwordMode == true) {
			setEchoChar((char) 0x25cf);
			this.enableInputMethods(false);
		} else {
			setEchoChar((char) 0);
			this.enableInputMethods(true);
		}
		
		// Text is set again only when it holds non-blank characters; empty or whitespace-only text
		// is left as it is.
		if (value != null && value.trim().length() > 0) {
			setText(value);
		}
		
		doLayout();
		repaint();
	}

	/**
	 * Only LEFT, CENTER and RIGHT are applied; any other value is ignored.
	 */
	private void setHori(int value) {
		if (value == LEFT) {
			this.setHorizontalAlignment(LEFT);
		} else if (value == CENTER) {
			this.setHorizontalAlignment(CENTER);
		} else if (value == RIGHT) {
			this.setHorizontalAlignment(RIGHT);	
		}
	}

	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		serializedVersion	= in.readLong();

		// Items follow the exact order writeExternal emits, and each boolean flag says whether the
		// next value is present. Any version other than 1 is skipped and the component keeps its
		// current state.
		if (serializedVersion == 1) {
			try {
				setVisible(in.readBoolean());
				setEnabled(in.readBoolean());

				if (in.readBoolean())
					setForeground((Color) in.readObject());

				if (in.readBoolean())
					setBackground((Color) in.readObject());

				if (in.readBoolean())
					setFont((Font) in.readObject());

				// The value type is restored before the limit, and password mode before the text,
				// so the text lands in the fully configured document.
				if (in.readBoolean())
					setValueType(in.readInt());

				if (in.readBoolean())
					setMaxCharacterCount(in.readInt());

				setPasswordMode(in.readBoolean());
				setEditable(in.readBoolean());

				if (in.readBoolean())
					setText(in.readUTF());
				
				if (in.readBoolean()) {
					setHorizontalAlignment(in.readInt());
				}
				
			} catch(BeanValueIncorrectExeception e) {
				e.getMessage();
			}
		}
	}

	@Override
	public void writeExternal(ObjectOutput o) throws IOException {
		o.writeLong(1);

		int test = 0;
		
		o.writeBoolean(isVisible());
		o.writeBoolean(isEnabled());

		boolean condition = null != getForeground();
		o.writeBoolean(condition);

		if (condition)
			o.writeObject(getForeground());

		condition = null != getBackground();
		o.writeBoolean(condition);

		if (condition)
			o.writeObject(getBackground());

		condition = null != getFont();
		o.writeBoolean(condition);

		if (condition)
			o.writeObject(getFont());

		// Value type and limit are always written, so their presence flags are fixed to true.
		o.writeBoolean(true);
		
		o.writeInt(valueType);

		o.writeBoolean(true);

		o.writeInt(maxCharacterCount);

		o.writeBoolean(passwordMode);
		o.writeBoolean(isEditable());
		
		condition = (null != new String(getPassword()));
		o.writeBoolean(condition);
		
		if (condition)
			o.writeUTF(new String(getPassword()));
		
		int hori = this.getHorizontalAlignment();
		
		boolean result = (hori == LEFT) || (hori == RIGHT) || (hori == CENTER); 
		
		o.writeBoolean(true);
		if (condition)
			o.writeInt(hori);
	}
	
	@Override
	public void setScriptEngineManager(EngineManager engineManager) {
		// Stored for the Enter-key handler; dispose sets it back to null.
		this.engineManager = engineManager;
		
		if (!Beans.isDesignTime()) {
		}
	}

	@Override
	public void setSystemResourceManager(SystemResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}
	
	@Override
	public void dispose() {
		engineManager = null;
		resourceManager = null;
	}

	@Override
	public void read(DOMInput in) throws IOException {
		// Elements are read before attributes, matching write; a missing text attribute passes
		// null to setText.
		try {
			in.openElement("foreground");
			setForeground((Color) in.readObject());
			in.closeElement();

			in.openElement("background");
			setBackground((Color) in.readObject());
			in.closeElement();

			in.openElement("font");
			setFont((Font) in.readObject());
			in.closeElement();
			
			valueType = in.getAttribute("valueType", valueType);
			setValueType(valueType);
			maxCharacterCount = in.getAttribute("maxCharacterCount", maxCharacterCount);
			setMaxCharacterCount(maxCharacterCount);
			passwordMode = in.getAttribute("passwordMode", passwordMode);
			setPasswordMode(passwordMode);
			setEditable(in.getAttribute("editable", true));
			setHorizontalAlignment(in.getAttribute("horizontalAlignment", LEFT));
			setText(in.getAttribute("text", null));
			
		} catch (BeanValueIncorrectExeception e) {
			e.getMessage();
		}
	}

	@Override
	public void write(DOMOutput out) throws IOException {
		out.openElement("foreground");
		out.writeObject(getForeground());
		out.closeElement();

		out.openElement("background");
		out.writeObject(getBackground());
		out.closeElement();

		out.openElement("font");
		out.writeObject(getFont());
		out.closeElement();
		
		out.addAttribute("valueType", valueType);
		out.addAttribute("maxCharacterCount", maxCharacterCount);		
		out.addAttribute("passwordMode", passwordMode);
		out.addAttribute("editable", isEditable());
		out.addAttribute("horizontalAlignment", getHorizontalAlignment());
		out.addAttribute("text", new String(getPassword()));
	}
	
	/**
	 * Aliases for the password-mode property.
	 */
	public boolean isPasswordStyle() {
		return isPasswordMode();
	}
	
	public void setPasswordStyle(boolean passwordStyle) {
		setPasswordMode(passwordStyle);
	}
	
	/**
	 * Each of r, g and b must be in 0 to 255, as Color's constructor requires.
	 */
	public void setBackground(int r, int g, int b) {
		setBackground(new Color(r, g, b));
	}
	
	public void setForeground(int r, int g, int b) {
		setForeground(new Color(r, g, b));
	}
	
	public void setFont(String fontFamilyName) {
		// Keeps the current style and size and swaps only the family.
		Font currentFont = getFont();
		setFont(new Font(fontFamilyName, currentFont.getStyle(), currentFont.getSize()));
	}
	
	public void setFont(String fontFamilyName, int size, boolean bold, boolean italic) {
		if (size <= 0)
			return;
		
		// Bold adds 1 (Font.BOLD) and italic adds 2 (Font.ITALIC), so bold italic gives 3. A size
		// of zero or less leaves the font unchanged.
		int styleIndex = 0;
		
		if (bold == true)
			styleIndex ++;
		
		if (italic == true)
			styleIndex += 2;
		
		setFont(new Font(fontFamilyName, styleIndex, size));
	}
	
	public void setFontSize(int fontSize) {
		if (fontSize <= 0)
			return;
		
		Font currentFont = getFont();
		// Rebuilt from the current face name and style with only the size changed; non-positive
		// sizes are ignored.
		setFont(new Font(currentFont.getFontName(), currentFont.getStyle(), fontSize));
	}
	
	
}
