/*
 * Draws a JHotDraw text area whose multi-line, tab-aware and optionally rotated text is laid out
 * inside its bounds, and adds runtime effects: blinking, hiding, a clipped partial fill and a
 * color change. Two persistence paths exist: an XMLFormat that stores attributes plus bounds, and
 * readExternal/writeExternal, which swap attribute keys for their string names. drawFigure picks
 * either the plain attributes or the effect state, depending on dynamicMode. drawText splits the
 * text into paragraphs and passes each to drawParagraph, feeding the running y coordinate from one
 * call to the next. Each effect has a notifying setter that brackets its change with
 * willChange/changed and a silent variant that only updates fields.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;
import com.nortenor.uclair.draw.object.IDrawTextObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.FontSizeHandle;
import org.jhotdraw.draw.Handle;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.ResizeHandleKit;
import org.jhotdraw.draw.TextAreaFigure;
import org.jhotdraw.geom.Dimension2DDouble;
import org.jhotdraw.geom.Insets2D;

public class HMITextAreaFigure extends TextAreaFigure implements HMIFigure, IDrawTextObject{
	static final long serialVersionUID = 0x01;	
	/**
	 * A non-null value marks the figure as a member of a group, as isGroupElement reports. The
	 * field is transient, so membership must be restored after deserialization.
	 */
	private transient CompositeFigure rootGroup = null;
	
	/**
	 * While false, drawFigure ignores every effect field and paints only from attributes.
	 */
	private transient boolean dynamicMode = false;
	/**
	 * In dynamic mode, false suppresses all drawing. isVisible reports this flag.
	 */
	private transient boolean emerge = true;
	private transient boolean blink = false;
	/**
	 * Both blink enable flags are cached by beforeBlink from the forms it is given, so drawFigure
	 * never reads a null form while its flag is false.
	 */
	private transient boolean blinkLineEnable = false;
	private transient boolean blinkFillEnable = false;
	private transient LineForm blinkLineForm = null;
	private transient FillForm blinkFillForm = null;
	
	/**
	 * Set only by fill/silentFill, and false whenever fillArea is null, so drawing never clips to
	 * a null area through these flags.
	 */
	private boolean fillLineEnable = false;
	private boolean fillFillEnable = false;
	private transient Rectangle2D fillArea = null;
	private transient LineForm fillLineForm = null;
	private transient FillForm fillFillForm = null;
	
	/**
	 * Derived by colorChange/silentColorChange: the line flag needs a form with positive width,
	 * the fill flag a form with a color.
	 */
	private boolean colorChangeLineEnable = false;
	private boolean colorChangeFillEnable = false;
	private transient boolean colorChange = false;
	private transient LineForm colorChangeLineForm = null;
	private transient FillForm colorChangeFillForm = null;
	
	protected static final XMLFormat<HMITextAreaFigure>  XML =
		new XMLFormat<HMITextAreaFigure>(HMITextAreaFigure.class) {
			// Reads the attributes and then the bounds, in the order write emits them, so read has
			// nothing left to consume.
			public HMITextAreaFigure newInstance(Class<HMITextAreaFigure> cls, XMLFormat.InputElement xml)
					throws XMLStreamException {
				HMITextAreaFigure figure = new HMITextAreaFigure();
				HMIDrawingBinding.readAttributes(xml, figure.attributes);
				figure.bounds = xml.getNext();
				return figure;
			}

			public void read(XMLFormat.InputElement xml, HMITextAreaFigure figure)
					throws XMLStreamException {
			}
	
			public void write(HMITextAreaFigure figure, XMLFormat.OutputElement xml)
					throws XMLStreamException {
				HMIDrawingBinding.writeAttributes(figure.attributes, xml);
				xml.add( figure.bounds );
			}
		};		

	/**
	 * A leading int versions the stream. Only version 1 is decoded; any other value is consumed
	 * and leaves the figure unchanged.
	 */
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		int objectVersion = in.readInt();
		switch (objectVersion) {
		case 1:
			HashMap stringKeyMap = (HashMap) (in.readObject());
			// Entries already present are kept and overwritten per key; a new map is created only
			// when none exists.
			if (null == attributes) {
				attributes = new HashMap<AttributeKey,Object>(stringKeyMap.size());
			}
			Iterator iter = stringKeyMap.keySet().iterator();
			
			while (iter.hasNext()) {
				Object key = iter.next();
				// String names are turned back into keys through getAttributeKey, mirroring the
				// getKey() names that writeExternal stores.
				attributes.put(getAttributeKey((String) key), stringKeyMap.get(key));
			}
			stringKeyMap.clear();
			this.bounds = (Rectangle2D.Double) (in.readObject());
		}
	}

	/**
	 * Writes version 1, then a map from key names to values, then the bounds, which is exactly the
	 * order readExternal expects. Entries with a null key are skipped.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(1);
		HashMap<String, Object> stringKeyMap = new HashMap<String, Object>();
		Iterator<Map.Entry<AttributeKey, Object>> iter = this.attributes.entrySet().iterator();
		
		while (iter.hasNext()) {
			Map.Entry<AttributeKey, Object> entry = iter.next();
			if (entry.getKey() != null) {
				stringKeyMap.put(entry.getKey().getKey(), entry.getValue());
			}
		}
		out.writeObject(stringKeyMap);
		out.writeObject(bounds);
		stringKeyMap.clear();
	}
	
    /**
     * The font-size handle comes first, followed by the standard resize handles. detailLevel does
     * not change the result.
     */
    public Collection<Handle> createHandles(int detailLevel) {
        LinkedList<Handle> handles = new LinkedList<Handle>();
        
        // Add Font Handle
        FontSizeHandle fontHandle = new FontSizeHandle(this);
        handles.add(fontHandle);
        
        ResizeHandleKit.addResizeHandles(this, handles);
        return handles;
    }
    
	public int getFigureType() {
		return HMIFigure.TYPE_MULTI_TEXT;
	}

	public boolean isGroupElement() {
		return (null != this.rootGroup);
	}

	public CompositeFigure getRootGroup() {
		return this.rootGroup;
	}
	
	public void setRootGroup(CompositeFigure rootGroup) {
		this.rootGroup = rootGroup;
	}
	
	/**
	 * In dynamic mode the paint order is: base fill (blink form, else color-change form, else fill
	 * attribute), fill overlay, stroke, line overlay, then text. While blinking, only the blink
	 * fill and stroke are drawn, with no overlay and no text. For example, blink with only
	 * blinkLineEnable true draws just the outline.
	 */
	public void drawFigure(Graphics2D g) {
		Paint paint = null;
		
		if (this.dynamicMode) {
			if (this.emerge) {
				if (this.blink) {
					if (this.blinkFillEnable) {
						g.setPaint(this.blinkFillForm.getPaint(this.bounds));
						this.drawFill(g);
					}
				} else if (this.colorChange) {
					if (this.colorChangeFillEnable) {
						g.setPaint(this.colorChangeFillForm.getPaint(this.bounds));
						this.drawFill(g);
					}
				} else {
					paint = AttributeKeys.getFillPaint(this, bounds);
					if (null != paint) {
						g.setPaint(paint);
						this.drawFill(g);
					}
				}
				
				// The overlay is painted after the base fill so it lies on top. Clipping to
				// fillArea limits it to the filled part, and the previous clip is restored
				// afterwards.
				if (!this.blink) {
					if (this.fillFillEnable) {
						Shape clip = g.getClip();
						g.setClip(this.fillArea);
						g.setPaint(this.fillFillForm.getPaint(fillArea));
						this.drawFill(g);
						g.setClip(clip);
					}
				}
				
				if (this.blink) {
					if (this.blinkLineEnable) {
						g.setColor(this.blinkLineForm.getColor());
						g.setStroke(this.blinkLineForm.getStroke());
						this.drawStroke(g);
					}
				} else if (this.colorChange) {
					if (this.colorChangeLineEnable) {
						g.setStroke(this.colorChangeLineForm.getStroke());
						g.setColor(this.colorChangeLineForm.getColor());
						this.drawStroke(g);
					}
				} else if ((null != AttributeKeys.STROKE_COLOR.get(this)) &&
					(AttributeKeys.STROKE_WIDTH.get(this) > 0)) {
					g.setStroke(AttributeKeys.getStroke(this));
					g.setColor(AttributeKeys.STROKE_COLOR.get(this));
					this.drawStroke(g);
				}
				
				if (!this.blink) {
					if (this.fillLineEnable) {
						Shape clip = g.getClip();
						g.setClip(this.fillArea);
						g.setStroke(this.fillLineForm.getStroke());
						g.setColor(this.fillLineForm.getColor());
						this.drawStroke(g);
						g.setClip(clip);
					}

					// The shadow is drawn first at the offset, and the translation is then undone
					// so the main text lands in its normal position over it.
					if (AttributeKeys.TEXT_COLOR.get(this) != null) {
						if ((AttributeKeys.TEXT_SHADOW_COLOR.get(this) != null)
								&& (AttributeKeys.TEXT_SHADOW_OFFSET.get(this) != null)) {
							Dimension2DDouble textShadowOffset = AttributeKeys.TEXT_SHADOW_OFFSET.get(this);
							g.translate(textShadowOffset.width, textShadowOffset.height);
							g.setColor(AttributeKeys.TEXT_SHADOW_COLOR.get(this));
							this.drawText(g);
							g.translate(-textShadowOffset.width, -textShadowOffset.height);
						}
						
						g.setColor(AttributeKeys.TEXT_COLOR.get(this));
						this.drawText(g);
					}
				}
			}
		} else{
			paint = AttributeKeys.getFillPaint(this, bounds);
			if (null != paint) {
				g.setPaint(paint);
				this.drawFill(g);
			}
			
			if ((null != AttributeKeys.STROKE_COLOR.get(this)) &&
					(AttributeKeys.STROKE_WIDTH.get(this) > 0)) {
				g.setStroke(AttributeKeys.getStroke(this));
				g.setColor(AttributeKeys.STROKE_COLOR.get(this));
				this.drawStroke(g);
			}
			
			if (AttributeKeys.TEXT_COLOR.get(this) != null) {
				if ((AttributeKeys.TEXT_SHADOW_COLOR.get(this) != null)
						&& (AttributeKeys.TEXT_SHADOW_OFFSET.get(this) != null)) {
					Dimension2DDouble textShadowOffset = AttributeKeys.TEXT_SHADOW_OFFSET.get(this);
					g.translate(textShadowOffset.width, textShadowOffset.height);
					g.setColor(AttributeKeys.TEXT_SHADOW_COLOR.get(this));
					this.drawText(g);
					g.translate(-textShadowOffset.width, -textShadowOffset.height);
				}
				
				g.setColor(AttributeKeys.TEXT_COLOR.get(this));
				this.drawText(g);
			}
		}
	}
	
	protected void drawText(Graphics2D g) {
		// When the text is null but the figure is editable, layout is still computed, but nothing
		// is drawn because of the null check further down.
		if ((getText() == null) && !isEditable()) {
			return;
		}
		Font font = getFont();
		boolean isUnderlined = AttributeKeys.FONT_UNDERLINE.get(this).booleanValue();
		Insets2D.Double insets = getInsets();
		// The layout area is the bounds minus the insets. For example, x=10 and width=100 with
		// left/right insets of 5 give x=15 and width=90.
		Rectangle2D.Double layoutBounds = new Rectangle2D.Double(bounds.x + insets.left, bounds.y + insets.top, bounds.width - insets.left - insets.right,
				bounds.height - insets.top - insets.bottom);
		// The clip is a pooled copy taken before rotation, so drawing stays inside the unrotated
		// inset area. It is handed back to the pool at the end of the method.
		Rectangle2D.Double clipBounds = geomPool.poolRect2D(layoutBounds);
		double rotation = (double) AttributeKeys.ROTATE_THETA.get(this);
		// For rotated text, the layout box grows to the axis-aligned box around the rotated
		// rectangle, keeping the same center. For example, 100x20 turned by a quarter turn becomes
		// 20x100.
		if (rotation != 0.0) {
			Rectangle2D b = AffineTransform.getRotateInstance(rotation,layoutBounds.getCenterX(), layoutBounds.getCenterY())
				.createTransformedShape(layoutBounds).getBounds2D();
			layoutBounds.x = b.getX();
			layoutBounds.y = b.getY();
			layoutBounds.width = b.getWidth();
			layoutBounds.height = b.getHeight();
		}
		float leftMargin = (float) layoutBounds.x;
		// Keeping the right margin at least one unit past the left one keeps the wrapping width
		// positive even for a zero or negative layout width.
		float rightMargin = (float) Math.max(leftMargin + 1f, layoutBounds.x + layoutBounds.width);
		float y = (float) layoutBounds.y;
		float yMax = (float) (layoutBounds.y + layoutBounds.height);
		if (leftMargin < rightMargin) {
			// A tab is tabSize widths of "m". For example, a size of 8 with a 10px "m" gives 80,
			// and a width of 250 gives stops at x+80, x+160 and x+240.
			float tabWidth = (float) (getTabSize() * font.getStringBounds("m", getFontRenderContext()).getWidth());
			float[] tabStops = new float[(int) (layoutBounds.width / tabWidth)];
			for (int i = 0; i < tabStops.length; i++) {
				tabStops[i] = (float) (layoutBounds.x + (int) (tabWidth * (i + 1)));
			}
			if (getText() != null) {
				Shape savedClip = g.getClip();
				g.clip(clipBounds);
				g.rotate(rotation, layoutBounds.getCenterX(), layoutBounds.getCenterY());
				// Empty paragraphs become a single space so that the measurer has text to lay out
				// and the blank line still takes up height.
				String[] paragraphs = getText().split("\n");
				for (int i = 0; i < paragraphs.length; i++) {
					if (paragraphs[i].length() == 0) {
						paragraphs[i] = " ";
					}
					AttributedString str = new AttributedString(paragraphs[i]);
					str.addAttribute(TextAttribute.FONT, font);
					if (isUnderlined) {
						str.addAttribute(TextAttribute.UNDERLINE,
								TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
					}
					// The tab count is the length lost when tabs are removed. For example,
					// "a\tb\t" gives 4-2=2.
					int tabCount = paragraphs[i].length() - paragraphs[i].replace("\t", "").length();
					y = drawParagraph(g, str.getIterator(),	y, yMax, leftMargin, rightMargin, tabStops, tabCount, layoutBounds);
					// Once a paragraph ends below the bottom edge, later paragraphs would be
					// clipped anyway, so the loop stops.
					if (y > yMax) {
						break;
					}
				}
				// The rotation is undone around the same center, and the saved clip is restored so
				// later drawing on g is unaffected.
				g.rotate(-rotation,	layoutBounds.getCenterX(), layoutBounds.getCenterY());
				g.setClip(savedClip);
			}
		}
		geomPool.offerRect2D(clipBounds);
	}

	/**
	 * Lays out one paragraph as visual lines, each made of segments split at tabs, and returns y
	 * below the last line drawn. A null g only measures.
	 */
	private float drawParagraph(Graphics2D g,
			AttributedCharacterIterator styledText, float y, float yBottom,
			float leftMargin, float rightMargin, float[] tabStops, int tabCount, Rectangle2D.Double layoutBounds) {
		// Holds the index of each tab plus a final entry at the last character, so the segment
		// limit tabLocations[tabIndex]+1 never passes the end. For example, for "ab\tc" the
		// entries are 2 and 3, giving limits 3 and 4.
		int[] tabLocations = new int[tabCount + 1];
		int tabIndex = 0;
		int i = 0;
		for (char c = styledText.first(); (c != CharacterIterator.DONE); c = styledText.next()) {
			if (c == '\t') {
				tabLocations[tabIndex++] = i;
			}
			i++;
		}
		tabLocations[tabCount] = styledText.getEndIndex() - 1;
		LineBreakMeasurer measurer = new LineBreakMeasurer(styledText, getFontRenderContext());
		tabIndex = 0;
		// Each pass builds and draws one visual line, until the paragraph is consumed or y passes
		// the bottom.
		while (measurer.getPosition() < styledText.getEndIndex() && y <= yBottom) {
			float x = leftMargin;
			float maxAscent = 0, maxDescent = 0;
			boolean lineContainsText = false;
			boolean requireNextLine = false;
			LinkedList<TextLayout> textLayouts = new LinkedList<TextLayout>();
			LinkedList<Float> textPositions = new LinkedList<Float>();

			while (!requireNextLine && (y <= yBottom)) {
				float wrappingWidth = rightMargin - x;
				TextLayout layout = null;
				// The limit ends a segment just after the next tab. After the first segment,
				// lineContainsText lets the measurer return null when nothing more fits, which
				// ends the line.
				layout = measurer.nextLayout(wrappingWidth, tabLocations[tabIndex] + 1, lineContainsText); 
				if (layout != null) {
					textLayouts.add(layout);
					
					// Center and right alignment recompute x from each segment's own visual width,
					// so every segment of a tabbed line is placed independently of the tab stops.
					AttributeKeys.HorizontalAlignment alignment = AttributeKeys.HORIZONTAL_ALIGN.get(this);
					if (alignment == AttributeKeys.HorizontalAlignment.CENTER) {
						x = (float) (layoutBounds.x + (layoutBounds.width - layout.getBounds().getWidth()) / 2d);
					} else if (alignment == AttributeKeys.HorizontalAlignment.RIGHT) {
						x = (float) (layoutBounds.x + (layoutBounds.width - layout.getBounds().getWidth()) - 2d);
					}
					
					textPositions.add(Float.valueOf(x));
					x += layout.getAdvance();
					maxAscent = Math.max(maxAscent, layout.getAscent());
					maxDescent = Math.max(maxDescent, layout.getDescent() + layout.getLeading());
				} else {
					requireNextLine = true;
				}
				
				lineContainsText = true;
				
				// Once the measurer has consumed up to and including the current tab, the next
				// segment is bounded by the following tab.
				if (measurer.getPosition() == tabLocations[tabIndex] + 1) {
					tabIndex++;
				}
				if (measurer.getPosition() == styledText.getEndIndex()) {
					requireNextLine = true;
				} else if ((tabStops.length == 0) || (x >= tabStops[tabStops.length - 1])) {
					requireNextLine = true;
				}
				if (!requireNextLine) {
					// Snaps x to the first stop beyond it. Such a stop exists because x is below
					// the last stop on this path.
					int j = 0;
					while (x >= tabStops[j]) {
						j++;
					}
					x = tabStops[j];
				}
			}
			
			// The baseline sits at the largest ascent of the line's segments. Descent plus leading
			// is added after drawing to reach the top of the next line.
			y += maxAscent;
			Iterator<TextLayout> textLayoutsIterator = textLayouts.iterator();
			Iterator<Float> textPositionsIterator = textPositions.iterator();
			while (textLayoutsIterator.hasNext()) {
				TextLayout layout = textLayoutsIterator.next();
				float posX = textPositionsIterator.next();
				if (g != null) {
					layout.draw(g, posX, y);
				}
			}
			y += maxDescent;
		}
		return y;
	}

	public boolean isEffectApplicable() {
		return true;
	}

	public boolean isRotatable() {
		return true;
	}

	public boolean isReflectable() {
		return true;
	}

	/**
	 * Only the mode flag changes here; no change notification is sent, so a repaint must come from
	 * elsewhere.
	 */
	public void setDynamicMode(boolean dynamicMode) {
		if (dynamicMode != this.dynamicMode) {
			this.dynamicMode = dynamicMode;
		}
	}
	
	/**
	 * Must be called before blink(true) so that drawFigure has the forms. A line form counts only
	 * with a positive width, a fill form only with a color.
	 */
	public void beforeBlink(LineForm lineForm, FillForm fillForm){
		this.blinkLineForm = lineForm;
		this.blinkFillForm = fillForm;
		this.blinkLineEnable = (null != lineForm) && (lineForm.getWidth() > 0);
		this.blinkFillEnable = (null != fillForm) && (null != fillForm.getColor());
	}
	
	/**
	 * Notifies listeners only when the value actually changes, so repeated calls with the same
	 * value cause no repaint.
	 */
	public void blink(boolean blink) {
		if (this.blink != blink) {
			willChange();
			this.blink = blink;
			changed();
		}
	}
	
	public void emerge(boolean emerge) {
		if (this.emerge != emerge) {
			willChange();
			this.emerge = emerge;
			changed();
		}
	}
	
	/**
	 * A null fillArea disables both overlays whatever forms are given. Listeners are notified on
	 * every call, even when nothing changed.
	 */
	public void fill(Rectangle2D fillArea, LineForm lineForm, FillForm fillForm) {
		this.willChange();
		this.fillArea = fillArea;
		this.fillLineForm = lineForm;
		this.fillFillForm = fillForm;
		if (null == fillArea) {
			this.fillLineEnable = false;
			this.fillFillEnable = false;
		} else {
			this.fillLineEnable = (null != lineForm) && (lineForm.getWidth() > 0);
			this.fillFillEnable = (null != fillForm) && (null != fillForm.getColor());
		}
		this.changed();
	}
	
	/**
	 * Enables color-change drawing and stores its forms, wrapped in willChange/changed. The enable
	 * flags follow the same form rules as beforeBlink.
	 */
	public void colorChange(boolean colorChange, LineForm lineForm, FillForm fillForm) {
		this.willChange();
		this.colorChange = colorChange;
		this.colorChangeLineForm = lineForm;
		this.colorChangeFillForm = fillForm;
		this.colorChangeLineEnable = (null != lineForm) && lineForm.getWidth() > 0;
		this.colorChangeFillEnable =  (null != fillForm) && (null != fillForm.getColor());
		this.changed();
	}
	
	/**
	 * The accumulated angle is kept modulo 2π in ROTATE_THETA, so 1.5π plus π is stored as 0.5π;
	 * negative sums keep their sign. The geometry itself is rotated about the bounds' center.
	 */
	public void rotate(double theta) {
		double newTheta = AttributeKeys.ROTATE_THETA.get(this) + theta;
		newTheta = newTheta % (Math.PI * 2);
		AttributeKeys.ROTATE_THETA.set(this, newTheta);
		Rectangle2D bounds = getBounds();
		transform(AffineTransform.getRotateInstance(theta,bounds.getCenterX(), bounds.getCenterY()));
	}
	
	/**
	 * Same angle bookkeeping as rotate(theta), but the geometry turns about the given point rather
	 * than the figure's center.
	 */
	public void rotate(double theta, double x, double y) {
		double newTheta = AttributeKeys.ROTATE_THETA.get(this) + theta;
		newTheta = newTheta % (Math.PI * 2);
		AttributeKeys.ROTATE_THETA.set(this, newTheta);
		transform(AffineTransform.getRotateInstance(theta, x, y));
	}
	
	public void reflect(int reflectId){
		return;
	}
	
	/**
	 * Each case moves (x,y) to the origin, mirrors, then moves back. For X_AXIS with x=50, a point
	 * at 70 goes to 20, then -20, then 30. Other directions leave the figure unchanged, and
	 * ROTATE_THETA is not adjusted.
	 */
	public void reflect(int reflectDirection, double x, double y){
		AffineTransform transformFormat = null;
		
        switch (reflectDirection) {
		case HMIFigure.X_AXIS:
			transformFormat = AffineTransform.getScaleInstance(-1,1);
			transformFormat.translate(-x, -y);
			transform(transformFormat);
            transformFormat = AffineTransform.getTranslateInstance(x, y);
			transform(transformFormat);
			break;
		case HMIFigure.Y_AXIS:
			transformFormat = AffineTransform.getScaleInstance(1,-1);
			transformFormat.translate(-x, -y);
			transform(transformFormat);
            transformFormat = AffineTransform.getTranslateInstance(x, y);
			transform(transformFormat);
			break;
		default:
		}
	}
	
	/**
	 * The silent variants change state without willChange/changed, so the caller has to trigger
	 * any repaint.
	 */
	public void silentBlink(boolean blink) {
		if (this.blink != blink) {
			this.blink = blink;
		}
	}
	
	public void silentColorChange(boolean colorChange, LineForm lineForm, FillForm fillForm) {
		this.colorChange = colorChange;
		this.colorChangeLineForm = lineForm;
		this.colorChangeFillForm = fillForm;
		this.colorChangeLineEnable = (null != lineForm) && lineForm.getWidth() > 0;
		this.colorChangeFillEnable = (null != fillForm) && (null != fillForm.getColor());
	}
	
	public void silentEmerge(boolean emerge) {
		if (this.emerge != emerge) {
			this.emerge = emerge;
		}
	}
	
	public void silentFill(Rectangle2D fillArea, LineForm lineForm, FillForm fillForm) {
		this.fillArea = fillArea;
		this.fillLineForm = lineForm;
		this.fillFillForm = fillForm;
		
		if (null == fillArea) {
			this.fillLineEnable = false;
			this.fillFillEnable = false;
		} else {
			this.fillLineEnable = (null != lineForm) && (lineForm.getWidth() > 0);
			this.fillFillEnable = (null != fillForm) && (null != fillForm.getColor());
		}
	}
	
	/**
	 * The background maps to the fill color and the foreground to the stroke color, not to the
	 * text color.
	 */
	public Color getBackground() {
		return AttributeKeys.FILL_COLOR.get(this);
	}
	
	public Color getForeground() {
		return AttributeKeys.STROKE_COLOR.get(this);
	}
	
	public boolean isEnabled() {
		return true;
	}
	
	/**
	 * Only dynamic mode brackets the change with willChange/changed; in editing mode, setAttribute
	 * alone applies it.
	 */
	public void setBackground(Color color) {
		if (this.dynamicMode) {
			willChange();
			setAttribute(AttributeKeys.FILL_COLOR, color);
			changed();
		} else {
			setAttribute(AttributeKeys.FILL_COLOR, color);
		}
	}
	
	/**
	 * java.awt.Color requires each component to be in 0–255 and throws IllegalArgumentException
	 * otherwise.
	 */
	public void setBackground(int volr, int volg, int volb) {
		setBackground(new Color(volr, volg, volb));
	}

	public void setEnabled(boolean enabled) {
		return;
	}
	
	public void setForeground(Color color) {
		if (this.dynamicMode) {
			willChange();
			setAttribute(AttributeKeys.STROKE_COLOR, color);
			changed();
		} else {
			setAttribute(AttributeKeys.STROKE_COLOR, color);
		}
	}
	
	public void setForeground(int volr, int volg, int volb) {
		setForeground(new Color(volr, volg, volb));
	}
	
	public boolean isVisible() {
		return this.emerge;
	}
	
	/**
	 * Goes through emerge, so hiding or showing notifies listeners only on a real change.
	 */
	public void setVisible(boolean visible) {
		emerge(visible);
	}
	
	public void setFont(Font font) {
		if (this.dynamicMode) {
			willChange();
			setAttribute(AttributeKeys.FONT_FACE, font);
			changed();
		} else {
			setAttribute(AttributeKeys.FONT_FACE, font);
		}
	}
	
	/**
	 * Keeps the current style and size and swaps only the family name, so it relies on FONT_FACE
	 * already holding a font.
	 */
	public void setFont(String fontName) {
        Font font = AttributeKeys.FONT_FACE.get(this);
        if (this.dynamicMode) {
        	willChange();
    		setAttribute(AttributeKeys.FONT_FACE, new Font(fontName, font.getStyle(), font.getSize()));
    		changed();
    	} else {
    		setAttribute(AttributeKeys.FONT_FACE, new Font(fontName, font.getStyle(), font.getSize()));
    	}
	}
	
	/**
	 * The face is rebuilt with the old style but the new size. Bold and italic are stored as
	 * separate attributes rather than folded into the Font.
	 */
	public void setFont(String fontName, int fontSize, boolean fontBold, boolean fontItalic) {
        Font font = AttributeKeys.FONT_FACE.get(this);
        if (this.dynamicMode) {
        	willChange();
    		setAttribute(AttributeKeys.FONT_FACE, new Font(fontName, font.getStyle(), fontSize));
    		setAttribute(AttributeKeys.FONT_BOLD, fontBold);
    		setAttribute(AttributeKeys.FONT_ITALIC, fontItalic);
    		setAttribute(AttributeKeys.FONT_SIZE, fontSize);
    		changed();
    	} else {
    		setAttribute(AttributeKeys.FONT_FACE, new Font(fontName, font.getStyle(), fontSize));
    		setAttribute(AttributeKeys.FONT_BOLD, fontBold);
    		setAttribute(AttributeKeys.FONT_ITALIC, fontItalic);
    		setAttribute(AttributeKeys.FONT_SIZE, fontSize);
    	}
	}
	
	/**
	 * Sets only FONT_SIZE; the Font in FONT_FACE keeps its own size.
	 */
	public void setFontSize(int fontSize) {
		if (this.dynamicMode) {
			willChange();
			setAttribute(AttributeKeys.FONT_SIZE, fontSize);
			changed();
		} else {
			setAttribute(AttributeKeys.FONT_SIZE, fontSize);
		}		
	}
}
