package com.nortenor.uclair.draw.effect;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;

/**
 * Effector which fills the figure by tag value (Horizontal, vertical)
 */
@XmlRootElement(name = "Fill")
@XmlAccessorType(XmlAccessType.FIELD)
public class FillEffect extends DirectionEffect {

	/**
	 * Only the persisted settings are compared in equals; the transient clip rectangle and ratios
	 * are ignored there.
	 */
	static final long serialVersionUID = 1L;

	/** Line form of clip rectangle*/
	@XmlElement(name = "Line")
	private LineForm lineForm;
	
	/** Fill for the clip rectangle*/
	@XmlElement(name = "Fill")
	private FillForm fillForm;
	
	/** Always filled ratio (%) for horizontal*/
	@XmlAttribute(name = "H_AlwaysFill", required = false)
	private int horizontalAlwaysFill;

	/** Always empty ratio (%) for horizontal*/
	@XmlAttribute(name = "H_AlwaysEmpty", required = false)
	private int horizontalAlwaysEmpty;
	
	/** Always filled ratio (%) for vertical*/
	@XmlAttribute(name = "V_AlwaysFill", required = false)
	private int verticalAlwaysFill;

	/** Always empty ratio (%) for vertical*/
	@XmlAttribute(name = "V_AlwaysEmpty", required = false)
	private int verticalAlwaysEmpty;
	
	/** clip rectangle*/
	private transient Rectangle2D clipRect = null;
	/** fill ratio (%) for horizontal*/
	private transient float xRatio;
	/** fill ratio (%) for vertical*/
	private transient float yRatio;

	/**
	 * Constructor</br>
	 * Used when re-building object</br>
	 */
	public FillEffect() {
		// The forms default to non-null values. A stream that flags a form as absent leaves these
		// defaults in place on read.
		lineForm = LineForm.getDefaultForm();
		fillForm = FillForm.getDefaultForm();
		horizontalAlwaysFill = 0;
		horizontalAlwaysEmpty = 0;
		verticalAlwaysFill = 0;
		verticalAlwaysEmpty = 0;
		clipRect = null;
		// Both ratios start at 0, so the first doEffect draws only when a computed ratio differs
		// from 0.
		xRatio = 0f;
		yRatio = 0f;
	}
	
	/**
	 * Get the effector type
	 * 
	 * @return 3 (Filling system)
	 * @see Effect
	 */
	@Override
	public int getType() {
		return FILL_IDX;
	}
	
	/**
	 * Get a line of clip rectangle form
	 * 
	 * @return line of rectangle 
	 */
	public LineForm getLineForm() {
		return lineForm;
	}

	/**
	 * Set a line form of clip rectangle
	 * 
	 * @param lineForm Line of rectangle
	 */
	public void setLineForm(LineForm lineForm) {
		this.lineForm = lineForm;
	}
	/**
	 * Get a fill of clip rectangle form
	 * 
	 * @return  Fill of rectangle
	 */
	public FillForm getFillForm() {
		return fillForm;
	}
	
	/**
	 * Set a fill of clip rectangle form
	 * 
	 * @param fillForm Fill of rectangle 
	 */
	public void setFillForm(FillForm fillForm) {
		this.fillForm = fillForm;
	}
	
	/**
	 * Get the always filled ratio (%) for horizontal
	 * 
	 * @return Always filled ratio (%) 
	 */
	public int getHorizontalAlwaysFill() {
		return horizontalAlwaysFill;
	}
	
	/**
	 * Set the always filled ratio (%) for horizontal
	 * 
	 * @param horizontalAlwaysFill Always filled ratio (%)
	 */
	public void setHorizontalAlwaysFill(int horizontalAlwaysFill) {
		this.horizontalAlwaysFill = horizontalAlwaysFill;
	}
	
	/**
	 * Get the always empty ratio (%) for horizontal
	 *
	 * @return Always empty ratio (%)
	 */
	public int getHorizontalAlwaysEmpty() {
		return horizontalAlwaysEmpty;
	}

	/**
	 * Set the always empty ratio (%) for horizontal
	 *
	 * @param horizontalAlwaysEmpty Always empty ratio (%) 
	 */
	public void setHorizontalAlwaysEmpty(int horizontalAlwaysEmpty) {
		this.horizontalAlwaysEmpty = horizontalAlwaysEmpty;
	}

	/**
	 * Get the always filled ratio (%) for vertical
	 * 
	 * @return Always filled ratio (%) 
	 */
	public int getVerticalAlwaysFill() {
		return verticalAlwaysFill;
	}

	/**
	 * Set the always filled ratio (%) for vertical
	 * 
	 * @param verticalAlwaysFill Always filled ratio (%)
	 */
	public void setVerticalAlwaysFill(int verticalAlwaysFill) {
		this.verticalAlwaysFill = verticalAlwaysFill;
	}

	/**
	 * Get the always empty ratio (%) for vertical
	 *
	 * @return Always empty ratio (%)
	 */
	public int getVerticalAlwaysEmpty() {
		return verticalAlwaysEmpty;
	}

	/**
	 * Set the always empty ratio (%) for vertical
	 *
	 * @param verticalAlwaysEmpty Always empty ratio (%) 
	 */
	public void setVerticalAlwaysEmpty(int verticalAlwaysEmpty) {
		this.verticalAlwaysEmpty = verticalAlwaysEmpty;
	}
	
	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#doEffect()
	 */
	@Override
	public void doEffect() {

		// The clip is recomputed and refilled only when a ratio changed, while super.doEffect()
		// runs on every call.
		if (calculateRatio()) {
			// Calculated clip rectangle
			calculateEffectArea();
			figure.fill(clipRect, lineForm, fillForm);	// Clipping your Figure
		}
		
		super.doEffect();
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
		// Zeroing the ratios makes the next doEffect redraw for any non-zero ratio.
		xRatio = 0f;
		yRatio = 0f;
	}

	/**
	 * Calculates the ratio (%), 
	 * and returns true if the ratio has changed
	 * 
	 * @return true if the ratio has changed
	 */
	private boolean calculateRatio() {
		
		// Each ratio lies between alwaysFill and 100 - alwaysEmpty percent. Example: min 0, max
		// 200, value 50, alwaysFill 10, alwaysEmpty 20 gives 10 + 70 * 0.25 = 27.5.
		float oldXRatio = xRatio;
		float oldYRatio = yRatio;
		float ratio = 0f;
		
		// An axis that is not selected keeps its last ratio, and that ratio still counts in the
		// change test below.
		if (isHorizontal()) {
			float curValue = (float)horizontalTag.getRealValue(0);
			try {
				// When min equals max, every value takes one of the first two branches, so the
				// division below never sees a zero span.
				if (curValue >= horizontalTagMaxValue) {
					xRatio = 100 - horizontalAlwaysEmpty;
					
				} else if (curValue <= horizontalTagMinValue) {
					xRatio = horizontalAlwaysFill;
					
				} else {
					// calculate ratio (%)
					ratio = curValue - horizontalTagMinValue;
					ratio /= horizontalTagMaxValue - horizontalTagMinValue;
					xRatio = horizontalAlwaysFill
								+ ((100 - (horizontalAlwaysFill+horizontalAlwaysEmpty)) * ratio);
					
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				xRatio = horizontalAlwaysFill;
			}
			
		}

		if (isVertical()) {
			float curValue = (float)verticalTag.getRealValue(0);
			try {
				if (curValue >= verticalTagMaxValue) {
					yRatio = 100 - verticalAlwaysEmpty;
					
				} else if (curValue <= verticalTagMinValue) {
					yRatio = verticalAlwaysFill;
					
				} else {
					// Calculate the ratio (%)
					ratio = curValue - verticalTagMinValue;
					ratio /= verticalTagMaxValue - verticalTagMinValue;
					yRatio = verticalAlwaysFill
								+ ((100 - (verticalAlwaysFill+verticalAlwaysEmpty)) * ratio);
					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				yRatio = verticalAlwaysFill;
			}
			
		}
		
		// returns if there is a change
		return (xRatio != oldXRatio) || (yRatio != oldYRatio);
	}
	
	/**
	 * The area (shape) to clip from the target figure of effector
	 * 
	 * Calculates clip rectangle
	 */
	private void calculateEffectArea() {
		
		// This writes the inherited bounds field, and the clip is taken from the figure's current
		// drawing area on every call.
		bounds = figure.getDrawingArea();
		double x = bounds.getX();
		double y = bounds.getY();
		double w = bounds.getWidth();
		double h = bounds.getHeight();
		
		int f = 0;
		
		if (isHorizontal()) {
			// horizontal direction bits (2 and 8)
			f = getDirection() & 0xa;
			// Bit 8 keeps the right part, 2 the left part and 10 a centred part; any other value
			// keeps the full width. Example: w 150 at 27.5% truncates to 41, so x moves by 109 for
			// 8 or 54.5 for 10.
			int fillWidth = (int)(w * (xRatio / 100));
			if (f == 8) {
				x += w - fillWidth;
				w = fillWidth;
				
			} else if (f == 2) {
				w = fillWidth;
				
			} else if (f == 10) {
				x += (w - fillWidth) / 2;
				w = fillWidth;
			}
		}
		
		if (isVertical()) {
			// vertical direction bits (1 and 4)
			f = getDirection() & 5;
			// Bit 1 keeps the bottom part, 4 the top part and 5 a centred part; the height is
			// truncated to whole pixels like the width.
			int fillHeight = (int)(h * (yRatio / 100));
			if (f == 1) {
				y += h - fillHeight;
				h = fillHeight;
				
			} else if (f == 4) {
				h = fillHeight;
				
			} else if (f == 5) {
				y += (h - fillHeight) / 2;
				h = fillHeight;
				
			}
		}
		
		// A zero width or height passes a null clip to fill. Otherwise the existing rectangle is
		// reused in place.
		if ((w == 0) || (h == 0)) {
			clipRect = null;
			
		} else if (clipRect == null) {
			clipRect = new Rectangle2D.Double(x, y, w, h);
		
		} else {
			clipRect.setRect(x, y, w, h);
		}
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#equals(com.nortenor.uclair.draw.effect.Effect)
	 */
	@Override
	public boolean equals(Effect effect) {
		if (! super.equals(effect)) {
			return false;
		}
		
		if (! (effect instanceof FillEffect)) {
			return false;
		}

		FillEffect toEffect = (FillEffect)effect;
		
		if (! toEffect.getLineForm().equals(lineForm)) {
			return false;
		}
		
		if (! toEffect.getFillForm().equals(fillForm)) {
			return false;
		}
		
		if (toEffect.getHorizontalAlwaysFill() != horizontalAlwaysFill) {
			return false;
		}

		if (toEffect.getHorizontalAlwaysEmpty() != horizontalAlwaysEmpty) {
			return false;
		}

		if (toEffect.getVerticalAlwaysFill() != verticalAlwaysFill) {
			return false;
		}

		if (toEffect.getVerticalAlwaysEmpty() != verticalAlwaysEmpty) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Restore the object input stream</p>
	 * Used by the system, it should not be used in the program.</p>
	 * The object that is called when restoring serialization object.</p>
	 * 
	 * @param in object input stream
	 * @throws IOException Occurs when the object input stream is broken
	 * @throws ClassNotFoundException Occurs when there is no corresponding class
	 * @see java.io.Externalizable
	 */
	@Override
	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException {
		/* 
		 * The reading order must match writeExternal.
		 */
		// parent class
		super.readExternal(in);
		// own class version number
		if (in.readInt() == 1L) {
			
			// Line of rectangle 
			if (in.readBoolean()) {
				// This runs only for stream version 1; any other version leaves every field at its
				// default. A false flag keeps the constructor's form, so a form written as null is
				// read back as the default.
				lineForm = (LineForm)in.readObject();
			}
			// Fill of rectangle 
			if (in.readBoolean()) {
				fillForm = (FillForm)in.readObject();
			}
			
			// Horizontal 
			horizontalAlwaysFill = in.readInt();	// Always filled ratio (%)
			horizontalAlwaysEmpty = in.readInt();	// Always empty ratio (%)
			// vertical 
			verticalAlwaysFill = in.readInt();		// Always filled ratio (%)
			verticalAlwaysEmpty = in.readInt();		// Always empty ratio (%)

		}

	}

	/**
	 * Save the object output stream</p>
	 * Used by the system, it should not be used in the program.</p>
	 * The object that is called when saving serialization object.</p>
	 * 
	 * @param out object output stream
	 * @throws IOException Occurs when the object output stream is broken
	 * @see java.io.Externalizable
	 */
	@Override
	public void writeExternal(ObjectOutput out)
	throws IOException{		
		// The field order must stay in step with readExternal: parent data, version 1, two flagged
		// forms, then the four ratios.
		super.writeExternal(out);
		// version number of this class
		out.writeInt(1);	

		// Line of rectangle 
		out.writeBoolean(null != lineForm);
		if (null != lineForm) {
			out.writeObject(lineForm);
		}
		// Fill of rectangle 
		out.writeBoolean(null != fillForm);
		if (null != fillForm) {
			out.writeObject(fillForm);
		}
		
		// Horizontal 
		out.writeInt(horizontalAlwaysFill);
		out.writeInt(horizontalAlwaysEmpty);
		// vertical
		out.writeInt(verticalAlwaysFill);
		out.writeInt(verticalAlwaysEmpty);
		
	}
}
