/*
 * Makes a figure blink while its single condition holds, using one BlinkTimer shared by all
 * effects with the same interval. doEffect fetches that timer once, optionally hands the figure
 * the blink line and fill forms, and then defers to the parent. conditionChanged then adds the
 * figure to the timer when the condition binds and removes it when the condition drops. The
 * interval, color flag and forms are kept in XML and in a versioned externalized stream.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.threads.ThreadPoolManager;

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

@XmlRootElement(name = "Blink")
@XmlAccessorType(XmlAccessType.FIELD)
public class BlinkEffect extends SingleConditionBasedEffect {
	static final long serialVersionUID = 1L;
	
	@XmlAttribute(name = "Interval")
	private int blinkCycle;
	
	@XmlAttribute(name = "UseColor")
	private boolean isUseColor = false;
	
	@XmlElement(name = "Line", required = false)
	private LineForm lineForm;
	
	@XmlElement(name = "Fill", required = false)
	private FillForm fillForm;
	
	private transient boolean previousStatus = false;
	private transient boolean currentStatus = false;
	
	private transient BlinkTimer blinkTimer = null;
	
	public BlinkEffect() {
		super();
	}
	
	public BlinkEffect(ICondition condition) {
		super(condition);
	}
	
	public int getType() {
		return BLINK_IDX;
	}
	
	public int getBlinkCycle() {
		return blinkCycle;
	}

	public void setBlinkCycle(int blinkCycle) {
		this.blinkCycle = blinkCycle;
	}
	
	public boolean isUseColor(){
		return isUseColor;
	}
	
	public void setUseColor(boolean isUseColor){
		this.isUseColor = isUseColor;
	}
	
	public LineForm getLineForm(){
		return lineForm;
	}
	
	public void setLineForm(LineForm lineForm){
		this.lineForm = lineForm;
	}
	
	public FillForm getFillForm(){
		return fillForm;
	}
	
	public void setFillForm(FillForm fillForm){
		this.fillForm = fillForm;
	}
	
	@Override
	public void doEffect() {
		// The timer is fetched only on the first call, so a later setBlinkCycle does not move this
		// effect to another interval's timer.
		if (null == blinkTimer) {
			blinkTimer = BlinkTimer.getInstance(blinkCycle);
		}
		if (isUseColor) {
			figure.beforeBlink(lineForm, fillForm);
		}
		super.doEffect();
	}
	
	@Override
	public void release() {
		// Skipped when doEffect never ran, because no timer was fetched then.
		if (null != blinkTimer) {
			blinkTimer.removeFigure(figure);
		}
		previousStatus = false;
		super.release();
	}
	
	@Override
	public void dispose() {
		// Runs before super.dispose because it passes figure to the timer.
		release();
		super.dispose();
	}
	
	public void conditionChanged(boolean binding) {
		if (binding) {
			blinkTimer.addFigure(figure);
		} else {
			blinkTimer.removeFigure(figure);
		}
	}

	@Override
	public void executeJob() {
		ThreadPoolManager.getInstance(1).add(this.getCondition());
	}
	
	/**
	 * An overload, not Object.equals: passes when the parent's check passes and both intervals
	 * match; the color flag and forms are not compared.
	 */
	public boolean equals (BlinkEffect effect) {
		if (effect == null) {
			return false;
		} else {
			if (super.equals(effect)) {
				return this.blinkCycle == effect.getBlinkCycle();
			} else {
				return false;
			}
		}
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// Only stream version 1 carries these fields; any other version leaves them as they were.
		if (in.readInt() == 1l) {
			this.blinkCycle = in.readInt();
			isUseColor = in.readBoolean();
			if (isUseColor == true) {
				this.lineForm = (LineForm)in.readObject();
				this.fillForm = (FillForm)in.readObject();
			} 
		}
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Layout after the parent's data: version 1, interval, color flag, then the line and fill
		// forms only when the flag is set.
		out.writeInt(1);
		out.writeInt(this.blinkCycle);
		out.writeBoolean(isUseColor);
		if (isUseColor == true) {
			out.writeObject(lineForm);
			out.writeObject(fillForm);
		}
	}
}
