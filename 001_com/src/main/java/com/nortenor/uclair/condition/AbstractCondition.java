/*
 * Base for conditions that watch a source and tell listeners when their result changes. Subclasses
 * supply conditionSatisfied. The tag and alarm conditions queue run after each change, and run
 * turns that result into events: once per run for the value-change comparator, and only on a flip
 * of state for the others. The source and comparator are persisted as XML attributes and through
 * Externalizable. The state, the enabled flag and the listeners are transient and are rebuilt by
 * readResolve.
 */
package com.nortenor.uclair.condition;

import com.nortenor.uclair.condition.xml.XmlComparatorAdapter;
import com.nortenor.uclair.listeners.ConditionChangeListener;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractCondition implements ICondition
{
	static final long serialVersionUID = 1L;

	@XmlAttribute
	private String conditionSource;

	@XmlJavaTypeAdapter(XmlComparatorAdapter.class)
	@XmlAttribute
	private Integer comparator;
	
	/**
	 * Both flags start false on construction and after readResolve; run does nothing until a
	 * subclass sets isEnabled.
	 */
	protected transient boolean state;
	protected transient boolean isEnabled;
	
	private transient Vector<ConditionChangeListener> listeners;

	
	/**
	 * The tag and alarm conditions override initialize and readResolve and call super first, so
	 * the base fields are set before their own.
	 */
	protected void initialize()
	{
		comparator = COMPARATOR_NONE;
		readResolve();
	}
	
	protected Object readResolve()
	{
		listeners = new Vector<ConditionChangeListener>(2);
		state = false;
		isEnabled = false;
		return this;
	}
	
	public AbstractCondition()
	{
		initialize();
	}

	public int getComparator()
	{
		return comparator;
	}

	public void setComparator(int comparator)
	{
		if (this.comparator != comparator)
		{
			this.comparator = comparator;
		}
	}

	public String getConditionSource()
	{
		return conditionSource;
	}

	public void setConditionSource(String conditionSource)
	{
		boolean diffKey;
		
		if (null == this.conditionSource)
		{
			diffKey = (null != conditionSource);
		}
		else
		{
			diffKey = (!this.conditionSource.equals(conditionSource));
		}
		if( diffKey )
		{
			this.conditionSource = conditionSource;
		}
	}

	public void addConditionChangeListener(ConditionChangeListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	public void removeConditionChangeListener(ConditionChangeListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	protected void fireConditionChange(boolean satisfied)
	{
		synchronized (listeners)
		{
			// Listeners are called in reverse order of registration, and the lock is held while
			// they run.
			for (int i = listeners.size() - 1; i >= 0; i--)
			{
				listeners.get(i).conditionChanged(satisfied);
			}
		}
	}

	public String getName()
	{
		return this.getClass().getName();
	}
	
	public void run()
	{
		// 조건이 활성화 되지 않으면 아무것도 하지 않음
		if (!isEnabled)
		{
			return;
		}
		// 값 변화 조건은 상태와 관계없이 매번 이벤트 생성
		else if (COMPARATOR_VALUECHANGE == comparator)
		{
			// For value change the state is forced true, and every run fires the current result
			// even when it has not changed.
			state = true;
			fireConditionChange(conditionSatisfied());
		}
		// 공통 조건
		// 현재 상태가 바뀌는 경우만 이벤트 생성
		else if (state != conditionSatisfied())
		{
			state = !state;
			fireConditionChange(state);
		}
	}

	/**
	 * Externalizable 인터페이스 구현 메서드
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		long version;
		// Reads the version number that writeExternal writes; any other version leaves the source
		// and comparator as they were.
		version = in.readInt();
		if (version == 1)
		{
			conditionSource = in.readUTF();
			comparator = in.readInt();
		}
	}

	/**
	 * Externalizable 인터페이스 구현 메서드
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeInt(1);
		out.writeUTF(conditionSource);
		out.writeInt(comparator);
	}

	@Override
	public Object clone()
	{
		return null;
	}
}
