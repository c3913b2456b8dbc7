/*
 * Base for condition-driven effects: it holds the target figure outside serialization, routes
 * doEffect to the TimerJob executeJob, and copies itself by a serialization round trip.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.TimerJob;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.listeners.ConditionChangeListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConditionBasedEffect")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ConditionBasedEffect implements Effect, TimerJob, ConditionChangeListener {
	protected transient HMIFigure figure;

	protected ConditionBasedEffect() {
	}
	
	public HMIFigure getFigure() {
		return this.figure;
	}

	public void setFigure(HMIFigure figure) {
		this.figure = figure;
	}

	public void release() {
	}

	/**
	 * Subclasses supply executeJob; here doEffect only forwards to it.
	 */
	public void doEffect() {		
			executeJob();
	}
	
	public void dispose() {
		this.figure = null;
	}
	
	/**
	 * Deep copy made by writing this effect to a byte array and reading it back; the figure is not
	 * part of the copy, and a failure while reading leaves the result null.
	 */
	public Object clone() {
		Object obj = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream(200);
		try {
			ObjectOutput outputstream = new ObjectOutputStream(baos);
			outputstream.writeObject(this);
			outputstream.close();
		} catch (IOException e) {
			System.err.println("Class not found: " + e);
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		try {
			ObjectInputStream inputstream = new ObjectInputStream(bais);
			obj = inputstream.readObject();
		} catch (IOException exception) {
			System.err.println(exception.toString());
		} catch (ClassNotFoundException e) {
			System.err.println("Class not found: " + e);
		}

		return obj;
	}

	/**
	 * Passes for any non-null ConditionBasedEffect; subclasses add their own field checks on top.
	 */
	public boolean equals(Effect effect) {
		if (effect != null) {
			if (effect instanceof ConditionBasedEffect) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
