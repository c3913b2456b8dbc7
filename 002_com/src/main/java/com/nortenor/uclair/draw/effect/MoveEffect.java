package com.nortenor.uclair.draw.effect;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Moves (Horizontal, vertical)
 */
@XmlRootElement(name = "Move")
@XmlAccessorType(XmlAccessType.FIELD)
public class MoveEffect extends DirectionEffect {
	static final long serialVersionUID = 1L;

	/** Moving distance of the MAX horizontal */
	@XmlElement(name = "HorizontalDistance")
	private int horizontalMoveDistance;
	
	/** Moving distance of the MAX vertical*/
	@XmlElement(name = "VerticalDistance")
	private int verticalMoveDistance;
	
	/** moving distance for horizontal*/
	private transient float moveX;
	/** moving distance for vertical*/
	private transient float moveY;
	/** old data of transfer distance for horizontal*/
	private transient float oldMoveX;
	/** old data of transfer distance for vertical*/
	private transient float oldMoveY;
	/** transformation object*/
	private transient AffineTransform moveTransform;

	/**
	 * Constructor</br>
	 * Used when re-building object</br>
	 */
	public MoveEffect() {
		// These defaults remain when a stream carries no version-1 data.
		horizontalMoveDistance = 100;
		verticalMoveDistance = 100;
	}

	/**
	 * Calculates the horizontal moving distance from the tag value
	 * 
	 */
	private void moveHorizontally() {
		// Below the minimum the offset is 0, and at or above the maximum it is the full distance.
		// Direction bit 8 negates it, toward negative x.
		float curValue = (float)horizontalTag.getRealValue(0);
		if (curValue <= horizontalTagMinValue) {
			moveX = 0f;
			
		} else if (curValue >= horizontalTagMaxValue) {
			moveX = horizontalMoveDistance;
			if ((getDirection() & HORIZONTAL_LEFT) == HORIZONTAL_LEFT) {
				moveX = -moveX;
			}
			
		} else {
			calcHorizontalDistance(curValue);
		}
		
	}

	/**
	 * Calculate the horizontal travel distance
	 * 
	 * @param curValue Tag value (between lower limit, upper limit)
	 */
	private void calcHorizontalDistance(float curValue) {

		// ratio (%) of the tag value between the lower/upper limit
		// applied to the maximum moving distance
		moveX = (curValue - horizontalTagMinValue) * 100f / (horizontalTagMaxValue - horizontalTagMinValue)
				* horizontalMoveDistance / 100f;
		// Example: min 0, max 200, value 50 and distance 100 give 25% of 100 = 25, or -25 when bit
		// 8 is set.
		if ((getDirection() & HORIZONTAL_LEFT) == HORIZONTAL_LEFT) {
			moveX = -moveX;
		}
	}

	/**
	 * Calculates the vertical moving distance from the tag value
	 * 
	 */
	private void moveVertically() {
		float curValue = (float)verticalTag.getRealValue(0);
		if (curValue <= verticalTagMinValue) {
			moveY = 0f;
			
		} else if (curValue >= verticalTagMaxValue) {
			moveY = verticalMoveDistance;
			// Direction bit 1 negates the vertical offset, toward negative y.
			if ((getDirection() & VERTICAL_UP) == VERTICAL_UP) {
				moveY = -moveY;
			}
			
		} else {
			calcVerticalDistance(curValue);
		}
	}

	/**
	 * Calculate the vertical travel distance 
	 * 
	 * @param curValue Tag value (between lower limit, upper limit)
	 */
	private void calcVerticalDistance(float curValue) {
		
		// ratio (%) of the tag value between the lower/upper limit
		// applied to the maximum moving distance
		moveY = (curValue - verticalTagMinValue) * 100f / (verticalTagMaxValue - verticalTagMinValue)
				* verticalMoveDistance / 100f;
		if ((getDirection() & VERTICAL_UP) == VERTICAL_UP) {
			moveY = -moveY;
		}
		
	}

	/**
	 * Get effector type
	 * 
	 * @return Movement system 2
	 * @see Effect
	 */
	@Override
	public int getType() {
		return MOVE_IDX;
	}

	/**
	 * Get moving distance
	 * 
	 * @return moving distance of the MAX horizontal
	 */
	public int getHorizontalMoveDistance() {
		return horizontalMoveDistance;
	}

	/**
	 * Set moving distance
	 * 
	 * @param horizontalMoveDistance moving distance of the MAX horizontal
	 */
	public void setHorizontalMoveDistance(int horizontalMoveDistance) {
		if (this.horizontalMoveDistance != horizontalMoveDistance) {
			this.horizontalMoveDistance = horizontalMoveDistance;
		}
	}

	/**
	 * Get moving distance
	 * 
	 * @return moving distance of the MAX vertical
	 */
	public int getVerticalMoveDistance() {
		return verticalMoveDistance;
	}

	/**
	 * Set moving distance
	 * 
	 * @param verticalMoveDistance moving distance of the MAX vertical
	 */
	public void setVerticalMoveDistance(int verticalMoveDistance) {
		if (this.verticalMoveDistance != verticalMoveDistance) {
			this.verticalMoveDistance = verticalMoveDistance;
		}
	}
	
	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#doEffect()
	 */
	@Override
	public void doEffect() {

		if (null != horizontalTag) {
			moveHorizontally();
		}

		if (null != verticalTag) {
			moveVertically();
		}
		
		// At this point moveX and moveY hold absolute offsets, and these locals keep them. The
		// fields are then turned into the step since the last call. Example: previous 30 and now
		// 50 translate by 20 and store 50.
		float oldMoveX = this.moveX;
		float oldMoveY = this.moveY;
		
		moveX = moveX - this.oldMoveX;
		moveY = moveY - this.oldMoveY;
		
		// Generates transformation object
		moveTransform = 
			AffineTransform.getTranslateInstance(moveX,moveY);
		// Move the target figures
		if (null != figure) {
			// The transform sits between willChange and changed so that the figure's listeners are
			// told of the change.
			figure.willChange();
			figure.transform(moveTransform);
			figure.changed();
		}
		
		this.oldMoveX = oldMoveX;
		this.oldMoveY = oldMoveY;
		
		super.doEffect();
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The offsets are zeroed without moving the figure back.
		moveX = 0f;
		moveY = 0f;
		oldMoveX = 0f;
		oldMoveY = 0f;
	}

	/* (Non-Javadoc)
	 * @see com.nortenor.uclair.draw.effect.Effect#equals(com.nortenor.uclair.draw.effect.Effect)
	 */
	@Override
	public boolean equals(Effect effect) {
		if (! super.equals(effect)) {
			return false;
		}
		
		if (! (effect instanceof MoveEffect)) {
			return false;
		}
		
		MoveEffect toEffect = (MoveEffect)effect;
		
		if (toEffect.getHorizontalMoveDistance() != horizontalMoveDistance) {
			return false;
		}
		
		if (toEffect.getVerticalMoveDistance() != verticalMoveDistance) {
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
			
			// Horizontal 
			horizontalMoveDistance = in.readInt();
			// vertical
			verticalMoveDistance = in.readInt();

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
		// The order must match readExternal: parent data, version 1, horizontal distance, then
		// vertical distance.
		super.writeExternal(out);
		// version number of this class
		out.writeInt(1);	

		// Horizontal 
		out.writeInt(horizontalMoveDistance);
		// vertical
		out.writeInt(verticalMoveDistance);
		
	}

}
