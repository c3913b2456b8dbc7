/*
 * Data-change event that runs its script when its TagValueCondition becomes satisfied. init
 * prepares the script task, resumes the condition, evaluates the script once right away through
 * the given engine if the condition already holds, and then registers itself as the condition's
 * listener. resume does the same without the immediate run. After that, conditionChanged either
 * starts and stops the inherited cyclic executor or queues one run on the thread pool. The
 * condition is written after the superclass data, behind a version number and a presence flag.
 */
package com.nortenor.uclair.event;

import com.nortenor.common.util.EqualsUtil;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.event.undo.EventUndoProperties;
import com.nortenor.uclair.exception.EventUpdateException;
import com.nortenor.uclair.listeners.ConditionChangeListener;
import com.nortenor.uclair.tag.DataTag;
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

/**
 * <b>TagDrivenEvent</b><br>
 * 태그 값 Condition의 변화에 따라 Script를 실행하는 Data Change 이벤트이다.<br>
 * Cyclic 설정시 Condition이 성립하는 동안 주기적으로 실행하고, 그렇지 않으면 성립하는 순간 한번 실행한다.
 */
@XmlRootElement(name = "TagEvent")
@XmlAccessorType(XmlAccessType.FIELD)
public class TagDrivenEvent extends AbstractHMIEvent implements ConditionChangeListener {

	private static final long serialVersionUID = 1L;
	
	@XmlElements({ @XmlElement(name = "TagCondition", type = TagValueCondition.class) })
	private TagValueCondition condition;

	@Override
	protected void initialize() {
		super.initialize();
		// The condition stays null until set. While it is null the lifecycle methods do nothing,
		// and init and resume return false.
		condition = null;
	}

	@Override
	protected Object readResolve() {
		super.readResolve();
		return this;
	}

	public TagDrivenEvent() {
		super();
	}

	public TagDrivenEvent(String name) {
		super(name);
	}

	public int getEventType() {
		return IHMIEvent.TYPE_DATACHANGE;
	}

	public TagValueCondition getCondition() {
		return condition;
	}

	public void setCondition(TagValueCondition condition) {
		this.condition = condition;
	}

	public void setEventTag(DataTag tag) {
		if(null != condition)
			condition.setConditionTag(tag);
	}

	@Override
	public void dispose() {
		// stop runs first so this event is removed as a listener before the condition is disposed.
		stop();
		if (null != condition)
			condition.dispose();
	}

	@Override
	public boolean init(ScriptEngine engine) {
		boolean result = false;
		
		if (null != condition) {
			// conditionChanged only prints a message when scriptTask is null, so the task is
			// prepared before any listening starts.
			prepareScriptTask();

			result = condition.resume();
			// The listener is added only after this check, so a condition already true at startup
			// is handled here by a direct eval rather than through conditionChanged.
			if(condition.conditionSatisfied()) {
				log(getName() + " \uc774\ubca4\ud2b8\uac00 \uc2e4\ud589\ub429\ub2c8\ub2e4.");
				try {
					engine.eval(getScriptCode());
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			condition.addConditionChangeListener(this);
		}
		
		return result;
	}
	
	@Override
	public boolean resume() {
		if (null != condition) {
			prepareScriptTask();
			
			// Unlike init, this adds the listener before resuming the condition. The result is the
			// condition's own resume result.
			condition.addConditionChangeListener(this);
			return condition.resume();
		}

		return false;
	}

	@Override
	public void stop() {
		if (null != condition) {
			condition.stop();
			condition.removeConditionChangeListener(this);
		}
	}

	@Override
	public EventUndoProperties update(IHMIEvent event) throws EventUpdateException {
		// The superclass records the common fields first. The cast throws ClassCastException
		// unless the target is a TagDrivenEvent.
		EventUndoProperties undoPro = super.update(event);
		TagDrivenEvent target = (TagDrivenEvent) event;

		if (!EqualsUtil.equals(getCondition(), target.getCondition())) {
			// The old condition is saved for undo, then the target's condition reference is
			// adopted as is.
			undoPro.put(PROP_EVENT_CONDITION, getCondition());
			setCondition(target.getCondition());
		}
		return undoPro;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		
		int version = in.readInt();
		
		// Only version 1 is understood. Any other version reads nothing more and leaves the
		// condition as it was.
		if(version == 1) {
			if (in.readBoolean()) {
				condition = (TagValueCondition) in.readObject();
			}
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		
		out.writeInt(1);
		
		// The presence flag lets a null condition round-trip, because readExternal reads the
		// object only when the flag is true.
		out.writeBoolean(null != condition);
		if(null != condition)
			out.writeObject(condition);
	}

	/**
	 * Condition의 성립 여부가 바뀌면 호출된다.<br>
	 * Cyclic 이벤트는 성립시 주기 실행을 시작하고 불성립시 중지하며,
	 * 그 외에는 성립시 한번 실행을 ThreadPool에 등록한다.
	 */
	public void conditionChanged(boolean isSatisfied) {
		// Cyclic events follow both edges: a satisfied condition starts the executor with a null
		// start, an unsatisfied one stops it. Non-cyclic events act only when the condition
		// becomes satisfied, queuing one run each time.
		if (null != scriptTask) {
			if (isCyclic()) {
				if (isSatisfied)
					enableCyclicExecutor(null);
				else
					disableCyclicExecutor();
			} else {
				if(isSatisfied) {
					ThreadPoolManager.getInstance().add(this);
				}
			}
		}
		else
			System.out.println(getName() + " \uc774\ubca4\ud2b8\uc758 \uc2a4\ud06c\ub9bd\ud2b8\ub97c \uc2e4\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4  : " + getScriptCode());
	}
}
