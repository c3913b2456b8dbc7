/*
 * Event whose script is driven by an alarm-state condition: it listens to the condition and, on
 * each change, either queues itself on the shared thread pool or starts and stops cyclic runs.
 * init and resume attach the listener and resume the condition, and stop detaches it. The
 * condition is persisted after the base fields, both in XML and in the externalized form.
 */
package com.nortenor.uclair.event;

import com.nortenor.common.util.EqualsUtil;
import com.nortenor.uclair.alarm.Alarm;
import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.event.undo.EventUndoProperties;
import com.nortenor.uclair.exception.EventUpdateException;
import com.nortenor.uclair.listeners.ConditionChangeListener;
import com.nortenor.uclair.threads.ThreadPoolManager;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.script.ScriptEngine;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AlarmEvent")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmDrivenEvent extends AbstractHMIEvent implements ConditionChangeListener {
	
	private static final long serialVersionUID = 1L;
	
	@XmlElements({ 
		@XmlElement(name = "AlarmCondition", type = AlarmStateCondition.class)
	})
	
	private AlarmStateCondition condition;

	@Override
	protected void initialize() {
		super.initialize();
		
		condition = null;
	}
	
	@Override
	protected Object readResolve() {
		super.readResolve();
		
		return this;
	}

	public AlarmDrivenEvent() {
		super();
	}
	
	public AlarmDrivenEvent(String name) {
		super(name);
	}
	
	@Override
	public int getEventType() {
		// Type code compared by AbstractHMIEvent.update, so only events reporting this type can be
		// copied into one another.
		return 1;
	}

	public AlarmStateCondition getCondition() {
		return condition;
	}

	public void setCondition(AlarmStateCondition cond) {
		this.condition = cond;
	}
	
	public void setEventAlarm(Alarm _alarm) {
		if (null != condition) {
			condition.setConditionAlarm(_alarm);
		}
	}

	@Override
	public void dispose() {
		stop();	
		if (null != condition) {
			condition.dispose();
		}
	}

	@Override
	public boolean init(ScriptEngine scriptEngine) {
		boolean isSuccess = false;
		
		if (null != condition) {
			prepareScriptTask();
			isSuccess = condition.resume();
			
			if (condition.conditionSatisfied()) {
				log(getName() + " 이벤트가 실행됩니다.") ;
				
				try {	
					scriptEngine.eval(getScriptCode());
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			
			condition.addConditionChangeListener(this);
		}
		
		return isSuccess;
	}

	/**
	 * Attaches the listener before resuming, and does not check the condition straight away.
	 */
	@Override
	public boolean resume() {
		boolean isSuccess = false;
		
		if (null != condition) {			
			prepareScriptTask();
			condition.addConditionChangeListener(this);
			isSuccess = condition.resume();
		}
		
		return isSuccess;
	}

	@Override
	public void stop() {
		if (null != condition) {
			condition.stop();
			condition.removeConditionChangeListener(this);
		}
	}

	@Override
	public EventUndoProperties update(IHMIEvent source) throws EventUpdateException {
		EventUndoProperties undoProps = super.update(source);
		AlarmDrivenEvent event = (AlarmDrivenEvent)source;
		
		if (!EqualsUtil.equals(getCondition(), event.getCondition())) {
			undoProps.put("event.condition", getCondition());
			setCondition(event.getCondition());
		}
		
		return undoProps;
	}
	
	/**
	 * The base block comes first, then this class's own version and a presence flag for the
	 * condition, mirroring writeExternal.
	 */
	@Override
	public void readExternal(ObjectInput ois) throws IOException,ClassNotFoundException {
		super.readExternal(ois);		
		
		int version = ois.readInt();
		
		if (version == 1) {			
			if(ois.readBoolean()) {
				condition = (AlarmStateCondition)ois.readObject();
			}
		}
		
	}

	@Override
	public void writeExternal(ObjectOutput oos) throws IOException {
		super.writeExternal(oos);
		
		oos.writeInt( 1 ); // version
				
		oos.writeBoolean( null != condition );
		if ( null != condition ) {
			oos.writeObject( condition );
		}
		
	}

	@Override
	public void conditionChanged(boolean isSatisfied) {
		if (null != scriptTask) {
			if (isCyclic()) {
				if (isSatisfied) {
					enableCyclicExecutor(null);
				}
				else {
					disableCyclicExecutor();
				}
			}
			else {
				if (isSatisfied) {
					ThreadPoolManager.getInstance().add(this);
				}
			}
		} else {
			System.out.println(getName() + " 이벤트의 스크립트를 실행하지 않습니다  : " + getScriptCode() );
		}
	}
}
