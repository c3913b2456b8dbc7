/*
 * Base for scripted events that holds the shared settings: name, node, script, inhibit tag bit and
 * cyclic period. It persists them through JAXB fields and a versioned externalized form, and runs
 * the script unless inhibited. Construction calls initialize, which sets defaults and then calls
 * readResolve to rebuild the transient state; deserialization reaches readResolve directly. A
 * subclass must call prepareScriptTask before run does anything, and may start or stop periodic
 * runs through enableCyclicExecutor and disableCyclicExecutor. Only setName notifies listeners,
 * which lets an owning group re-key the event.
 */
package com.nortenor.uclair.event;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.event.undo.EventUndoProperties;
import com.nortenor.uclair.exception.EventUpdateException;
import com.nortenor.uclair.runtime.scheduler.CyclicEventScheduler;
import com.nortenor.uclair.script.ScriptRunnableTask;
import com.nortenor.uclair.tag.DataTag;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractHMIEvent implements IHMIEvent {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every event; it stays null until setLogger is called, and log drops messages while
	 * it is null.
	 */
	private static BasicLogger eventLogger = null;
	
	@XmlAttribute
	private String name ;
	
	@XmlAttribute
	private String nodeName ;
	
	@XmlElement
	private String scriptCode ;
	
	@XmlAttribute
	private String description ;
	
	@XmlAttribute(required=false)
	private String inhibitTagName ;
	
	@XmlAttribute(required=false)
	private int inhibitIndex ;

	@XmlAttribute
	private boolean isCyclic ;
	
	@XmlAttribute(required=false)
	private int cycle ;
	
	@XmlAttribute(required=false)
	private int cycleUnit ;
	
	/**
	 * Runtime-only objects that are in neither the XML nor the externalized form, so they must be
	 * set or rebuilt after loading.
	 */
	private transient DataTag inhibitTag ;
	private transient CyclicEventScheduler cyclicExecutor ;
	
	/**
	 * Created lazily by enableCyclicExecutor, so disableCyclicExecutor has to allow it to be null.
	 */
	protected transient AtomicBoolean isCyclicRun ;


	protected transient PropertyChangeSupport changes;

	protected transient ScriptRunnableTask scriptTask;
	protected transient AtomicBoolean isInit ;
	
	public static final void setLogger(BasicLogger _eventLogger) {
		eventLogger = _eventLogger;
	}
	
	protected static final void log(String _log) {
		if (null != eventLogger) {
			eventLogger.log(_log);
		}
	}
	
	/**
	 * True only when an inhibit tag is attached and its bit at inhibitIndex is set; with no tag
	 * the event is never inhibited.
	 */
	private boolean isInhibit() {
		return ( ( null != inhibitTag ) && ( inhibitTag.getBitValue( getInhibitIndex() ) ) ) ;
	}

	/**
	 * Defaults for a new event: not cyclic, a one-second cycle. readExternal relies on these for
	 * any field it finds flagged absent, because externalization runs the public no-arg
	 * constructor first.
	 */
	protected void initialize() {
		scriptCode = null;
		description = null;
		inhibitTagName = null;
		inhibitIndex = 0;
		
		isCyclic = false;
		cycle = 1;
		cycleUnit = Calendar.SECOND;
		
		// Shares the transient rebuild with deserialization, so both paths end with a fresh
		// listener list, no script task and isInit false.
		readResolve();
	}
	
	protected Object readResolve(){
		changes = new PropertyChangeSupport(this);
		scriptTask = null;
		isInit = new AtomicBoolean( false ); 	
		return this ;
	}
	
	/**
	 * Returns true at once if already running. Otherwise it turns cycle and cycleUnit into a
	 * period in milliseconds. It builds the scheduler on first use, or just moves the start time
	 * of the existing one. It then starts the scheduler and returns whether one exists.
	 */
	protected boolean enableCyclicExecutor( Date _startTime ) {
		if ( null == isCyclicRun ) {
			isCyclicRun = new AtomicBoolean( false );
		}
		
		if ( isCyclicRun.get() ) {
			return true ;
		}
		
		if ( null == cyclicExecutor ) {
			// Worked example: cycle 5 with MINUTE gives 1000*5*60 = 300000; with HOUR it gives
			// 18000000.
			long period = 1000 * cycle ;
			
			switch ( cycleUnit ) {
				case Calendar.HOUR :
				case Calendar.HOUR_OF_DAY :
					period *= 3600L ;
					break ;
				case Calendar.MINUTE :
					period *= 60L ;
					break ;
				case Calendar.SECOND :
					break ;
				// XML loading and readExternal bypass setCycleUnit, so other units can reach this
				// point. A period of 0 then means no scheduler is made and the method returns
				// false.
				default :
					period = 0 ;
					break ;
			}
			
			
			if ( period > 0 ) {
				cyclicExecutor = new CyclicEventScheduler( this,_startTime , period  ) ;
			}
			
		}
		else {
			cyclicExecutor.setStartTime( _startTime );
		}
		
		if ( null != cyclicExecutor ) {
			cyclicExecutor.start();
		}
		
		// Marks the event as running only when a scheduler exists, so after a zero period a later
		// call goes through the whole setup again.
		isCyclicRun.set( ( null != cyclicExecutor ) ) ;
		
		return isCyclicRun.get();
	}
	
	/**
	 * Stops the scheduler but keeps it, so the next enableCyclicExecutor reuses it with a new
	 * start time.
	 */
	protected void disableCyclicExecutor() {
		if ( null != cyclicExecutor ) {
			cyclicExecutor.stop();
		}
		
		if ( null != isCyclicRun ) {
			isCyclicRun.set( false ); 
		}
	}
	
	/**
	 * Builds the task only once; a null or empty script leaves scriptTask null, so run only logs
	 * and subclasses skip dispatch.
	 */
	protected void prepareScriptTask() {
		if ( ( null != scriptCode ) && ( !scriptCode.isEmpty() ) && ( null == scriptTask ) ) {
			scriptTask = new ScriptRunnableTask(getName(), scriptCode,true) ;
		}
	}
	
	public AbstractHMIEvent() {
		initialize() ;
	}
	
	protected AbstractHMIEvent(String _name) {
		NaruAssert.isNotNull(_name);
		
		initialize();
		name = _name ;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Fires "event.name" only when the name really changes; an owning EventGroup listens for this
	 * to move the event to its new key.
	 */
	@Override
	public void setName(String name) {
		NaruAssert.isNotNull(name) ;
		
		if ( !name.equals( this.name ) ) {
			String oldName = this.name ;
			this.name = name ;
			
			changes.firePropertyChange("event.name", oldName, this.name);
		}
	}
	
	@Override
	public String getNodeName() {
		return nodeName ;
	}

	@Override
	public void setNodeName(String _nodeName) {
		NaruAssert.isNotNull(_nodeName) ;
		
		if ( !_nodeName.equals( nodeName ) ) {
			String oldNodeName = nodeName ;
			nodeName = _nodeName ;
		}
	}
	
	@Override
	public String getScriptCode() {
		return scriptCode;
	}

	@Override
	public void setScriptCode(String scriptCode) {
		this.scriptCode = scriptCode;
	}

	@Override
	public String getDescription() {
		return description ;
	}

	@Override
	public void setDescription(String description) {
		this.description = description ;
	}

	@Override
	public int getCycle() {
		return cycle;
	}

	@Override
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	@Override
	public int getCycleUnit() {
		return cycleUnit;
	}

	/**
	 * Accepts only the four units that enableCyclicExecutor can turn into a period, and throws
	 * IllegalArgumentException for anything else.
	 */
	@Override
	public void setCycleUnit(int _cycleUnit) {
		switch ( _cycleUnit ) {
			case Calendar.HOUR :
			case Calendar.HOUR_OF_DAY :
			case Calendar.MINUTE :
			case Calendar.SECOND :
				break ;
			default :
				throw new IllegalArgumentException( "cycleUnit is not correct " + _cycleUnit ) ;
		}
		
		cycleUnit = _cycleUnit ;
	}

	public int getInhibitIndex() {
		return inhibitIndex;
	}

	public void setInhibitIndex(int _inhibitIndex) {
		inhibitIndex = _inhibitIndex;
	}

	public String getInhibitTagName() {
		return inhibitTagName;
		
	}

	public void setInhibitTagName(String _inhibitTagName) {
		inhibitTagName = _inhibitTagName;
	}

	@Override
	public boolean isCyclic() {
		return isCyclic ;
	}

	@Override
	public void setCyclic(boolean flag) {
		isCyclic = flag ;
	}
	
	public void setInhibitTag( DataTag ctag ) {
		inhibitTag = ctag ;
	}

	/**
	 * Runs the prepared script task on the calling thread unless the inhibit bit is set; in either
	 * case a log line is written when a logger is set.
	 */
	@Override
	public void run() {
		if ( !isInhibit() ) {
			log( getName() + " 이벤트가 실행됩니다.") ;
			if ( null != scriptTask ) {
				scriptTask.run();
			}
		}
		else {
			log( getName() + " 이벤트가 Inhibit 조건으로 실행되지 않습니다." );
		}
	}
	
	/**
	 * Requires a non-null source of the same event type. For each field that differs, the current
	 * value is stored in the undo properties under its property key, then the source value is
	 * applied through the setter, so a name change also fires "event.name".
	 */
	@Override
	public EventUndoProperties update( IHMIEvent source ) throws EventUpdateException {
		if (null == source) {
			throw new EventUpdateException(getName(), "Source event is null.");
		}
		
		if (getEventType() != source.getEventType()) {
			throw new EventUpdateException(getName(), "Event type does not match.");
		}
		
		AbstractHMIEvent event = (AbstractHMIEvent)source;
		EventUndoProperties undoProps = new EventUndoProperties(this);
		
		if (!StringUtils.equals(getName(), event.getName())) {
			undoProps.put("event.name", getName());
			setName(event.getName());
		}
		
		if (!StringUtils.equals(getNodeName(), event.getNodeName())) {
			undoProps.put("event.node", getNodeName());
			setNodeName(event.getNodeName());
		}
		
		if (!StringUtils.equals(getScriptCode(), event.getScriptCode())) {
			undoProps.put("event.script", getScriptCode());
			setScriptCode(event.getScriptCode());
		}
		
		if (!StringUtils.equals(getDescription(), event.getDescription())) {
			undoProps.put("event.description", getDescription());
			setDescription(event.getDescription());
		}
		
		if (!StringUtils.equals(getInhibitTagName(), event.getInhibitTagName())) {
			undoProps.put("event.inhibit.tag", getInhibitTagName());
			setInhibitTagName(event.getInhibitTagName());
		}
		
		if (getInhibitIndex() != event.getInhibitIndex()) {
			undoProps.put("event.inhibit.index", getInhibitIndex());
			setInhibitIndex(event.getInhibitIndex());
		}
		
		if (isCyclic() != event.isCyclic()) {
			undoProps.put("event.iscyclic", isCyclic());
			setCyclic(event.isCyclic());
		}
		
		if (getCycle() != event.getCycle()) {
			undoProps.put("event.cycle", getCycle());
			setCycle(event.getCycle());
		}
		
		// Applied last and through setCycleUnit, so an out-of-range unit in the source throws only
		// after the earlier fields have been copied.
		if (getCycleUnit() != event.getCycleUnit()) {
			undoProps.put("event.cycle.unit", getCycleUnit());
			setCycleUnit(event.getCycleUnit());
		}
		
		return undoProps;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);		
	}

	/**
	 * Reads the layout that writeExternal produces, in the same order; for any version other than
	 * 1 nothing more is read and the fields keep their constructor defaults. Optional strings
	 * follow a presence flag, inhibitIndex travels only with a tag name, and the cycle values
	 * travel only when the event is cyclic.
	 */
	@Override
	public void readExternal(ObjectInput ois) throws IOException,ClassNotFoundException {
		int version = ois.readInt();
		
		if (version == 1) {	
			name = ois.readUTF();		
			
			if ( ois.readBoolean() ) {
				nodeName = ois.readUTF() ;
			}
			
			if ( ois.readBoolean() ) {
				description = ois.readUTF();
			}
			
			if ( ois.readBoolean() ) {
				scriptCode = ois.readUTF() ;
			}
			
			if ( ois.readBoolean() ) {
				inhibitTagName = ois.readUTF() ;
				inhibitIndex = ois.readInt() ;
			}
			
			isCyclic = ois.readBoolean();
			
			if( isCyclic ) {
				cycle = ois.readInt();
				cycleUnit = ois.readInt();
			}
		}
		
	}

	@Override
	public void writeExternal(ObjectOutput oos) throws IOException {
		// Subclasses append their own versioned block after this one, so the field order here must
		// match readExternal exactly.
		oos.writeInt( 1 ); // version
				 
		// name has no presence flag and must be non-null here; writeUTF also limits each string to
		// 65535 encoded bytes, which a long script can exceed.
		oos.writeUTF( name );
		
		oos.writeBoolean( null != nodeName );
		if ( null != nodeName ) {
			oos.writeUTF( nodeName );
		}
		
		oos.writeBoolean( null != description );
		if ( null != description ) {
			oos.writeUTF( description );
		}
		
		oos.writeBoolean( null != scriptCode );
		if ( null != scriptCode ) {
			oos.writeUTF( scriptCode );			
		}
		
		oos.writeBoolean( null != inhibitTagName );
		if ( null != inhibitTagName ) {
			oos.writeUTF( inhibitTagName );
			oos.writeInt( inhibitIndex ) ;
		}
		
		oos.writeBoolean( isCyclic );
		if ( isCyclic ) {
			oos.writeInt( cycle );
			oos.writeInt( cycleUnit );
		}
		
	}
	
}
