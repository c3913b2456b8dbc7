/*
 * A grouped figure that works as a symbol. It keeps its own ID in a private attribute map, indexes
 * its children by ID in a transient table, and passes root-group, dynamic-mode, blink, emerge,
 * colour, fill, reflect and rotate requests down to its children, each cast to HMIFigure. It can
 * be saved through a Javolution XML format, through readExternal/writeExternal, and through
 * JHotDraw DOM read/write. The XML and external readers assign the children list directly, so they
 * rebuild the ID table and each child's root group themselves.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.FigureListener;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.GroupFigure;
import org.jhotdraw.draw.Handle;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.ResizeHandleKit;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class HMISymbolFigure extends GroupFigure implements HMIFigure {
	static final long serialVersionUID = 1L;

	public final static String DEFAULT_ID = "Symbol_";
	public final static String DEFAULT_CHILD_ID = "Child_";

	/**
	 * Outermost composite that contains this symbol, or null when the symbol is top level;
	 * isGroupElement tests this.
	 */
	private transient CompositeFigure rootGroup = null;
	
	/**
	 * When true, draw paints the symbol only while emerge is true; when false, it always paints.
	 */
	private transient boolean dynamicMode = false;
	
	/**
	 * Whether the target is emerged or not. (Visible)
	 */
	private transient boolean emerge = true;

	/**
	 * Whether the target is blinked or not. (Is being focused or not.)
	 */
	private transient boolean blink = false;
	
	/**
	 * Children by their ID.
	 */
	private transient Hashtable<String, Figure> figureTable;

	// Attributes kept by this figure itself, such as the ID
	private HashMap<AttributeKey,Object> attributes = new HashMap<AttributeKey, Object>();
	
	/**
	 * write emits the attribute map and then the children list, and newInstance reads them back in
	 * that order. Both elements are consumed there, so read has nothing left to do.
	 */
	protected static final XMLFormat<HMISymbolFigure> XML = new XMLFormat<HMISymbolFigure>(
			HMISymbolFigure.class) {
		
		@Override
		public HMISymbolFigure newInstance(Class<HMISymbolFigure> cls,
				XMLFormat.InputElement xml) throws XMLStreamException {

			HMISymbolFigure symbol = new HMISymbolFigure();
			// The first element maps attribute names to values; each name is turned back into a
			// key through getAttributeKey, which gives a null key for names it does not know.
			HashMap set = (HashMap) xml.getNext();
			for (Iterator i = set.keySet().iterator(); i.hasNext();) {
				Object key = i.next();
				symbol.attributes.put(symbol.getAttributeKey((String) key), set
						.get(key));
			}
			// Children are assigned directly, bypassing basicAdd, so the loop below does the
			// indexing and root-group setup that basicAdd would do; figureTable already exists
			// because the constructor calls readResolve.
			symbol.children = (ArrayList<Figure>) xml.getNext();

			Figure child;
			for (Iterator i = symbol.children.iterator(); i.hasNext();) {
				child = (Figure) i.next();
				// Unlike addFigureToTable, put here lets a later child with the same ID replace an
				// earlier one in the table.
				symbol.figureTable.put( AttributeKeys.ID.get( child), child);
				((HMIFigure) child).setRootGroup( symbol);
			}
			return symbol;
		}

		@Override
		public void read(XMLFormat.InputElement xml, HMISymbolFigure symbol)
				throws XMLStreamException {
			return;
		}
		
		@Override
		public void write(HMISymbolFigure symbol, XMLFormat.OutputElement xml)
				throws XMLStreamException {
			HMIDrawingBinding.writeAttributes(symbol.attributes, xml);
			xml.add( symbol.children);
		}
	};

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Only version 1 is read; any other value leaves attributes and children as they were.
		int version = in.readInt();
		if (version == 1) {
			Object key;
			HashMap tmp = (HashMap) in.readObject();
			if (null == attributes) {
				attributes = new HashMap(tmp.size());
			}
			for (Iterator i = tmp.keySet().iterator(); i.hasNext();) {
				key = i.next();
				attributes.put(getAttributeKey((String) key), tmp.get(key));
			}
			tmp.clear();
			
			children = (ArrayList<Figure>) in.readObject();
			Figure child;
			for (Iterator i = children.iterator(); i.hasNext();) {
				child = (Figure) i.next();
				figureTable.put( AttributeKeys.ID.get( child), child);
				((HMIFigure) child).setRootGroup( this);
			}
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Keys are written as their string names through getKey, so readExternal can map them
		// back; entries with a null key are dropped.
		out.writeInt(1);
		HashMap tmp = new HashMap();
		Map.Entry entry;
		for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
			entry = (Map.Entry) i.next();
			if (null != entry.getKey()) {
				tmp.put(((AttributeKey) entry.getKey()).getKey(), entry.getValue());
			}
		}
		out.writeObject(tmp);
		out.writeObject( children);
		tmp.clear();
	}

	/**
	 * Creates an EventHandler for this figure.
	 */
	protected EventHandler createEventHandler() {
		return new HMIGroupEventHandler();
	}
	/**
	 * Returns null for a name missing from supportedAttributeMap; callers must handle that.
	 */
	protected AttributeKey getAttributeKey( String name) {
		return AttributeKeys.supportedAttributeMap.get( name);
	}
	/**
	 * Writes the attributes of this figure to the output.
	 */
	protected void writeAttributes(DOMOutput out) throws IOException {
		// Only entries of this figure's own map are considered. One is written unless its value is
		// the very same reference as the prototype's, or both are null; two distinct but equal
		// objects are still written. The "a" element is opened on the first write, so nothing is
		// written when every value matches.
		Figure prototype = (Figure) out.getPrototype();
		boolean openElement = false;
		for (Map.Entry<AttributeKey, Object> entry : attributes.entrySet()) {
			AttributeKey key = entry.getKey();
			Object prototypeValue = key.get(prototype);
			Object value = key.get(this);
			if (!(prototypeValue == value && (prototypeValue == null
					|| value == null || prototypeValue.equals(value)))) {
				if (!openElement) {
					out.openElement("a");
					openElement = true;
				}
				out.openElement(key.getKey());
				out.writeObject(entry.getValue());
				out.closeElement();
			}
		}
		if (openElement) {
			out.closeElement();
		}
	}

	/**
	 * Reads the attributes of this figure from the input.
	 */
	protected void readAttributes(DOMInput in) throws IOException {
		// Reads the children of "a" from last to first. Unknown names and values the key cannot
		// take are skipped, and setAttribute sends ID into the own map and other keys to the
		// group.
		if (in.getElementCount("a") > 0) {
			in.openElement("a");

			for (int i = in.getElementCount() - 1; i >= 0; i--) {
				in.openElement(i);
				String key = in.getTagName();
				Object value = in.readObject();
				AttributeKey attributeKey = getAttributeKey( key);
				if (attributeKey != null) {
					if (attributeKey.isAssignable(value)) {
						this.setAttribute(attributeKey, value);
					}
				}
				in.closeElement();
			}
			in.closeElement();
		}
		return;
	}
	/**
	 * The first child registered under an ID keeps it; a later child with the same ID stays out of
	 * the table.
	 */
	protected void addFigureToTable( Figure child) {
		String id = AttributeKeys.ID.get( child);
		if( ! figureTable.containsKey( id)) {
			figureTable.put( id, child);
		}
		return;
	}
	protected void removeFigureToTable( Figure child) {
		String id = AttributeKeys.ID.get( child);
		if( figureTable.containsKey( id)) {
			figureTable.remove( id);
		}
		return;
	}
	/**
	 * Re-announces a child's ID change to this symbol's own FigureListeners, with the child as the
	 * event source. The listener array holds class/instance pairs, hence the step of two; one
	 * event is built lazily and shared by all matching listeners.
	 */
	protected void fireChildIdChanged( Figure figure, String oldId, String newId) {
		if (listenerList.getListenerCount() > 0) {
			FigureEvent event = null;
			final Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == FigureListener.class) {
					if (null == event) {
						event = new FigureEvent( figure, AttributeKeys.ID, oldId, newId);
					}
					((FigureListener) listeners[i + 1]).attributeChanged(event);
				}
			}
		}
		return;
	}
	/**
	 * Recreates the transient table of children.
	 */
	Object readResolve() {
		// The table is transient, so it is null after deserialization until this runs; the
		// constructor and read(DOMInput) also call it to start from an empty table.
		figureTable = new Hashtable<String, Figure>();
		return this;
	}
	
	public HMISymbolFigure() {
		this.readResolve();
	}
	
	@Override
	public int getFigureType() {
		return HMIFigure.TYPE_SYMBOL;
	}
	@Override
	public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
		super.setBounds(anchor, lead);
	}
	@Override
	public void basicAdd( Figure figure) {
		super.basicAdd( figure);
		// Setting the root to this symbol makes a child that is itself a symbol push the same root
		// down to its own children.
		addFigureToTable( figure);
		((HMIFigure) figure).setRootGroup( this);
	}
	@Override
	public Figure basicRemoveChild( int index) {
		// A removed child loses its root group. If it is a group, its own children are pointed at
		// it, so the detached group becomes the root of its members.
		Figure figure = super.basicRemoveChild( index);
		if( null != figure) {
			removeFigureToTable( figure);
			((HMIFigure) figure).setRootGroup( null);
			if( figure instanceof GroupFigure) {
				for( Figure child : ((GroupFigure) figure).getChildren()) {
					((HMIFigure) child).setRootGroup( (GroupFigure) figure);
				}
			}
		}
		return figure;
	}
	/**
	 * Creates the handles of the figure.
	 * <p>
	 * Resize handles are created for detail level 0 only.
	 */
	@Override
	public Collection<Handle> createHandles( int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		// Any detail level other than 0 gives an empty handle list.
		switch( detailLevel) {
			case 0 :
				ResizeHandleKit.addResizeHandles(this, handles);
				break;
		}
		return handles;
	}

	@Override
	public boolean add( Figure figure) {
		return super.add( figure);
	}

	@Override
	public void setAttribute( AttributeKey key,	Object value) {
		// ID is kept in this figure's own map instead of being passed to GroupFigure. put returns
		// the previous ID, or null the first time, which becomes the event's old value.
		if( key != AttributeKeys.ID) {
			super.setAttribute( key, value);
		} else {
			this.fireAttributeChanged( key, attributes.put( key, value), value);
			invalidate();
		}
	}
	@Override
	public Object getAttribute(AttributeKey key) {
		if( key == AttributeKeys.ID) {
			return attributes.get( key);
		}
		return super.getAttribute( key);
	}

	/**
	 * Reads the attributes of this figure from the input.
	 */
	@Override
	public void read( DOMInput in) throws IOException {
		// The table is reset before reading, and attributes are read before the group content, the
		// same order write uses.
		readResolve();
		readAttributes( in);
		super.read( in);
	}
	/**
	 * Writes the attributes of this figure to the output.
	 */
	@Override
	public void write( DOMOutput out) throws IOException {
		writeAttributes( out);
		super.write( out);
	}
	@Override
	public boolean isGroupElement() {
		return (null != rootGroup);
	}
	@Override
	public CompositeFigure getRootGroup() {
		return rootGroup;
	}

	@Override
	public void setRootGroup( CompositeFigure rootGroup) {
		// The equality check stops repeated propagation. Because the same root is passed down,
		// every descendant points at the outermost group, not at its direct parent.
		if( this.rootGroup != rootGroup) {
			this.rootGroup = rootGroup;
			for( Figure child : this.getChildren()) {
				((HMIFigure) child).setRootGroup( rootGroup);
			}
		}
	}

	/**
	 * In dynamic mode the figure is drawn only while it is emerged.
	 */
	@Override
	public void draw(Graphics2D g) {
		if (dynamicMode) {
			if (emerge) {
				super.draw(g);
			}
		} else {
			super.draw(g);
		}
	}

	@Override
	public void beforeBlink( LineForm form, FillForm fillForm) {
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).beforeBlink( form, fillForm);
		}
		return;
	}

	@Override
	public void blink( boolean blink) {
		// Children are changed through their silent variants inside one willChange/changed pair,
		// so listeners see a single change for the whole symbol.
		if (this.blink != blink) {
			this.blink = blink;
			willChange();
			for( Figure child : this.getChildren()) {
				((HMIFigure) child).silentBlink( blink);
			}
			changed();
		}
	}

	@Override
	public void colorChange( boolean blink, LineForm form, FillForm fillForm) {
		// No state is kept here, so the change is applied and announced on every call.
		willChange();
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).silentColorChange( blink, form, fillForm);
		}
		changed();
	}

	@Override
	public void emerge( boolean visible) {
		if (this.emerge != visible) {
			willChange();
			this.emerge = visible;
			for( Figure child : this.getChildren()) {
				((HMIFigure) child).silentEmerge( visible);
			}
			changed();
		}
	}

	@Override
	public void fill( Rectangle2D rect, LineForm form, FillForm fillForm) {
		willChange();
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).silentFill( rect, form, fillForm);
		}
		changed();
	}
	@Override
	public boolean isEffectApplicable() {
		return true;
	}
	@Override
	public boolean isReflectable() {
		return true;
	}
	@Override
	public boolean isRotatable() {
		return true;
	}

	@Override
	public void setDynamicMode( boolean dynamicMode) {
		if( dynamicMode != this.dynamicMode) {
			this.dynamicMode = dynamicMode;
			for( Figure child : this.getChildren()) {
				((HMIFigure) child).setDynamicMode( dynamicMode);
			}
		}
	}

	/**
	 * Reflects the children around the center of this figure.
	 */
	@Override
	public void reflect(int direction) {
		// All children mirror around one shared point, the centre of this symbol's current bounds;
		// for bounds x 0..100, y 0..50 that point is (50,25).
		Rectangle2D.Double bounds = getBounds();
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).reflect( direction, bounds.getCenterX(), bounds.getCenterY());
		}
		this.invalidate();
	}

	@Override
	public void reflect( int direction, double x, double y) {
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).reflect( direction, x, y);
		}
		this.invalidate();
	}
	//----- rotate methods -----
	/**
	 * Rotates the children around the center of this figure.
	 */
	@Override
	public void rotate( double angle) {
		Rectangle2D bounds = this.getBounds();
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).rotate( angle, bounds.getCenterX(), bounds.getCenterY());
		}
		this.invalidate();
	}

	@Override
	public void rotate( double angle, double centerX, double centerY) {
		for( Figure child : this.getChildren()) {
			// The rotation goes straight to each child's transform instead of through
			// HMIFigure.rotate. The angle is in radians; for example, PI/2 about (50,25) moves the
			// point (100,25) to (50,75).
			child.transform( AffineTransform.getRotateInstance( angle, centerX, centerY));
		}
		this.invalidate();
		return;
	}

	@Override
	public void silentBlink( boolean blink) {
		// Same state change as blink, but without willChange/changed, for use inside a parent's
		// notification pair.
		if (this.blink != blink) {
			this.blink = blink;
			for( Figure child : this.getChildren()) {
				((HMIFigure) child).silentBlink(blink);
			}
		}
	}
	@Override
	public void silentColorChange( boolean blink, LineForm form, FillForm fillForm) {
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).silentColorChange( blink, form, fillForm);
		}
	}

	@Override
	public void silentEmerge( boolean visible) {
		// Updates the flag and the children without notification; blink and emerge on a parent
		// rely on this.
		if (emerge != visible) {
			emerge = visible;
			for( Figure child : this.getChildren()) {
				((HMIFigure) child).silentEmerge(visible);
			}
		}
	}

	@Override
	public void silentFill( Rectangle2D rect, LineForm form, FillForm fillForm) {
		for( Figure child : this.getChildren()) {
			((HMIFigure) child).silentFill( rect, form, fillForm);
		}
	}
	
	//---- Canvas compatible  ----
	
	public Color getBackground() {
		// The colour accessors read and write the fill and stroke attributes, which setAttribute
		// hands to GroupFigure.
		return AttributeKeys.FILL_COLOR.get( this);
	}

	public Color getForeground() {
		return AttributeKeys.STROKE_COLOR.get( this);
	}

	public boolean isEnabled() {
		return true;
	}

	public void setBackground( Color color) {
		setAttribute( AttributeKeys.FILL_COLOR, color);
	}
	public void setBackground(int red, int green, int blue) {
		setBackground( new Color( red, green, blue));
	}

	public void setEnabled(boolean enabled) {
	}

	public void setForeground(final Color color) {
		setAttribute( AttributeKeys.STROKE_COLOR, color);
	}
	public void setForeground(int red, int green, int blue) {
		setForeground( new Color( red, green, blue));
	}

	public boolean isVisible() {
		// Mirrors the emerge flag; setVisible goes through emerge, so it notifies listeners only
		// when the value changes.
		return emerge;
	}

	public void setVisible(boolean visible) {
		emerge(visible);
	}

	/**
	 * Routes a child's ID change to fireChildIdChanged; every other attribute change goes to
	 * GroupFigure's usual handling.
	 */
	protected class HMIGroupEventHandler extends EventHandler {
		@Override
		public void attributeChanged( FigureEvent event) {
			if( event.getAttribute() == AttributeKeys.ID) {
				fireChildIdChanged( event.getFigure(), (String) event.getOldValue(), (String) event.getNewValue());
			} else {
				super.attributeChanged( event);
			}
		}
	}
}
