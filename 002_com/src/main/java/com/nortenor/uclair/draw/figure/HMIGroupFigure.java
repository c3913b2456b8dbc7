/*
 * Keeps a group of drawing figures that also acts as an HMIFigure. It indexes its direct children
 * by their ID attribute in a lookup table and records the topmost selectable group in every
 * descendant. It also passes rotation, reflection and dynamic mode on to each child. The ID lives
 * in the group's own attribute map, and child ID changes reach the group's listeners through its
 * event handler. The Javolution XML format and the Externalizable stream both store attributes
 * first and children second, and every child is cast to HMIFigure.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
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

public class HMIGroupFigure extends GroupFigure implements HMIFigure {

	// IDのデフォルトの接頭辞
	public static final String DEFAULT_ID = "Group_";
	public static final String DEFAULT_CHILD_ID = "Child_";

	// Method for avoid the warning "has no explicit reference to a
	// serialVersionUID".
	static final long serialVersionUID = 1L;
	
	/**
	 * Attributes this class keeps itself, chiefly the ID; writeExternal, the XML format and
	 * writeAttributes serialize this map, keyed by AttributeKey.
	 */
	private HashMap<AttributeKey,Object> attributes = new HashMap<AttributeKey,Object>();

	// IDから図形を直接参照できるようにするテーブル
	private transient Hashtable<String, Figure> figureTable;

	// 自分を含む（図形が選択できる）最上位のグループ
	private transient CompositeFigure rootGroup;
	
    /**
     * The whole group is built in newInstance, so read is left empty; the input must hold the
     * attribute map and then the child list, the order write produces.
     */
    protected static final XMLFormat<HMIGroupFigure> XML = new XMLFormat<HMIGroupFigure>(HMIGroupFigure.class) {
        @SuppressWarnings("unchecked")
		public HMIGroupFigure newInstance(Class<HMIGroupFigure> cls, InputElement xml) throws XMLStreamException {
        	HMIGroupFigure instance = new HMIGroupFigure();
            // Attribute names are turned back into keys through getAttributeKey; a name with no
            // registered key ends up under a null key.
            HashMap<String,Object> map = (HashMap<String,Object>)xml.getNext();
        	for(String key : map.keySet()) {
        		instance.attributes.put(instance.getAttributeKey(key), map.get(key));
        	}
        	map.clear();
            instance.children = (ArrayList)xml.getNext();
            // Each restored child is registered by ID and gets this group as its root; nested
            // groups pass that root on to their own children.
            for(Figure f : instance.children) {
            	instance.figureTable.put(AttributeKeys.ID.get(f), f);
            	((HMIFigure)f).setRootGroup(instance);
            }
            return instance;
        }
        public void read(InputElement xml, HMIGroupFigure figure) throws XMLStreamException {
        }
        public void write(HMIGroupFigure figure, OutputElement xml) throws XMLStreamException {
        	HMIDrawingBinding.writeAttributes(figure.attributes, xml);
        	xml.add(figure.children);
        }
    };

	/**
	 * Format number written first by writeExternal; readExternal reads the rest only when it sees
	 * 1 and otherwise leaves the figure unchanged.
	 */
	private static final int VERSION = 1;

	/**
	 * Reads the attributes (keyed by name) and the children.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		int version = in.readInt();

		if (version == 1) {
            // Attributes are merged into the current map rather than replacing it.
            HashMap<String,Object> map = (HashMap<String,Object>)in.readObject();
			if(null == attributes) {
				attributes = new HashMap<AttributeKey,Object>(map.size());
			}
        	for(String key : map.keySet()) {
        		attributes.put(getAttributeKey(key), map.get(key));
        	}
        	map.clear();

            // ↓GroupFigureのread
            children = (ArrayList<Figure>)in.readObject();
            // Same registration as in the XML format: a table entry by ID and this group as root.
            for(Figure f : children) {
            	figureTable.put(AttributeKeys.ID.get(f), f);
            	((HMIFigure)f).setRootGroup(this);
            }
		}
	}

	/**
	 * Writes the version, the attributes (keyed by name) and the children.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(VERSION);

        // Keys are stored by name so the stream does not hold AttributeKey objects; entries with a
        // null key are dropped.
        HashMap<String,Object> map = new HashMap<String,Object>();
    	for(Map.Entry<AttributeKey,Object> ent : attributes.entrySet()) {
    		if(ent.getKey() != null) {
    			map.put(ent.getKey().getKey(), ent.getValue());
    		}
    	}
        out.writeObject(map);

        // Children follow the map, matching the read order in readExternal.
        out.writeObject(children);
        map.clear();
	}

	/**
	 * Creates the event handler that also forwards child ID changes.
	 */
	protected EventHandler createEventHandler() {
		// Uses a handler that turns child ID changes into ID events for this group's listeners
		// instead of the default handling.
		return new HMIGroupEventHandler();
	}

	protected AttributeKey getAttributeKey(String key) {
		// Returns null for a name with no entry in the supported attribute map.
		return AttributeKeys.supportedAttributeMap.get(key);
	}

	/**
	 * Write attributes to DOM storable output.
	 */
	protected void writeAttributes(DOMOutput out) throws IOException {
		Figure prototype = (Figure) out.getPrototype();
		boolean needsAttributes = false;

		for (Map.Entry<AttributeKey, Object> entry : attributes.entrySet()) {
			AttributeKey key = entry.getKey();
			Object value = key.get(prototype);
			Object v = key.get(this);
			// An attribute is written unless the prototype and this figure return the very same
			// object for it, or both return null.
			if (!(value == v && (value == null || v == null || value.equals(v)))) {
				// The enclosing "a" element is opened lazily, so nothing is written when no
				// attribute qualifies.
				if (!needsAttributes) {
					out.openElement("a");
					needsAttributes = true;
				}

				out.openElement(key.getKey());
				out.writeObject(entry.getValue());
				out.closeElement();
			}
		}
		if (needsAttributes) {
			out.closeElement();
		}
	}

	/**
	 * Read attributes from a DOM storable input.
	 */
	protected void readAttributes(DOMInput in) throws IOException {
		int attrCount = in.getElementCount("a");
		if (attrCount > 0) {
			in.openElement("a");
			// Child elements are visited from last to first; names without a key and values the
			// key cannot accept are skipped silently.
			for (int i = in.getElementCount() - 1; i >= 0; i--) {
				in.openElement(i);
				String key = in.getTagName();
				Object value = in.readObject();
				AttributeKey attr = getAttributeKey(key);
				if (attr != null && attr.isAssignable(value)) {
					setAttribute(attr, value);
				}
				in.closeElement();
			}
			in.closeElement();
		}
	}
	
	protected void addFigureToTable(Figure figure) {
		String id = AttributeKeys.ID.get(figure);
		// The first figure registered under an ID keeps the entry, and a later child with the same
		// ID is not indexed; Hashtable rejects null keys, so each child needs a non-null ID.
		if (!figureTable.containsKey(id)) {
			figureTable.put(id, figure);
		}
	}
	
	protected void removeFigureToTable(Figure figure) {
		String id = AttributeKeys.ID.get(figure);
		// The entry is looked up by the figure's current ID.
		if (figureTable.containsKey(id)) {
			figureTable.remove(id);
		}
	}

	// 子供のIDが変わったことを表すイベントを作成し通知する
	protected void fireChildIdChanged(Figure child, String oldValue,
			String newValue) {
		// Skips building an event when nobody listens.
		if (listenerList.getListenerCount() > 0) {
			FigureEvent event = null;
			Object[] listeners = listenerList.getListenerList();
			// The listener list holds class/listener pairs and is scanned from the end, so the
			// listeners added last are notified first; one event is created lazily and shared, and
			// its source is the child, not this group.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == FigureListener.class) {
					if (event == null) {
						event = new FigureEvent(child, AttributeKeys.ID, oldValue, newValue);
					}
					((FigureListener) listeners[i + 1]).attributeChanged(event);
				}
			}
		}
	}

	Object readResolve() {
		// Gives the transient table a fresh empty instance; the constructor and read(DOMInput)
		// call this before any child is registered.
		figureTable = new Hashtable<String, Figure>();

		return this;
	}

	public HMIGroupFigure() {
		readResolve();
	}

	public int getFigureType() {
		return HMIFigure.TYPE_GROUP;
	}
	
    public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
    	super.setBounds(anchor, lead);
    }

	public Collection<Handle> createHandles(int detailLevel) {
        LinkedList<Handle> handles = new LinkedList<Handle>();
        switch (detailLevel) {
        case 0:
            // Only detail level 0 gets handles, namely the resize handles around the group bounds;
            // other levels get an empty list.
            ResizeHandleKit.addResizeHandles(this, handles);
            break;
        default:
            break;
        }
        return handles;
	}

	/**
	 * 子孫の図形からIDに一致する図形を探す
	 */
	public HMIFigure findChild(String id) {
		// Depth-first search: direct children are checked in order, and a nested group is searched
		// completely before its next sibling. Returns the first match or null; id must not be
		// null.
		HMIFigure o = null;
		Iterator<Figure> iter = getChildren().iterator();
		while (iter.hasNext()) {
			Figure fig = iter.next();
			if (id.equals(AttributeKeys.ID.get(fig))) {
				return (HMIFigure) fig;
			} else if (((HMIFigure) fig).getFigureType() == HMIFigure.TYPE_GROUP) {
				o = ((HMIGroupFigure) fig).findChild(id);
				if (null == o) {
					continue;
				} else {
					return o;
				}
			}
		}
		return null;
	}

	public void basicAdd(Figure p) {
		super.basicAdd(p);
		addFigureToTable(p);
		((HMIFigure)p).setRootGroup(this);
	}
	
	public Figure basicRemoveChild(int index) {
		// The removed figure loses its root, and a group passes that null on to its children.
		// Then, if it is a group, its own children get it as their root, so removing nested group
		// G leaves G with no root and G's children rooted at G.
		Figure figure = super.basicRemoveChild(index);
		if(null != figure) {
			removeFigureToTable(figure);
			((HMIFigure)figure).setRootGroup(null);
			if(figure instanceof GroupFigure) {
				for(Figure child : ((GroupFigure)figure).getChildren()) {
					((HMIFigure)child).setRootGroup((GroupFigure)figure);
				}
			}
		}
		return figure;
	}

	/**
	 * 自分用のIDは直接attributeに保持させる。
	 */
	public void setAttribute(AttributeKey key, Object newValue) {
		// The ID skips the superclass and lives in this group's own map, which is why getAttribute
		// reads it from the same place; listeners are told and the figure is invalidated.
		if (key == AttributeKeys.ID) {
			Object oldValue = attributes.put(key, newValue);
			fireAttributeChanged(key, oldValue, newValue);
			invalidate();
		} else {
			super.setAttribute(key, newValue);
		}
	}

	/**
	 * 自分用のIDは直接attributeに保持させる。
	 */
	public Object getAttribute(AttributeKey key) {
		return (key == AttributeKeys.ID) ? attributes.get(key) : super.getAttribute(key);
	}

	public void read(DOMInput in) throws IOException {
		// Resets the lookup table before attributes and children are read, so entries from earlier
		// content are discarded.
		readResolve();
		readAttributes(in);
		super.read(in);
	}
	
	public void write(DOMOutput out) throws IOException {
		writeAttributes(out);
		super.write(out);
	}
	
	//
	// HMIFigureインターフェース
	//
	/**
	 * グループに属しているかどうかを取得します。
	 */
	public boolean isGroupElement() {
		return (null != rootGroup) ? true : false;
	}

	/**
	 * ルートグループ取得。
	 */
	public CompositeFigure getRootGroup() {
		return rootGroup;
	}

	/**
	 * ルートグループ設定。子供にも同じルートグループを設定する。
	 */
	public void setRootGroup(CompositeFigure parent) {
		// Acts only on a real change; otherwise it walks the whole subtree and gives each
		// descendant the same root.
		if(rootGroup != parent) {
			rootGroup = parent;
			Iterator it = getChildren().iterator();
			while(it.hasNext()) {
				((HMIFigure)it.next()).setRootGroup(parent);
			}
		}
	}

	public boolean isEffectApplicable() {
		return false;
	}

	public boolean isRotatable() 
	{
	    // True only when every child is rotatable; an empty group counts as rotatable.
	    boolean isRotatable = true;
		Iterator it = getChildren().iterator();
		while(it.hasNext()) {
			HMIFigure figure = (HMIFigure)it.next();
			if(!figure.isRotatable()) {
				isRotatable = false;
				break;
			}
		}
		return isRotatable;
	}

	public boolean isReflectable() 
	{
	    // Same rule as isRotatable, applied to reflection.
	    boolean isReflectable = true;
		Iterator it = getChildren().iterator();
		while(it.hasNext()) {
			HMIFigure figure = (HMIFigure)it.next();
			if(!figure.isReflectable()) {
				isReflectable = false;
				break;
			}
		}
		return isReflectable;
	}

	public void setDynamicMode(boolean mode) {
		Iterator it = getChildren().iterator();
		while(it.hasNext()) {
			((HMIFigure)it.next()).setDynamicMode(mode);
		}
	}

	/**
	 * Effects are not applied to the group itself: these hooks do nothing, and the group always
	 * reports itself as visible.
	 */
	public void beforeBlink(LineForm lineForm, FillForm fillForm) {}
	public void blink(boolean blinkStart) {}
	public void silentBlink(boolean blinkStart) {}
	public void emerge(boolean visibility) {}
	public void silentEmerge(boolean visibility) {}
	public boolean isVisible() {return true;}
	public void setVisible(boolean visibility) {}
	public void fill(Rectangle2D fillArea, LineForm lineForm, FillForm fillForm) {}
	public void silentFill(Rectangle2D fillArea, LineForm lineForm, FillForm fillForm) {}
	public void colorChange(boolean visibility, LineForm lineForm, FillForm fillForm) {}
	public void silentColorChange(boolean visibility, LineForm lineForm, FillForm fillForm) {}

	public void rotate(double angle) {
		// The center is taken once from the group bounds before any child moves, so all children
		// turn about one common point and the group rotates as a unit.
		Rectangle2D rect = getBounds();
		Iterator it = getChildren().iterator();
		while(it.hasNext()) {
			((HMIFigure)it.next()).rotate(angle, rect.getCenterX(), rect.getCenterY());
		}
		invalidate();
	}
	
	public void rotate(double angle, double originX, double originY) {
		Iterator it = getChildren().iterator();
		while(it.hasNext()) {
			((HMIFigure)it.next()).rotate(angle, originX, originY);
		}
		invalidate();
	}
	
	public void reflect(int direction) {
		// Each child is mirrored about the center of the group bounds, not its own center, so the
		// group's layout is mirrored as a whole.
		Rectangle2D.Double rect = getBounds();
		Iterator it = getChildren().iterator();
		while(it.hasNext()) {
			((HMIFigure)it.next()).reflect(direction, 
					rect.getCenterX(), rect.getCenterY());
		}
		invalidate();
	}
	
	public void reflect(int direction, double originX, double originY) {
		Iterator it = getChildren().iterator();
		while(it.hasNext()) {
			((HMIFigure)it.next()).reflect(direction, originX, originY);
		}
		invalidate();
	}
	
    /**
     * 以下は未サポート
     */
	public Color getBackground() {return null;}
	public Color getForeground() {return null;}
	public boolean isEnabled() {return true;}
	public void setBackground(Color color) {}
	public void setBackground(int red, int green, int blue) {}
	public void setEnabled(boolean enable) {}
	public void setForeground(Color color) {}
	public void setForeground(int red, int green, int blue) {}

    /**
     * Forwards ID changes from children through fireChildIdChanged so group listeners learn which
     * child got which ID; other attribute changes go to the superclass handler.
     */
    protected class HMIGroupEventHandler extends EventHandler {
		protected HMIGroupEventHandler() {
			super(HMIGroupFigure.this);
		}	

        public void attributeChanged(FigureEvent event) {
        	if (event.getAttribute() == AttributeKeys.ID) {
        		fireChildIdChanged(event.getFigure(), (String)event.getOldValue(), (String)event.getNewValue());
        	} else {
        		super.attributeChanged(event);
        	}
        }

    }
}
