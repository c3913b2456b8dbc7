/*
 * Reads and writes the owning event's properties by string key through the two hooks of
 * UndoProperties. Name, node, script, description and cycle keys work for any event, and inhibit
 * keys only for an AbstractHMIEvent. Condition and time keys are chosen by the event's type code,
 * which must match its concrete class or the casts fail. A null key, or one the event's kind does
 * not use, reads as null and writes nothing.
 */
package com.nortenor.uclair.event.undo;

import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.event.AbstractHMIEvent;
import com.nortenor.uclair.event.AlarmDrivenEvent;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;
import com.nortenor.uclair.undo.UndoProperties;

import java.util.Calendar;

@SuppressWarnings("deprecation") 
public class EventUndoProperties extends UndoProperties<IHMIEvent> {
	
	/**
	 * Returns on the first match in three tiers: shared keys, then inhibit keys, then keys for the
	 * type code.
	 */
	@Override
	protected Object getOwnerProperty(String key) {
		if(null == key){
			return null;
		}
		
		IHMIEvent event = getOwner();
		// Read before any key is tested, but only the type switch below uses it.
		int eventType = event.getEventType();
		
		if("event.name".equals(key)){
			return event.getName();
			
		}else if("event.node".equals(key)){
			return event.getNodeName();
			
		}else if("event.script".equals(key)){
			return event.getScriptCode();
			
		}else if("event.description".equals(key)){
			return event.getDescription();
			
		}else if("event.iscyclic".equals(key)){
			return event.isCyclic();
			
		}else if("event.cycle".equals(key)){
			return event.getCycle();
			
		}else if("event.cycle.unit".equals(key)){
			return event.getCycleUnit();
		}
		
		// Inhibit and type-specific keys are reached only here, so an event outside
		// AbstractHMIEvent answers null for them.
		if(event instanceof AbstractHMIEvent) {
			AbstractHMIEvent eventAbstract = (AbstractHMIEvent) event;
			if("event.inhibit.tag".equals(key)){
				return eventAbstract.getInhibitTagName();
				
			}else if("event.inhibit.index".equals(key)){
				return eventAbstract.getInhibitIndex();
				
			}else {
				// 0: 태그 이벤트, 1: 알람 이벤트, 2: 시간 이벤트
				switch (eventType) {
					// The type code alone picks the cast, so an event reporting TYPE_DATACHANGE
					// that is not a TagDrivenEvent throws ClassCastException.
					case IHMIEvent.TYPE_DATACHANGE :{
						if("event.condition".equals(key)){
							TagDrivenEvent tagEvent = (TagDrivenEvent) event;
							return tagEvent.getCondition();
						}
						break;
					}
					case IHMIEvent.TYPE_ALARM :{
						if("event.condition".equals(key)){
							AlarmDrivenEvent aEvent = (AlarmDrivenEvent) event;
							return aEvent.getCondition();
						}
						break;
					}
					
					// Unlike the other cases, the cast comes before any key test, so every key
					// reaching here needs a TimeDrivenEvent.
					case IHMIEvent.TYPE_TIME :{
						TimeDrivenEvent tEvent = (TimeDrivenEvent) event;
						if("event.mode".equals(key)){
							return tEvent.getMode();
							
						}else if("event.start.time".equals(key)){
							return tEvent.getStartTime();
							
						}else if("event.end.time".equals(key)){
							return tEvent.getEndTime();
							
						}else if("event.dailybit".equals(key)){
							return tEvent.getDailyBits();
							
						}else if("event.monthlybit".equals(key)){
							return tEvent.getMonthlyBits();
							
						}else if("event.every.lastday".equals(key)){
							return tEvent.isEveryLastDay();
						}
						break;
					}
				}
			}
		}
		// Reached for unknown keys, for type codes outside the three cases, and for keys not used
		// by the event's type.
		return null;
	}
	
	/**
	 * Mirrors getOwnerProperty key for key and casts the value to each setter's type, so a value
	 * of the wrong class throws ClassCastException.
	 */
	@Override
	protected void setOwnerProperty(String key, Object property) {
		if(null == key){
			return;
		}
		IHMIEvent event = getOwner();
		int eventType = event.getEventType();
		
		if("event.name".equals(key)){
			event.setName((String)property);
			
		}else if("event.node".equals(key)){
			event.setNodeName((String)property);
			
		}else if("event.script".equals(key)){
			event.setScriptCode((String)property);
			
		}else if("event.description".equals(key)){
			event.setDescription((String)property);
			
		}else if("event.iscyclic".equals(key)){
			event.setCyclic((Boolean)property);
			
		}else if("event.cycle".equals(key)){
			// Casting Object to int unboxes an Integer, so a null value here throws
			// NullPointerException, as it does for the other int keys.
			event.setCycle((int)property);
			
		}else if("event.cycle.unit".equals(key)){
			event.setCycleUnit((int)property);
			
		}else if(event instanceof AbstractHMIEvent) {
			AbstractHMIEvent eventAbstract = (AbstractHMIEvent) event;
			if("event.inhibit.tag".equals(key)){
				eventAbstract.setInhibitTagName((String)property);
				
			}else if("event.inhibit.index".equals(key)){
				eventAbstract.setInhibitIndex((int)property);
				
			}else {
				// 0: 태그 이벤트, 1: 알람 이벤트, 2: 시간 이벤트
				switch (eventType) {
					case IHMIEvent.TYPE_DATACHANGE :{
						if("event.condition".equals(key)){
							TagDrivenEvent tagEvent = (TagDrivenEvent) event;
							tagEvent.setCondition((TagValueCondition)property);
						}
						break;
					}
					
					case IHMIEvent.TYPE_ALARM :{
						if("event.condition".equals(key)){
							AlarmDrivenEvent aEvent = (AlarmDrivenEvent) event;
							aEvent.setCondition((AlarmStateCondition)property);
						}
						break;
					}
					
					case IHMIEvent.TYPE_TIME :{
						TimeDrivenEvent tEvent = (TimeDrivenEvent) event;
						if("event.mode".equals(key)){
							tEvent.setMode((int)property);
							
						}else if("event.start.time".equals(key)){
							tEvent.setStartTime((Calendar)property);
							
						}else if("event.end.time".equals(key)){
							tEvent.setEndTime((Calendar)property);
							
						}else if("event.dailybit".equals(key)){
							tEvent.setDailyBits((boolean[])property);
							
						}else if("event.monthlybit".equals(key)){
							tEvent.setMonthlyBits((boolean[])property);
							
						}else if("event.every.lastday".equals(key)){
							tEvent.setEveryLastDay((Boolean)property);
						}
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Both hooks call getEventType on the owner they get back, so it must not be null when they
	 * run.
	 */
	public EventUndoProperties(IHMIEvent owner) {
		super(owner);
	}
	
}
