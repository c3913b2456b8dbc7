package com.nortenor.uclair.draw;

import com.nortenor.common.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;

/**
 * Whether scripts run when the window opens and closes, plus their text and an open-script cycle.
 * Stored in both Javolution XML and JHotDraw DOM.
 */
public class HMIDrawingScriptProperty implements Serializable, Cloneable,
		DOMStorable {
	static final long serialVersionUID = 1L;

	/**
	 * This property is fired, when the "useOpenScript" state changes.
	 */
	public final static String PROP_USE_OPEN_SCRIPT = "useOpenScript";

	/**
	 * This property is fired, when the "openScript" state changes.
	 */
	public final static String PROP_OPEN_SCRIPT = "openScript";

	/**
	 * This property is fired, when the "openScriptCycle" state changes.
	 */
	public final static String PROP_OPEN_SCRIPT_CYCLE = "openScriptCycle";

	/**
	 * This property is fired, when the "useCloseScript" state changes.
	 */
	public final static String PROP_USE_CLOSE_SCRIPT = "useCloseScript";

	/**
	 * This property is fired, when the "closeScript" state changes.
	 */
	public final static String PROP_CLOSE_SCRIPT = "closeScript";

	private boolean useOpenScript;
	private String openScript;
	private int openScriptCycle;

	private boolean useCloseScript;
	private String closeScript;

	private transient PropertyChangeSupport changes;

	protected static final XMLFormat<HMIDrawingScriptProperty> XML = new XMLFormat<HMIDrawingScriptProperty>(
			HMIDrawingScriptProperty.class) {

		// The script texts are written as child elements only when enabled, open before close.
		// read consumes them in that same order, so the two sequences must stay aligned. openCycle
		// is always written here.
		public void write(HMIDrawingScriptProperty p, OutputElement e)
				throws XMLStreamException {
			e.setAttribute("open", p.useOpenScript);
			e.setAttribute("close", p.useCloseScript);
			e.setAttribute("openCycle", p.openScriptCycle);

			if (p.useOpenScript) {
				e.add(p.openScript);
			}
			if (p.isUseCloseScript()) {
				e.add(p.closeScript);
			}
		}

		public void read(InputElement e, HMIDrawingScriptProperty p)
				throws XMLStreamException {

			p.useOpenScript = e.getAttribute("open", false);
			p.useCloseScript = e.getAttribute("close", false);
			p.openScriptCycle = e.getAttribute("openCycle", 0);

			// When a flag is false, no element is consumed and the field keeps its previous value.
			if (p.useOpenScript) {
				p.openScript = (String) e.getNext();
			}
			if (p.useCloseScript) {
				p.closeScript = (String) e.getNext();
			}

		}
	};

	/**
	 * Defaults: both scripts disabled with null text, and cycle 0.
	 */
	private void initialize() {

		useOpenScript = false;
		openScript = null;
		openScriptCycle = 0;

		useCloseScript = false;
		closeScript = null;

		readResolve();// Make sure to initialize all transient fields
	}

	/**
	 * Called after de-serialization.
	 */
	Object readResolve() {
		// Transient, so recreated after deserialization. Otherwise the setters and listener
		// methods throw NullPointerException.
		changes = new PropertyChangeSupport(this);
		return this;
	}

	/** Creates a new instance. */
	public HMIDrawingScriptProperty() {
		initialize();
	}

	public boolean isUseOpenScript() {
		return useOpenScript;
	}

	/**
	 * Fires only on a real change, so the old value is always the negation of the new one.
	 */
	public void setUseOpenScript(boolean useOpenScript) {
		if (this.useOpenScript != useOpenScript) {
			this.useOpenScript = useOpenScript;
			changes.firePropertyChange(PROP_USE_OPEN_SCRIPT, !useOpenScript,
					useOpenScript);
		}
	}

	public String getOpenScript() {
		return openScript;
	}

	/**
	 * Fires only when the value differs under StringUtils.equals.
	 */
	public void setOpenScript(String openScript) {
		if (!StringUtils.equals(this.openScript, openScript)) {
			String oldOpenScript = this.openScript;
			this.openScript = openScript;
			changes.firePropertyChange(PROP_OPEN_SCRIPT, oldOpenScript,
					this.openScript);
		}
	}

	public int getOpenScriptCycle() {
		return openScriptCycle;
	}

	public void setOpenScriptCycle(int openScriptCycle) {
		if (this.openScriptCycle != openScriptCycle) {
			int oldOpenScriptCycle = this.openScriptCycle;
			this.openScriptCycle = openScriptCycle;
			changes.firePropertyChange(PROP_OPEN_SCRIPT_CYCLE,
					oldOpenScriptCycle, this.openScriptCycle);
		}
	}

	public boolean isUseCloseScript() {
		return useCloseScript;
	}

	public void setUseCloseScript(boolean useCloseScript) {
		if (this.useCloseScript != useCloseScript) {
			this.useCloseScript = useCloseScript;
			changes.firePropertyChange(PROP_USE_CLOSE_SCRIPT, !useCloseScript,
					useCloseScript);
		}
	}

	public String getCloseScript() {
		return closeScript;
	}

	public void setCloseScript(String closeScript) {
		if (!StringUtils.equals(this.closeScript, closeScript)) {
			String oldCloseScript = this.closeScript;
			this.closeScript = closeScript;

			changes.firePropertyChange(PROP_CLOSE_SCRIPT, oldCloseScript,
					this.closeScript);
		}
	}

	/**
	 * Adds a property change listener to this property.
	 * 
	 * @param listener
	 *            The property change listener to be added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a property change listener from this property.
	 * 
	 * @param listener
	 *            The property change listener to be removed.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/**
	 * Reads this object from the given input.
	 * 
	 * @param in
	 */
	public void read(DOMInput in) throws IOException {
		// The cycle is read only when the open script is enabled. Otherwise the current cycle is
		// kept, unlike the Javolution form, which always restores it.
		in.openElement("window_script");

		useOpenScript = in.getAttribute("use_open", false);
		if (useOpenScript) {
			openScript = in.getAttribute("open_script", null);
			openScriptCycle = in.getAttribute("cycle", 0);
		}
		useCloseScript = in.getAttribute("use_close", false);
		if (useCloseScript) {
			closeScript = in.getAttribute("close_script", null);
		}
		in.closeElement();
	}

	/**
	 * Writes this object to the given out.
	 * 
	 * @param out
	 */
	public void write(DOMOutput out) throws IOException {

		// The script and cycle attributes are written only when enabled, so disabling the open
		// script drops its cycle from the output.
		out.openElement("window_script");
		out.addAttribute("use_open", useOpenScript);
		if (useOpenScript) {
			out.addAttribute("open_script", openScript);
			out.addAttribute("cycle", openScriptCycle);
		}

		out.addAttribute("use_close", useCloseScript);
		if (useCloseScript) {
			out.addAttribute("close_script", closeScript);
		}
		out.closeElement();

	}

}
