/*
 * Holds one node's configuration: name, description, a role bitmask, network addresses, connection
 * settings keyed by target node name, and operation, history, security, viewer, redundancy and
 * alarm printer settings. JAXB reads and writes it as a Node element field by field; securityInfo
 * is left out of XML, and the transient listener support is left out of both XML and Java
 * serialization. Name, description, role, connection and redundancy changes go through methods
 * that fire PropertyChangeEvents on the support that readResolve creates, while the other setters
 * just replace fields. existProcess turns process codes into role checks, and isLocalNode asks the
 * node's own and partner network info whether an address belongs to this machine.
 */
package com.nortenor.uclair.node;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.alarm.AlarmPrintOperation;
import com.nortenor.uclair.node.xml.XmlInterConnectionInfoAdapter;
import com.nortenor.uclair.server.IHMIProcess;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="Node")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class HMINode implements INode, Serializable{
	static final long serialVersionUID = 1L;
	
	/**
	 * Property names sent to listeners; each of these events carries the old and new value of what
	 * changed.
	 */
	public static final String PROP_NAME = "NodeName";
	public static final String PROP_ROLE = "NodeRole";
	public static final String PROP_CONN_INFO ="NodeConnectionInfo";
	public static final String PROP_REDUNDANCY ="NodeRedundancy";
	
	/**
	 * Sent by setDescription with old false and new true, telling listeners that something changed
	 * but not what.
	 */
	public static final String PROP_CHANGED = "changed";
	
	/**
	 * 유효로직 검증할때.. 가능한 모든 Role 값
	 */
	private final static int ALL_ROLE = ROLE_VIEWER + ROLE_DATA_INTEGRATION_SERVER + ROLE_IO_SERVER
			 + ROLE_HISTORY_SERVER
			 + ROLE_APPLICATION_SERVER
			 + ROLE_WEB_SERVER;
	// Node 설정 정보
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String description;
	/**
	 * setRole rejects any value with bits outside ALL_ROLE, which is the six ROLE_ flags summed to
	 * 0x3F (63).
	 */
	@XmlAttribute
	private int role;
	@XmlElement(name="Network")
	private NetworkInfo networkInfo;
	/**
	 * Entries added through addConnectionInfo are keyed by their target node name; the Hashtable
	 * throws NullPointerException on a null key or value.
	 */
	@XmlJavaTypeAdapter(XmlInterConnectionInfoAdapter.class)
	private Hashtable<String, InterConnectionInfo> connectionInfoTable;
	@XmlElement(name="Operation")
	private OperationInfo operationInfo;
	@XmlElement(name="History")
	private HistoryProcessInfo historyProcessInfo;
	/**
	 * Not in XML, so after unmarshalling it keeps the fresh SecurityInfo set by the constructor.
	 */
	@XmlTransient
	private SecurityInfo securityInfo;
	@XmlElement(name="Viewer", required=false)
	private ViewerInfo viewerInfo;
	/**
	 * null means the node is not redundant; isRedundant and isLocalNode rely on this.
	 */
	@XmlElement(name="Redundancy", required=false)
	private NodeRedundancy redundancy;
	@XmlElement(name="AlarmPrinter", required=false)
	private AlarmPrintOperation alarmPrintOperation;
	
	// 기타 기능..
	private transient PropertyChangeSupport changes;
	
	/**
	 * Defaults: name DEFAULT_NAME, role 6 (I/O server plus DIS), empty network, connection,
	 * operation, history and security objects, and no viewer, redundancy or alarm printer.
	 */
	protected void initialize() {
		this.name = "DEFAULT_NAME";
		this.description = null;
		this.role = ROLE_IO_SERVER + ROLE_DATA_INTEGRATION_SERVER;
		
		this.networkInfo = new NetworkInfo();
		this.connectionInfoTable = new Hashtable<String, InterConnectionInfo>();
		
		this.operationInfo = new OperationInfo();
		this.historyProcessInfo = new HistoryProcessInfo();
		this.securityInfo = new SecurityInfo();
		this.viewerInfo = null;
		
		this.redundancy = null;
		this.alarmPrintOperation = null;
		
		// Called to create the listener support; without this step every setter that fires an
		// event would throw NullPointerException.
		readResolve();
	}
	
	/**
	 * Java deserialization also calls this, since the transient changes field would otherwise be
	 * null after reading. Protected, so subclasses inherit it.
	 */
	protected Object readResolve() {
		// The new support starts with no listeners, so after Java deserialization they must be
		// registered again.
		this.changes = new PropertyChangeSupport(this);
		return this;
	}

	public HMINode() {
		initialize();
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		// Null, empty and blank names are ignored; other names are stored trimmed, e.g. " Node A "
		// becomes "Node A".
		if(null != newName && !newName.trim().isEmpty() ) {
			System.out.println(this.name);
			newName = newName.trim();
			// This compares references, so an equal but distinct string is still assigned;
			// PropertyChangeSupport then sends no event because the old and new values are equal.
			if(this.name != newName) {
				String name = this.name;
				this.name = newName;
				this.changes.firePropertyChange(PROP_NAME, name, this.name);
			}
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if(!StringUtils.equals(this.description, description)) {
			this.description = description;
			
			this.changes.firePropertyChange(PROP_CHANGED, false, true);
		}
	}

	/**
	 * Demon and builder processes count as present on every node, the DB process follows the DIS
	 * role just like the DIS process, and unknown codes give false.
	 */
	public boolean existProcess(int process){
		boolean result = false;
		switch(process){
		case IHMIProcess.PROCESS_DEMON:
		case IHMIProcess.PROCESS_BUILDER:
			result = true;
			break;
		case IHMIProcess.PROCESS_APP_SERVER:
			result = existAppServerRole();
			break;
		case IHMIProcess.PROCESS_DATA_INTEGRATION_SERVER:
			result = existDISRole();
			break;
		case IHMIProcess.PROCESS_IO:
			result = existIORole();
			break;
		case IHMIProcess.PROCESS_DB:
			result = existDISRole();
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * True when any bit of roleMask is set, e.g. role 6 with mask 0x12 gives 6 & 18 = 2, so true;
	 * a mask of 0 gives false.
	 */
	public boolean existRole(int roleMask){
		return (role & roleMask) != 0;
	}
	
	public boolean existWebServerRole(){
		return (role & ROLE_WEB_SERVER) != 0;
	}
	
	public boolean existAppServerRole(){
		return (role & ROLE_APPLICATION_SERVER) != 0;
	}
	
	public boolean existDISRole(){
		return (role & ROLE_DATA_INTEGRATION_SERVER) != 0;
	}

	public boolean existIORole(){
		return (role & ROLE_IO_SERVER) != 0;
	}

	@Override
	public int getRole() {
		return role;
	}

	@Override
	public void setRole(int role) {
		// OR with ALL_ROLE exposes undefined bits, e.g. 0x40 gives 0x7F, and the call is then
		// dropped without notice; 0 passes and clears every role.
		if((ALL_ROLE | role) != ALL_ROLE) {
			// 미정의된 Role이 존재...
			return;
		}
		
		if(this.role != role) {
			int oldRole = this.role;
			this.role = role;
			
			this.changes.firePropertyChange(PROP_ROLE, oldRole, this.role);
		}
	}

	@Override
	public void addRole(int role) {
		// Dropped only when the mask shares no bit with ALL_ROLE, so a mask mixing defined and
		// undefined bits, such as 0x41, gets past this check.
		if((ALL_ROLE & role) == 0) {
			// 추가하려는 Role 값이 없다..
			return;
		}
		
		// Nothing is added when any requested bit is already set: with role 6, adding 0x0C
		// overlaps at 0x04 and role stays 6; otherwise += acts as OR because the bits do not
		// overlap.
		if((this.role & role) == 0 ) {
			int oldRole = this.role;
			this.role += role;
			
			this.changes.firePropertyChange(PROP_ROLE, oldRole, this.role);
		}
	}

	@Override
	public void removeRole(int role) {
		if((ALL_ROLE & role) == 0) {
			// 삭제하려는 Role 값이 없다..
			return;
		}
		
		// Clears all requested bits once at least one is set, e.g. role 6 with mask 0x0C gives 6 &
		// ~12 = 2.
		if((this.role & role) != 0 ) {
			int oldRole = this.role;
			this.role &= ~role;
			
			this.changes.firePropertyChange(PROP_ROLE, oldRole, this.role);
		}
	}

	public NetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	/**
	 * Like the other plain setters here, this fires no event.
	 */
	public void setNetworkInfo(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}
	
	/**
	 * Returns the live table, so puts and removes made through it fire no events.
	 */
	public Hashtable<String, InterConnectionInfo> getConnectionInfoTable() {
		return connectionInfoTable;
	}

	public boolean addConnectionInfo(InterConnectionInfo connInfo) {
		boolean result = false;
		
		// A duplicate target name keeps the existing entry and returns false; connInfo and its
		// connection node must be non-null, or the Hashtable throws NullPointerException.
		if(!connectionInfoTable.containsKey(connInfo.getConnectionNode())) {
			connectionInfoTable.put(connInfo.getConnectionNode(), connInfo);
			this.changes.firePropertyChange(PROP_CONN_INFO, null, connInfo);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * The entry stays under target even if connInfo names another node, so the key and
	 * getConnectionNode can differ; an unknown target falls back to addConnectionInfo, keyed by
	 * connInfo's own name.
	 */
	public void updateConnectionInfo(String target, InterConnectionInfo connInfo ) {
		if(connectionInfoTable.containsKey(target) ) {
			// target 값이 변경되었을 수도 있다.. 		
			InterConnectionInfo oldValue = connectionInfoTable.put(target, connInfo);
			this.changes.firePropertyChange(PROP_CONN_INFO, oldValue, connInfo);
		} else {
			addConnectionInfo(connInfo);
		}
	}
	
	public InterConnectionInfo removeConnectionInfo(String target) {
		InterConnectionInfo connInfo = null;
		
		// Returns the removed entry, or null when target is absent; the event carries the removed
		// entry as old value and null as new.
		if(connectionInfoTable.containsKey(target)) {
			if(null != (connInfo = connectionInfoTable.remove(target))) {
				this.changes.firePropertyChange(PROP_CONN_INFO, connInfo, null);
			}
		}
		
		return connInfo;
	}

	public void setConnectionInfoTable(
			Hashtable<String, InterConnectionInfo> connectionInfoTable) {
		this.connectionInfoTable = connectionInfoTable;
	}

	public OperationInfo getOperationInfo() {
		return operationInfo;
	}

	public void setOperationInfo(OperationInfo operationInfo) {
		this.operationInfo = operationInfo;
	}

	public HistoryProcessInfo getHistoryProcessInfo() {
		return historyProcessInfo;
	}

	public void setHistoryProcessInfo(HistoryProcessInfo historyProcessInfo) {
		this.historyProcessInfo = historyProcessInfo;
	}

	/**
	 * 이중화 여부 판단
	 * @return
	 */
	public boolean isRedundant() {
		// Only the presence of a NodeRedundancy counts; neither its fields nor NetworkInfo's own
		// redundant flag are consulted.
		return null != redundancy;
	}
	
	public NodeRedundancy getRedundancy() {
		return this.redundancy;
	}
	
	public void setRedundancy(NodeRedundancy value) {
		// Setting null turns redundancy off and still notifies listeners, passing the old object.
		if(this.redundancy != value) {
			NodeRedundancy oldValue = this.redundancy;
			this.redundancy = value;
			
			this.changes.firePropertyChange(PROP_REDUNDANCY, oldValue, this.redundancy);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changes.removePropertyChangeListener(listener);
	}

	public SecurityInfo getSecurityInfo() {
		return securityInfo;
	}

	public void setSecurityInfo(SecurityInfo securityInfo) {
		this.securityInfo = securityInfo;
	}

	public ViewerInfo getViewerInfo() {
		return viewerInfo;
	}

	public void setViewerInfo(ViewerInfo viewerInfo) {
		this.viewerInfo = viewerInfo;
	}

	////////////////////////////////////////////////////////////////////////
	// alarm printer
	public AlarmPrintOperation getAlarmPrintOperation() {
		return alarmPrintOperation;
	}

	public void setAlarmPrintOperation(AlarmPrintOperation alarmPrintOperation) {
		this.alarmPrintOperation = alarmPrintOperation;
	}
	
	/**
	 * 주어진 Node값이 현재의 PC와 동일한가를 판단.
	 * @return 현재의 PC를 지정하는 Node 값이면  <b>true</b> 그렇지 않으면 <b>false</b>
	 */
	public boolean isLocalNode() {
		boolean result = false;
		
		// The node's own NetworkInfo is tried first, and it may also test its secondary address;
		// the assignment inside the if stores the answer, and the empty body does nothing.
		if(null != this.networkInfo) {
			if(result = this.networkInfo.isLocalAddress()) {
			} 
		}
		
		// The redundancy partner's network is checked only when that first check fails and both
		// the redundancy and its network info are set.
		if(!result && isRedundant() && null != this.redundancy.getRedundantInfo()) {
			if(result = this.redundancy.getRedundantInfo().isLocalAddress()) {
			}
		}
		
		return result;
	}
}
