package com.nortenor.uclair.library;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.draw.effect.GroupEffects;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.jhotdraw.draw.CompositeFigure;

/**
 * 라이브러리에 심볼 저장시 그룹데이타와 동적효과를 함께 저장하려는 목적으로 사용됨. 
 *
 */
public class FigureEffectSetData implements Externalizable {
	/**
	 * Serial version UID
	 */
	static final long serialVersionUID = 1L;

	/**
	 * 그룹 Figure
	 */
	private CompositeFigure figure;
	
	/**
	 * 그룹 동적 효과.
	 */
	private GroupEffects effect;
	
	/**
	 * Externalizable needs a public no-arg constructor so readExternal can fill the object.
	 */
	public FigureEffectSetData() {
	}
	
	public FigureEffectSetData(CompositeFigure fig) {
		this(fig, null);
	}
	
	public FigureEffectSetData(CompositeFigure fig, GroupEffects ef) {
		NaruAssert.isNotNull(fig);
		
		figure = fig;
		effect = ef;
	}
	
	public CompositeFigure getFigure() {
		return figure;
	}
	
	public GroupEffects getEffect() {
		return effect;
	}
	
	public void setEffect(GroupEffects effect) {
		this.effect = effect;
	}
	
	/**
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {

		// Layout of version 1: the int version, the figure, a boolean, then the effect only if the
		// boolean is true. Any other version leaves both fields null.
		int version = input.readInt();
		
		if( version == 1 )
		{
			figure = (CompositeFigure) input.readObject();
			
			// 가변 Field 내용이 있으면 읽고 없으면 Pass
			if( input.readBoolean() ) {
				effect = (GroupEffects) input.readObject();
			}
		}
	}

	/**
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		
		 // Write the version number
		output.writeInt(1);
       
		output.writeObject(figure);
		
		/*
		 * 이후의 내용은 가변적 내용이므로 존재 여부를 먼저 기록한다.
		 */
		boolean hasEffect = (null != effect);
		// The presence flag must come before the optional effect, in the order readExternal reads
		// them.
		output.writeBoolean(hasEffect);
		if( hasEffect ) {
			output.writeObject(effect);
		}
	}
}
