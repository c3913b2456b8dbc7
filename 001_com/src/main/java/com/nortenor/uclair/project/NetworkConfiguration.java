package com.nortenor.uclair.project;

import com.nortenor.uclair.listeners.NetworkConfigurationChangeListener;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.NetworkInfo;
import com.nortenor.uclair.node.NodeRedundancy;
import com.nortenor.uclair.project.xml.XmlNetworkConfigurationAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class NetworkConfiguration implements Serializable, PropertyChangeListener {
  static final long serialVersionUID = 1L;

  /**
   * The node map is written as the NodeList element through the adapter.
   */
  @XmlJavaTypeAdapter(XmlNetworkConfigurationAdapter.class)
  @XmlElement(name="NodeList")
	private Map<String, HMINode> nodeMap;
	private transient boolean changed;
	/**
	 * 변경 정보를 감지하는 리스너들
	 */
	private transient Set<NetworkConfigurationChangeListener> listeners;
	
	private void initialize() {
		nodeMap = new TreeMap<String, HMINode>();
		readResolve();
	}

	/**
	 * Called after deserialization and from initialize. It rebuilds the transient listener set,
	 * clears changed, and re-registers on every node so that deserialized nodes report renames and
	 * changes here.
	 */
	Object readResolve() {
		changed = false;
		listeners = Collections.synchronizedSet(new HashSet<NetworkConfigurationChangeListener>());
		
		mappingPropertyChangeListener();

		return this;
	}
	
	/**
	 * 노드 추가 이벤트 발생 메소드
	 * 
	 * @param node 추가 노드
	 */
	protected void fireNodeAddedEvent(HMINode node) {
		for(NetworkConfigurationChangeListener listener : new ArrayList<NetworkConfigurationChangeListener>(listeners))
			listener.nodeAdded(node);
		setChanged(true);
	}
	
	/**
	 * 노드 이름 변경 이벤트 발생 메소드
	 * 
	 * @param oldName 기존 노드명
	 * @param newName 신규 노드명
	 */
	protected void fireNodeNameChangedEvent(String oldName, String newName) {
		for(NetworkConfigurationChangeListener listener : new ArrayList<NetworkConfigurationChangeListener>(listeners)) 
			listener.nodeNameChanged(oldName, newName);
		setChanged(true);
	}
	
	/**
	 * 노드 삭제 이벤트 발생 메소드
	 * 
	 * @param node 삭제 노드
	 */
	protected void fireNodeRemovedEvent(HMINode node) {
		for(NetworkConfigurationChangeListener listener : new ArrayList<NetworkConfigurationChangeListener>(listeners))
			listener.nodeRemoved(node);
		setChanged(true);
	}
	

	
	/**
	 * 노드 변경 감지 리스너 등록
	 */
	void mappingPropertyChangeListener() {

		
		for(HMINode node : nodeMap.values()) {
			node.addPropertyChangeListener(this);
		}
	}
	
	public NetworkConfiguration() {
	  initialize();
	}

	/**
	 * Live iterator; removing through it bypasses listener cleanup and events.
	 */
	public Iterator<HMINode> getAllNodes() {
		return nodeMap.values().iterator();
	}
	
	/**
	 * Map 객체를 반환한다.
	 * 
	 * @return
	 */
	
	public Map<String, HMINode> getNodeMap() {
		return nodeMap;
	}

	/**
	 * Nodes in the new map are not registered automatically; call mappingPropertyChangeListener.
	 */
	public void setNodeMap(Map<String, HMINode> nodeMap) {
		this.nodeMap = nodeMap;
	}
	
	/**
	 * 지정된 이름을 가지는 노드 정보를 조회한다. 
	 * 
	 * @param nodeName 노드 명
	 * @return 노드 정보
	 */
	public HMINode getNode(String nodeName) {
		return nodeMap.get(nodeName);
	}
	
	/**
	 * 지정된 이름을 가지는 노드 정보 존재 여부 판단
	 * 
	 * @param nodeName
	 * @return true : 존재 false : 미존재
	 */
	public boolean isExist(String nodeName) {
		return nodeMap.containsKey(nodeName);
	}
	
	/**
	 * 지정된 이름을 가지는 노드를 삭제할 수 있는지 여부 판단
	 * 
	 * @param nodeName 노드 명
	 * @return true : 지울 수 있음 false : 지울 수 없음 
	 */
	public boolean isRemovable(String nodeName) {
	  // 노드가 존재하고 마지막 노드가 아닌 경우에만 삭제 가능
	  boolean removable = false;
	  // The last remaining node can never be removed; an unknown name also returns false.
	  if(nodeMap.containsKey(nodeName) && nodeMap.size() > 1) {
	    removable = true;
	  }
		return removable;
	}
	
	/**
	 * 노드 정보를 추가한다.
	 * 
	 * @param node 노드 정보
	 * @return true : 추가 성공 false : 기추가에 인한 실패 
	 * 				 예외를 발생시키지 않고, 실패만 응답토록 한다.
	 */
	public boolean addNode(HMINode node) {
		// The node must be non-null. A duplicate name returns false without changing anything.
		if(!nodeMap.containsKey(node.getName())) {
			nodeMap.put(node.getName(), node);
			node.addPropertyChangeListener(this);
			
			fireNodeAddedEvent(node);
			
			return true;
		}
		return false;
	}
	
	/**
	 * 기존 이름(oldName)을 지니는 노드 삭제하고 신규 노드 명을 가지는 노드를 신규로 추가한다.
	 * 신규 노드명으로 조회되는 정보가 없어야 한다.
	 * 
	 * @param oldNodeName 기존 노드 명
	 * @param newNodeName 신규 노드 명
	 * @return true : 변경 성공 false : 변경 실패
	 */
	public boolean updateNode(String oldNodeName, String newNodeName) {
		
		// 기존 이름으로 조회되는 노드 정보가 없거나 or 신규 이름으로 조회되는 
		// 노드 정보가 존재시 실패
		if(!nodeMap.containsKey(oldNodeName) || nodeMap.containsKey(newNodeName))
			return false;
		
		else {
			// 기존 이름을 지니는 정보를 조회한다.
			HMINode node = nodeMap.remove(oldNodeName);
			// 노드 정보가 있는 경우 
			if(null != node) {	
				// 신규 이름을 지정한다.
				node.setName(newNodeName);
				// 이름을 키화 하는 맵의 경우 신규 이름으로 추가한다.
				nodeMap.put(newNodeName, node);
				// 이름 변경에 따른 이벤트를 생성 실시
				fireNodeNameChangedEvent(oldNodeName, newNodeName);
				return true;
			}
		}
		// 노드 정보가 없는 경우 실패를 반환
		return false;
	}
	
	/**
	 * 지정된 이름을 가지는 노드를 삭제한다.
	 * 
	 * @param nodeName
	 */
	public HMINode removeNode(String nodeName) {
	  // Unsubscribes before firing, so the removed node no longer drives updates here. Returns
	  // null if no node had that name.
	  HMINode node=null;
		node = nodeMap.remove(nodeName);
		if(null != node) {
			node.removePropertyChangeListener(this);
			
			fireNodeRemovedEvent(node);
		}
		
		return node;
	}
	
	/**
	 * 로컬 노드 정보를 조회한다.
	 * 
	 * @return
	 */
	public HMINode getLocalNode() {
		// First node flagged local in name order; null if none is.
		for(HMINode node : nodeMap.values()) {
			if(node.isLocalNode())
				return node;
		}
		return null;
	}
	
	/**
	 * 지정된 주소를 지니는 객체를 조회한다. 
	 * 
	 * @param address
	 * @return
	 */
	public HMINode getByAddress(String address) {
	  
		// A null or blank address returns null. Each node is checked against its own address, then
		// its redundant address, then the virtual IP (when used) or the redundancy partner's
		// addresses. The first match in name order wins.
		if(null != address && address.trim().length() > 0) {
			for(HMINode node : nodeMap.values()) {
				final NetworkInfo networkInfo = node.getNetworkInfo();

				if(address.equals(networkInfo.getAddress()) || (networkInfo.isRedundant() && address.equals(networkInfo.getRedundantAddress())))
				  return node;

				// 이중화 노드인 경우 가상 주소 또는 이중화 노드 주소로 비교
				if(node.isRedundant()) {
				  NodeRedundancy redundant=node.getRedundancy();
				  if(redundant.isUseVirtualIP()) {
				    if(address.equals(redundant.getVirtualIP()))
				      return node;
				  } else {
  	          
  					NetworkInfo info = redundant.getRedundantInfo();
  					if(address.equals(info.getAddress()) || (info.isRedundant() && address.equals(info.getRedundantAddress())))
  					  return node;
  					
  				  
				  }
				  		
				}
			}
		}
		return null;
	}

	/**
	 * 변경 정보를 조회한다.
	 * 
	 * @return
	 */
	public boolean isChanged() {
		return changed;
	}

	/**
	 * 변경 정보를 설정한다.
	 * 
	 * @param changed 설정할 변경 정보
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	/**
	 * 노드 변경 이벤트 감지 리스너 설정
	 * @param listener 변경 대상 리스너
	 */
	public void addNetworkConfigurationChangeListener(NetworkConfigurationChangeListener listener) {
		// listeners is null after dispose; the check turns registration into a no-op then.
		if(null != listeners)
			listeners.add(listener);
	}
	
	/**
	 * 노드 변경 이벤트 감지 리스너 해제
	 * @param listener 변경 대상 리스너
	 */
	public void removeNetworkConfigurationChangeListener(NetworkConfigurationChangeListener listener) {
		if(null != listeners)
			listeners.remove(listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		final Object source = evt.getSource();
		final String propertyName = evt.getPropertyName();
		
		if(source instanceof HMINode) {
			// A node renaming itself re-keys the map. If the new name is already taken, updateNode
			// fails and the node stays under its old key.
			if("NodeName".equals(propertyName)) {
				// 이전 이름과 변경되는 이름 이벤트를 전달하여 정보를 업데이트 한다.
				updateNode((String)evt.getOldValue(), (String)evt.getNewValue());
			} else if("changed".equals(propertyName)) {
				setChanged(true);
			}
		}
		
	}
	
	/**
	 * 설정값 제거 
	 */
	void dispose() {
		// Detaches from each node before clearing. Afterwards nodeMap is null and most methods
		// throw NullPointerException.
		for(HMINode node : nodeMap.values()) {
			node.removePropertyChangeListener(this);
		}
		nodeMap.clear();
		if(null != listeners)
			listeners.clear();
		
		nodeMap = null;
		listeners = null;
	}
	
}
