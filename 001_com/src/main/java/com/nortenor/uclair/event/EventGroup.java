/*
 * Named set of events kept in name order and keyed by event name, with a node name pushed down to
 * every member. The group registers itself as a listener on each event, so a rename through
 * setName re-keys the map. It fires its own "event added", "event updated" and "event removed"
 * notifications to outside listeners. Sorted keys let next and previous walk the events in name
 * order.
 */
package com.nortenor.uclair.event;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.event.xml.XmlEventGroupAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "EventGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventGroup implements Serializable, Cloneable, PropertyChangeListener {
	
	static final long serialVersionUID = 1L;
	
	@XmlAttribute
	private String name;
	
	@XmlAttribute
	private  String nodeName;
	
	@XmlJavaTypeAdapter(XmlEventGroupAdapter.class) 
	@XmlElement(name = "eventlist")
	private TreeMap<String,IHMIEvent> eventMap; //그룹별로 갖고 있는다.
	
	
	private transient PropertyChangeSupport changes;
	
	private void initialize() {
		nodeName = "default";
		eventMap = new TreeMap<String, IHMIEvent>();
		
		readResolve();
	}
	
	/**
	 * Also reached after deserialization, where the listener support is transient and every member
	 * must be listened to again; when called from initialize, the map is still empty.
	 */
	private Object readResolve() {
		changes = new PropertyChangeSupport( this );
		for ( IHMIEvent event : eventMap.values() ) {
			event.addPropertyChangeListener( this );
		}
		
		return this ;
	}
	
	public EventGroup() {
		initialize();	
	}
	
	public EventGroup(String groupName) {
		initialize();
		setName(groupName);
	}
	
	public String getName() {
		return name ;
	}
	
	public void setName(String _name) {
		name = _name ;
	}
	
	public String getNodeName() {
		return nodeName;
	}
	
	/**
	 * Pushes a new node name to every member; nothing happens when the name is unchanged.
	 */
	public void setNodeName(final String _nodeName) {
		if ( !StringUtils.equals( nodeName, _nodeName ) ) {
			nodeName = _nodeName ;
			 
			for ( IHMIEvent event : eventMap.values() ) {
				event.setNodeName( nodeName ) ;
			}
		}
	}
	
	public IHMIEvent[] toArray( ) {
		IHMIEvent[] events = new IHMIEvent[ eventMap.size() ] ;

		Iterator<IHMIEvent> iter = eventMap.values().iterator() ;
		int i=0 ;
		while ( iter.hasNext() ) {
			events[i++] = iter.next() ;
		}

		return events ;
	}
	
	/**
	 * Read-only view backed by the map, so it reflects later adds and removes.
	 */
	public Collection<IHMIEvent> getEvents() {
		return Collections.unmodifiableCollection(eventMap.values());
	}
	
	public boolean contains( final String _eventName ) {
		return eventMap.containsKey( _eventName ) ;
	}
	
	public IHMIEvent getEvent(final String _eventName) {
		IHMIEvent event = null ;

		if ( null != _eventName ) {
			event = eventMap.get( _eventName ) ;
		}

		return event ;
	}
	
	/**
	 * Returns the event with the next greater name, or null at the end; TreeMap throws
	 * NullPointerException for a null name here.
	 */
	public IHMIEvent next( final String _eventName ) {
		IHMIEvent event = null ;
		
		String nextName = eventMap.higherKey( _eventName ) ;
		if ( null != nextName ) {
			event = eventMap.get( nextName ) ;
		}
		
		return event ;
	}
	
	public IHMIEvent previous( final String _eventName ) {
		IHMIEvent event = null ;
		
		String preName = eventMap.lowerKey( _eventName ) ;
		if ( null != preName ) {
			event = eventMap.get( preName ) ;
		}
		
		return event ;
	}
	
	/**
	 * Returns false without changing anything for a null event, a blank name or a name already
	 * present. Example: with key "pump" present, adding another event named "pump" returns false.
	 * An accepted event takes the group's node name.
	 */
	public boolean add(final IHMIEvent _event) {
		boolean isSuccess = ( null != _event ) ;
		
		if ( isSuccess ) {
			isSuccess = ( ( null != _event.getName() ) && ( 0 < _event.getName().trim().length() ) ) ;
		}
		
		if ( isSuccess ) {
			isSuccess = !eventMap.containsKey( _event.getName() ) ;
		}
		
		if ( isSuccess ) {
			eventMap.put( _event.getName(), _event ) ;
			_event.setNodeName( getNodeName() );
			// 이벤트 이름 변경을 듣기 위해 리스너를 등록한다.
			_event.addPropertyChangeListener( this ) ;
			changes.firePropertyChange( "event added", null, _event ) ;
		}
		
		return isSuccess ;
	}
	
	/**
	 * Keeps adding after a failure, and returns true only when the list is non-empty and every add
	 * succeeded.
	 */
	public boolean addAll( final List<IHMIEvent> _events) {
		boolean isSuccess = false ;

		if ( ( null != _events ) && ( 0 != _events.size() ) ) {
			isSuccess = true ;

			for ( IHMIEvent event : _events ) {
				if ( !add( event ) ) {
					isSuccess = false ;
				}
			}
		}

		return isSuccess ;
	}
	
	/**
	 * Moves an event from oldEventName to newEventName when the new key is free. The result
	 * reports only that the new key was free, so it is true even when oldEventName was not
	 * present.
	 */
	public boolean update(String oldEventName, String newEventName) {
		boolean canProcess = (oldEventName != null && newEventName != null);
		
		canProcess = (eventMap.get(newEventName) == null);
		
		if (canProcess) {
			IHMIEvent event = eventMap.remove(oldEventName);
			
			if (event != null) {
				eventMap.put(newEventName, event);
				changes.firePropertyChange("event updated", oldEventName, newEventName );
			}
		}
		
		return canProcess;
	}
	
	public IHMIEvent remove(final String _eventName) {
		IHMIEvent event = eventMap.remove( _eventName ) ;
		
		if(event!=null){
			event.removePropertyChangeListener( this ) ;
			changes.firePropertyChange( "event removed", null, event ) ;
		}
		
		return event ;
	}
	
	/**
	 * Unlike the single-name remove, fires no notification; each unknown name adds a null to the
	 * result, so the result lines up with the input list.
	 */
	public List<IHMIEvent> remove(final List<String> _eventNames) {
		List<IHMIEvent> removeList = new LinkedList<IHMIEvent>() ;

		if ( null != _eventNames ) {
				for ( String eventName : _eventNames ) {
					IHMIEvent event = eventMap.remove( eventName ) ;
					if ( null != event ) {
						event.removePropertyChangeListener( this ) ;
					}
					removeList.add( event ) ;
				}
		}

		return removeList ;
	}
	
	public List<IHMIEvent> removeAll() {
		// The keys are copied first because remove changes the map, which would break iteration
		// over the live keySet.
		List<String> selected = new ArrayList<String>( eventMap.keySet() );
		List<IHMIEvent> removelist = new ArrayList<>(selected.size());
		
		for ( int index = 0 ; index < selected.size() ; index++ ) {
			removelist.add(remove( selected.get(index) ));
		}
		
		eventMap.clear();
		
		return removelist;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
		
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		//IHMIEvent 하나의 속성이 변경되면 나에게 이 이벤트가 발생된다.
		//EventName을 변경을 했을 경우에 Map을 다시 넣어주지 않으면 Map이 update가 안돼
		String property = event.getPropertyName();
		Object newValue = event.getNewValue();
		
		
		// If the new name is already taken, update moves nothing and the event stays under its old
		// key.
		if(property.equals("event.name")){
			update((String)event.getOldValue(), (String)newValue);
		}
	}
	
	/**
	 * Disposes every member, drops all listeners and nulls the map and the listener support, so
	 * the group cannot be used afterwards.
	 */
	public void dispose() {
		for (IHMIEvent event : eventMap.values()) {
			event.dispose();
		}
		
		eventMap.clear();
		
		PropertyChangeListener[] listeners = changes.getPropertyChangeListeners();
		
		for (PropertyChangeListener listener : listeners) {
			changes.removePropertyChangeListener(listener);
		}
		
		eventMap = null;
		changes = null;
	}
		
}
