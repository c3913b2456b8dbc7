/*
 * A Swing check box for a drawing canvas that keeps three script strings and runs the mouse-down
 * one through an injected script engine whenever its selection changes. Its label, colours, font
 * and scripts can be saved and loaded in three ways: a javolution XML format, an Externalizable
 * binary stream headed by version 1 with a presence flag before each nullable value, and a DOM
 * read/write pair. The engine and resource managers are set after construction and none of these
 * formats writes them. dispose clears them together with the scripts.
 */
package com.nortenor.uclair.draw.bean.checkbox;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.object.ICheckBox;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.script.ScriptException;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class CanvasCheckBox extends JCheckBox
									implements
									HMIDOMStorableBean, 
									ICheckBox,
									ItemListener
{
	/**
	 * Version read by readExternal; only 1 is understood, and any other value leaves the component
	 * unchanged once the long has been consumed.
	 */
	private long serializedVersion;
	
	private static final long serialVersionUID = 1L;

	/**
	 * newInstance does all the reading, which is why read is empty. Its getNext calls must match
	 * the add order in write: foreground, background, font. Missing script attributes default to
	 * "", so a box loaded this way holds empty strings, not null.
	 */
	static final XMLFormat<CanvasCheckBox> XML = new XMLFormat<CanvasCheckBox>(CanvasCheckBox.class) {
		public CanvasCheckBox newInstance(Class<CanvasCheckBox> paramClass, javolution.xml.XMLFormat.InputElement paramInputElement) throws XMLStreamException {
			CanvasCheckBox checkbox = new CanvasCheckBox();
			checkbox.setText(paramInputElement.getAttribute("label", ""));
			checkbox.mouseDownScript = paramInputElement.getAttribute("mouseDownScript", "");
			checkbox.mouseUpScript = paramInputElement.getAttribute("mouseUpScript", "");
			checkbox.mouseWhileDownScript = paramInputElement.getAttribute("mouseWhileDownScript", "");
			Color color = null;
			color = ((Color)paramInputElement.getNext());
			// A null colour or font keeps the JCheckBox default instead of clearing it.
			if (null != color) checkbox.setForeground(color);
			color = ((Color)paramInputElement.getNext());

			if (null != color) checkbox.setBackground(color);
			Font font = (Font)paramInputElement.getNext();
			
			if (null != font) checkbox.setFont(font);
			return checkbox;
		}

		public void read(javolution.xml.XMLFormat.InputElement paramInputElement, CanvasCheckBox paramButton)  throws XMLStreamException { }

		public void write(CanvasCheckBox paramButton, javolution.xml.XMLFormat.OutputElement paramOutputElement) throws XMLStreamException {
			// A null bean writes nothing, so the element gets no attributes or children.
			if (null == paramButton) return;
			paramOutputElement.setAttribute("label", paramButton.getText());
			paramOutputElement.setAttribute("mouseDownScript", paramButton.mouseDownScript);
			paramOutputElement.setAttribute("mouseUpScript", paramButton.mouseUpScript);
			paramOutputElement.setAttribute("mouseWhileDownScript", paramButton.mouseWhileDownScript);
			paramOutputElement.add(paramButton.getForeground());
			paramOutputElement.add(paramButton.getBackground());
			paramOutputElement.add(paramButton.getFont());
		}
	};

	public CanvasCheckBox()
	{
		super();

		initialize();
		
		// Listening to itself means each change between checked and unchecked fires
		// itemStateChanged, and with it the mouse-down script.
		addItemListener(this);
	}
	
	private void initialize()
	{
	
	}
	
	/**
	 * All three start null. Only mouseDownScript is run by this class; the other two are only
	 * stored and saved.
	 */
	public String mouseDownScript=null;
	public String mouseUpScript=null;
	public String mouseWhileDownScript=null;
		
	public String getMouseDownScript() {
		return mouseDownScript;
	}
	public void setMouseDownScript(String string) {
		mouseDownScript = string;
	}
	public String getMouseUpScript() {
		return mouseUpScript;
	}
	public void setMouseUpScript(String string) {
		mouseUpScript = string;
	}
	public String getMouseWhileDownScript() {
		return mouseWhileDownScript;
	}
	public void setMouseWhileDownScript(String string) {
		mouseWhileDownScript = string;
	}
	
	/////////////////////////////////////
	// Externalizable Interface
	/////////////////////////////////////	

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
	{
		// The read order must mirror writeExternal exactly: visible, enabled, then a flag and
		// value for foreground, background, font, up script, down script, while-down script and
		// label. Up is read before down here, unlike the field order.
		serializedVersion = in.readLong();
		
		if (serializedVersion == 1) {
			this.setVisible(in.readBoolean());
			this.setEnabled(in.readBoolean());
			if(in.readBoolean()) this.setForeground((Color) in.readObject());
			if(in.readBoolean()) this.setBackground((Color) in.readObject());
			if(in.readBoolean()) this.setFont((Font) in.readObject());
			if(in.readBoolean()) mouseUpScript = in.readUTF();
			if(in.readBoolean()) mouseDownScript = in.readUTF();
			if(in.readBoolean()) mouseWhileDownScript = in.readUTF();
			if(in.readBoolean()) this.setText(in.readUTF());
		}
		
	}
	
	public void writeExternal(ObjectOutput out) throws IOException 
	{
		// Example: a box with colours, a font, label "On" and no scripts writes 1L, two booleans,
		// true+colour, true+colour, true+font, three false flags, then true+"On".
		out.writeLong(1L);
		boolean isExist;

		out.writeBoolean(this.isVisible());
		out.writeBoolean(this.isEnabled());
		isExist = null != this.getForeground();
		out.writeBoolean(isExist);
		if(isExist) out.writeObject(this.getForeground());
		isExist = null != this.getBackground();
		out.writeBoolean(isExist);
		if(isExist) out.writeObject(this.getBackground());
		isExist = null != this.getFont();
		out.writeBoolean(isExist);
		if(isExist) out.writeObject(this.getFont());
		// writeUTF throws UTFDataFormatException when a string encodes to more than 65535 bytes,
		// so very long scripts cannot go through this format.
		isExist = null != this.mouseUpScript;
		out.writeBoolean(isExist);
		if(isExist) out.writeUTF(this.mouseUpScript);
		isExist = null != this.mouseDownScript;
		out.writeBoolean(isExist);
		if(isExist) out.writeUTF(this.mouseDownScript);
		isExist = null != this.mouseWhileDownScript;
		out.writeBoolean(isExist);
		if(isExist) out.writeUTF(this.mouseWhileDownScript);
		isExist = null !=this.getText();
		out.writeBoolean(isExist);
		if(isExist) out.writeUTF(this.getText());
	}
	
	/**
	 * Runtime collaborators, not part of the saved state; they must be set before any script can
	 * run.
	 */
	private transient SystemResourceManager resourceManager;
	private transient EngineManager engineManager; 
	
	public void setScriptEngineManager(EngineManager manager)
	{
		this.engineManager = manager;
	}

	public void setSystemResourceManager(SystemResourceManager manager)
	{
		this.resourceManager = manager;
	}
	
	/**
	 * Clears scripts and managers; a later selection change finds mouseDownScript null and only
	 * logs.
	 */
	public void dispose()
	{
		this.mouseDownScript = null;
		this.mouseUpScript = null;
		this.mouseWhileDownScript = null;
		resourceManager = null;
		engineManager = null;
	}
	
	/**
	 * Elements must be opened in the same order write emits them. A missing label attribute
	 * becomes "", but missing script attributes keep the current field values.
	 */
	public void read(DOMInput in) throws IOException 
	{
		this.setText(in.getAttribute("label",""));
		in.openElement("foreground");
		this.setForeground((Color) in.readObject());
		in.closeElement();
		in.openElement("background");
		this.setBackground((Color) in.readObject());
		in.closeElement();
		in.openElement("font");
		this.setFont((Font) in.readObject());
		in.closeElement();
		this.mouseDownScript = in.getAttribute("mouseDownScript", this.mouseDownScript);
		this.mouseUpScript  = in.getAttribute("mouseUpScript", this.mouseUpScript );
		this.mouseWhileDownScript = in.getAttribute("mouseWhileDownScript", this.mouseWhileDownScript );
	}

	public void write(DOMOutput out) throws IOException 
	{
		out.addAttribute("label",this.getText());
		out.openElement("foreground");
		out.writeObject(this.getForeground());
		out.closeElement();
		out.openElement("background");
		out.writeObject(this.getBackground());
		out.closeElement();
		out.openElement("font");
		out.writeObject(this.getFont());
		out.closeElement();
		out.addAttribute("mouseDownScript", this.mouseDownScript);
		out.addAttribute("mouseUpScript", this.mouseUpScript);
		out.addAttribute("mouseWhileDownScript", this.mouseWhileDownScript);
	}

	/////////////////////////////////
	// Bean Interface
	/////////////////////////////////
	
	public void setBackground(int r, int g, int b)
	{
		// Each component must be in 0–255, or the Color constructor throws
		// IllegalArgumentException.
		this.setBackground(new Color(r,g,b));
	}
	
	public void setForeground(int r, int g, int b)
	{
		this.setForeground(new Color(r,g,b));
	}
	public void setFont(String fontName)
	{
		// Keeps the current style and size and swaps only the family; for example bold 12pt
		// becomes "Serif" bold 12pt.
		Font f = getFont();
		this.setFont(new Font(fontName,f.getStyle(),f.getSize()));
	}
	
	public void setFont(String fontName, int fontSize,boolean isBold, boolean isItalic)
	{
		// A size of zero or less is ignored and leaves the font unchanged.
		if (fontSize <= 0) return;
		
		int fontStyle = Font.PLAIN;
		// BOLD is 1 and ITALIC is 2, so both flags give 3, the same as BOLD|ITALIC.
		if(isBold) fontStyle += Font.BOLD;
		if(isItalic) fontStyle += Font.ITALIC;

		this.setFont(new Font(fontName,fontStyle,fontSize));
	}

	public void setFontSize(int fontSize)
	{
		if (fontSize <= 0) return;
		
		Font f = getFont();
		// The float cast matters: deriveFont(float) changes the size, while deriveFont(int) would
		// change the style.
		this.setFont(f.deriveFont((float) fontSize));
	}
	////////////////////////////////////////////////
	// ItemListener
	////////////////////////////////////////////////

	public void itemStateChanged(ItemEvent e) {
		// A null or whitespace-only script skips evaluation.
		if(null==mouseDownScript || mouseDownScript.trim().length()==0) {
			System.out.println("script is null or empty");
			return;
		}
		// The script is copied now, so the queued task runs the text in place at the event, even
		// if the field is changed or disposed before it runs.
		final String executeScript = mouseDownScript;
		// Evaluation waits until current event handling on the event thread finishes. A
		// ScriptException is only printed; other exceptions are not caught here.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				try {
					engineManager.syncEval(executeScript);
				} catch (ScriptException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
