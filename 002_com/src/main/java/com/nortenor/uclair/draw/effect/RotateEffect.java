package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.condition.ICondition;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 回転エフェクトを表します。<br>
 * The effect list keeps a slot and an XML element for it; no editor or converter of the first
 * commit gives it parameters, so it holds only its condition and changes nothing on the figure.
 */
@XmlRootElement(name = "Rotate")
@XmlAccessorType(XmlAccessType.FIELD)
public class RotateEffect extends SingleConditionBasedEffect {
	// シリアライズに必要です
	static final long serialVersionUID = 1L;

	public RotateEffect(){
	}

	public RotateEffect(ICondition condition){
		super(condition);
	}

	@Override
	public int getType(){
		return ROTATE_IDX;
	}

	@Override
	public void executeJob(){
	}

	public void conditionChanged(boolean conditionSatisfied){
	}

	@Override
	public void readExternal(ObjectInput in)
				throws IOException, ClassNotFoundException {
		super.readExternal(in);
		in.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput out)
			throws IOException {
		super.writeExternal(out);
		out.writeInt(1);
	}
}
