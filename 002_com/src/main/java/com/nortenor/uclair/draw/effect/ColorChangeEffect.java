/*
 * Recolors a figure from up to MAXIMUM_SIZE conditions, each paired by index with a line form and
 * a fill form. conditionChanged picks the highest-index true condition and gives the figure that
 * slot's forms, or resets the figure's colors when none is true. preIndex remembers the last
 * winning slot so an unchanged winner is not applied again. release, dispose and readExternal
 * reset this tracking so the next evaluation applies colors anew. The forms are stored in XML and
 * in a versioned stream with per-slot presence flags.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.condition.ICondition;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;

@XmlRootElement(name = "ColorChange")
@XmlAccessorType(XmlAccessType.FIELD)
public class ColorChangeEffect extends MultiConditionBasedEffect {
	static final long serialVersionUID = 1L;
	
	public static final int MAXIMUM_SIZE = 4;

    /**
     * Fixed-size arrays created by the constructor; the setters copy into them rather than
     * replacing them.
     */
    @XmlElement(name = "Line")
	public LineForm[] lineForms = null;
	
    @XmlElement(name = "Fill")
	public FillForm[] fillForms = null;
	
	private transient boolean previousChange = false;
	private transient int preIndex = -1;
	private transient boolean currentChange = false;
	
	public ColorChangeEffect() {
		super(MAXIMUM_SIZE);
		lineForms = new LineForm[MAXIMUM_SIZE];
		fillForms = new FillForm[MAXIMUM_SIZE];
	}
	
	public int getType() {
		return COLORCHANGE_IDX;
	}
	
	public LineForm[] getLineForms(){
	    return lineForms;
	}
	
	/**
	 * A null argument clears every slot; an array of any length other than MAXIMUM_SIZE is ignored
	 * and the current forms stay.
	 */
	public void setLineForms(LineForm[] linForms){
		if (linForms == null) {
			for (int i = 0; i < MAXIMUM_SIZE; i ++) {
				this.lineForms[i] = null;
			}
		} else {
			if (linForms.length == MAXIMUM_SIZE) {
				for (int i = 0; i < MAXIMUM_SIZE; i ++) {
					this.lineForms[i] = linForms[i];
				}
			}
		}
	    
	}
	
	public FillForm[] getFillForms(){
	    return fillForms;
	}
	
	public void setFillForms(FillForm[] fillForms){
		if (fillForms == null) {
			for (int i = 0; i < MAXIMUM_SIZE; i ++) {
				this.fillForms[i] = null;
			}
		} else {
			if (fillForms.length == MAXIMUM_SIZE) {
				for (int i = 0; i < MAXIMUM_SIZE; i ++) {
					this.fillForms[i] = fillForms[i];
				}
			}
		}
	    
	}
	
	public void release() {
		super.release();
		previousChange = false;
		preIndex = -1;
		currentChange = false;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		previousChange = false;
		preIndex = -1;
		currentChange = false;
	}

	public void executeJob() {
	}
	
	public void conditionChanged(boolean binding) {
		
		/* 後ろの条件ほど優先順位が上位となるため逆順でループ */
		int doIndex = -1;
		for (int index = MAXIMUM_SIZE-1; index >= 0; index --) {
			if (null != conditions[index] && conditions[index].isTrue()) {
				doIndex = index;
				currentChange = true;
				break;
			}
		}
		if (-1 == doIndex) {
			this.currentChange = false;
			if (null != figure) {
			    // Sent on every call while no condition is true, since preIndex is not consulted
			    // in this branch.
			    figure.colorChange(false, null, null);
			}
		} else {
			this.currentChange = true;
			// Example: conditions 0 and 2 true give doIndex 2, so slot 2's forms are applied; if
			// the next call again finds 2, nothing is sent.
			if (-1 == preIndex || preIndex != doIndex) {
				if (null != figure) {
			    	figure.colorChange(true, lineForms[doIndex], fillForms[doIndex]);
				}
			}
		}
		preIndex = doIndex;
	}

	public Object clone() {
		// Each condition and form is cloned separately, and the setters then copy the clones into
		// the new effect's own arrays.
		ColorChangeEffect colorChangeEffect = new ColorChangeEffect();
		ICondition [] cloneConditions = new ICondition[MAXIMUM_SIZE];
		LineForm [] cloneLineForms = new LineForm[MAXIMUM_SIZE];
		FillForm [] cloneFillForms = new FillForm[MAXIMUM_SIZE];
		for (int i = 0; i < MAXIMUM_SIZE; i ++) {
			if (this.conditions[i] != null) {
				cloneConditions[i] = (ICondition)(this.conditions[i].clone());
			}
			if (this.lineForms[i] != null) {
				cloneLineForms[i] = this.lineForms[i].clone();
			}
			if (this.fillForms[i] != null) {
				cloneFillForms[i] = this.fillForms[i].clone();
			}
		}
		
		colorChangeEffect.setConditions(cloneConditions);
		colorChangeEffect.setLineForms(cloneLineForms);
		colorChangeEffect.setFillForms(cloneFillForms);
		return colorChangeEffect;
	}

	public boolean equals(Effect effect) {
		boolean isEquals = false;
		boolean isParentEqual = super.equals(effect);
		if (false == isParentEqual) {
			return isEquals;
		}
		// The parent check runs first, then the type check; the forms are then compared slot by
		// slot, where null matches only null. Assumes the other effect's arrays hold at least
		// MAXIMUM_SIZE slots.
		isEquals = effect instanceof ColorChangeEffect;
		if (false == isEquals) {
			return isEquals;
		}
		ColorChangeEffect otherEffect = (ColorChangeEffect)effect;
		LineForm [] checkLineForms = otherEffect.getLineForms();
		FillForm [] checkFillForms = otherEffect.getFillForms();
		for (int i = 0; i < MAXIMUM_SIZE; i ++) {
			if (this.lineForms[i] == null) {
				if (checkLineForms[i] != null) {
					isEquals = false;
					break;
				}
			} else {
				if (false == this.lineForms[i].equals(checkLineForms[i])){
					isEquals = false;
					break;
				}
			}
			
			if (this.fillForms[i] == null) {
				if (checkFillForms[i] != null) {
					isEquals = false;
					break;
				}
			} else {
				if (false == this.fillForms[i].equals(checkFillForms[i])){
					isEquals = false;
					break;
				}
			}
		}
		
		return isEquals;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		int version = in.readInt();
		if (version == 1l) {
			int lineFormsSize = in.readInt();
			// A size of 0 keeps the arrays from the constructor; any positive size replaces them
			// with an array of exactly that length.
			if (lineFormsSize > 0) {
				lineForms = new LineForm[lineFormsSize];
				for (int i = 0; i < lineFormsSize; i ++) {
					boolean objectExistFlag = in.readBoolean();
					if (objectExistFlag == true) {
						lineForms[i] = (LineForm)in.readObject();
					}
				}
			}
			int fillFormsSize = in.readInt();
			if (fillFormsSize > 0) {
				fillForms = new FillForm[fillFormsSize];
				for (int i = 0; i < fillFormsSize; i ++) {
					boolean objectExistFlag = in.readBoolean();
					if (objectExistFlag == true) {
						fillForms[i] = (FillForm)in.readObject();
					}
				}
			}
		}
		// Forces the next conditionChanged to apply colors even when the same slot wins.
		this.preIndex = -1;
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Example: line forms A, null, null, B are written as version 1 and size 4, then true A,
		// false, false, true B; the fill forms follow in the same form.
		out.writeInt(1);
		if (null == this.lineForms) {
			out.writeInt(0);
		} else {
			out.writeInt(lineForms.length);
			for (LineForm lineForm : lineForms) {
				out.writeBoolean(null != lineForm);
				if (null != lineForm) {
					out.writeObject(lineForm);
				}
			}
		}
		if (null == this.fillForms) {
			out.writeInt(0);
		} else {
			out.writeInt(fillForms.length);
			for (FillForm fillForm : fillForms) {
				out.writeBoolean(null != fillForm);
				if (null != fillForm) {
					out.writeObject(fillForm);
				}
			}
		}
	}
}
