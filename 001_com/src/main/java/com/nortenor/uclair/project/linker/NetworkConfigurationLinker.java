package com.nortenor.uclair.project.linker;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.alarm.DigitalTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.collection.DataCollection;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.device.info.DeviceInfo;
import com.nortenor.uclair.device.info.DeviceStationInfo;
import com.nortenor.uclair.event.EventGroup;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.listeners.NetworkConfigurationChangeListener;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.INode;
import com.nortenor.uclair.node.InterConnectionInfo;
import com.nortenor.uclair.project.DataCollectionConfiguration;
import com.nortenor.uclair.project.DeviceConfiguration;
import com.nortenor.uclair.project.EventDictionary;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.SecurityConfiguration;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.security.UserGroup;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import resources.CoreConstantsResource;

/**
 * A class to handle the network configuration changes.
 */
public class NetworkConfigurationLinker implements NetworkConfigurationChangeListener, PropertyChangeListener
{

  /** A project for the network configuration */
  private Project linkProject;

  /** A network configuration for changing */
  private NetworkConfiguration networkConfig;

  /** A list for the primary key change */
  private List<PrimaryKeyChangeData> changeList;

  /**
   * To linking the project and the network configuration.<BR>
   * - add the property change listener to the HMINode of the NetworkConfiguration.<BR>
   * - add the system group tag by the node information if it does not exist in the Project.<BR>
   * - add the NetworkConfigurationChangeListener to the NetworkConfiguration
   *
   **/
  private void initialize()
  {
    // Every existing node gets this linker as a listener and its system tags, and an IO node also
    // gets a device group.
    networkConfig = linkProject.getNetworkConfiguration();

    // Retrieve all of nodes
    Iterator allNodes = networkConfig.getAllNodes();
    while (allNodes.hasNext())
    {
      // Criteria HMINode
      HMINode node = (HMINode) allNodes.next();

      // Add property change listener
      node.addPropertyChangeListener(this);

      // Create system group tag
      if (addSystemTags(node))
        linkProject.getTagDictionary().setChanged(true);

      // Set the node name on the system group tag of the node and all of its descendants.
      GroupTag systemGroup = linkProject.getTagDictionary().getSystemGroup();
      if (null != systemGroup)
      {
        // Tags loaded with the project get the node name set on the group and on every descendant,
        // so they follow the node they belong to.
        GroupTag tag = (GroupTag) systemGroup.get(node.getName());
        if (null != tag)
        {
          for (Tag descendant : tag.getDescendants())
          {
            descendant.setNode(node.getName());
          }
          tag.setNode(node.getName());
        }
      }

      addDeviceConfiguration(node);
    }

    // Add NetworkConfigurationChangeListener to NetworkConfiguration
    networkConfig.addNetworkConfigurationChangeListener(this);

    changeList = new LinkedList();
  }

  /**
   * Make a digital System tag with an alarm in the system alarm group.
   * 
   * @param name
   *          The tag name
   * @param nodeName
   *          The node name
   * @return DigitalTag instance
   */
  private DigitalTag makeAlarmDigitalSystemTag(String name, String nodeName)
  {
    DigitalTag tag = new DigitalTag();
    tag.setName(name);
    tag.setNode(nodeName);
    // This tag starts at true and raises alarms in the system alarm group; role and connection
    // state tags are built this way.
    tag.setInitValue(true);

    DigitalTagAlarm alarm = new DigitalTagAlarm(IAlarmConstants.TYPE_OFF);
    alarm.setGroup(IAlarmConstants.SYSTEM_GROUP);
    tag.setAlarm(alarm);
    return tag;
  }

  /**
   * Make a digital System tag without an alarm.
   * 
   * @param name
   *          The tag name
   * @param nodeName
   *          The node name
   * @return DigitalTag instance
   */
  private DigitalTag makeNoAlarmDigitalSystemTag(String name, String nodeName)
  {
    DigitalTag tag = new DigitalTag();
    tag.setName(name);
    tag.setNode(nodeName);
    // Redundancy state tags start at false and have no alarm.
    tag.setInitValue(false);

    return tag;
  }

  /**
   * 
   * Make a analog tag by the name and the node name which are given.
   * 
   * @param name
   *          The name of a Analog tag to be made.
   * @param nodeName
   *          The node name of a Analog tag to be made.
   * @return AnalogTag instance
   */
  private AnalogTag makeAnalogSystemTag(String name, String nodeName)
  {
    AnalogTag tag = new AnalogTag();
    tag.setName(name);
    tag.setNode(nodeName);
    tag.setDataType(ITagConstants.TAG_DATATYPE_INTEGER);
    // The value starts at 0 within the range 0 to 100.
    tag.setInitValue(BigDecimal.ZERO);
    tag.setMinValue(BigDecimal.ZERO);
    tag.setMaxValue(BigDecimal.valueOf(100));

    return tag;
  }

  /**
   * To update the system tags of the project according to the redundant status.
   * 
   * @param node The node whose redundancy changed
   * @return true if a system tag was added or removed
   */
  protected boolean updateRedundancySystemTags(HMINode node)
  {
    boolean changed = false;
    GroupTag systemGroup = linkProject.getTagDictionary().getSystemGroup();
    GroupTag tag = (GroupTag) systemGroup.get(node.getName());
    // Without a group for the node nothing is created, unlike updateSystemTag; the group comes
    // from addSystemTags.
    if (null == tag)
    {
      return changed;
    }

    if (node.isRedundant())
    {

      // If redundant, add a redundancy tag
      String masterState = "master_state";
      if (null == (DigitalTag) tag.get(masterState))
      {
        tag.add(makeNoAlarmDigitalSystemTag(masterState, node.getName()));
        changed = true;
      }

      String slaveState = "slave_state";
      if (null == (DigitalTag) tag.get(slaveState))
      {
        tag.add(makeNoAlarmDigitalSystemTag(slaveState, node.getName()));
        changed = true;
      }

      String activeTarget = "active_target";
      if (null == (AnalogTag) tag.get(activeTarget))
      {
        tag.add(makeAnalogSystemTag(activeTarget, node.getName()));
        changed = true;
      }
    }
    else
    {

      // If not redundant, remove the redundancy tag
      String masterState = "master_state";
      // contains is checked first, so only an actual removal marks the tags as changed.
      if (tag.contains(masterState) && null != tag.remove(masterState))
      {
        changed = true;
      }

      String slaveState = "slave_state";
      if (tag.contains(slaveState) && null != tag.remove(slaveState))
      {
        changed = true;
      }

      String activeTarget = "active_target";
      if (tag.contains(activeTarget) && null != tag.remove(activeTarget))
      {
        changed = true;
      }
    }

    return changed;
  }

  /**
   * To add a system tag for the node.<BR>
   * - add a group tag for the node as Project's system group tag.<BR>
   * - add the redundancy tags if the node is redundant.<BR>
   * - add an digital tag for the DIS-Server, IO-server or Application Server role.<BR>
   * - add an digital tag for the connection to the other node.
   * 
   * @param node
   *          A node to be added a system tag.
   * @return A tag added status
   **/
  protected boolean addSystemTags(HMINode node)
  {
    // This is safe to repeat, because each tag is added only when missing and an existing group
    // for the node is reused. Role tags are added here but never removed; updateSystemTag removes
    // them when a role bit is cleared.
    boolean changed = false;
    GroupTag systemGroup = linkProject.getTagDictionary().getSystemGroup();
    GroupTag tag = (GroupTag) systemGroup.get(node.getName());
    if (null == tag)
    {
      tag = new GroupTag();
      tag.setName(node.getName());
      tag.setNode(node.getName());
      systemGroup.add(tag);
      changed = true;
    }

    if (node.isRedundant())
    {

      // If redundant, add a redundancy tag
      String masterState = "master_state";
      if (null == (DigitalTag) tag.get(masterState))
      {
        tag.add(makeNoAlarmDigitalSystemTag(masterState, node.getName()));
        changed = true;
      }

      String slaveState = "slave_state";
      if (null == (DigitalTag) tag.get(slaveState))
      {
        tag.add(makeNoAlarmDigitalSystemTag(slaveState, node.getName()));
        changed = true;
      }

      String activeTarget = "active_target";
      if (null == (AnalogTag) tag.get(activeTarget))
      {
        tag.add(makeAnalogSystemTag(activeTarget, node.getName()));
        changed = true;
      }
    }
    else
    {

      // If not redundant, remove redundancy tag
      tag.remove("master_state");
      // Removals for a non-redundant node do not set changed, so the return value reports only
      // additions and a newly created group.
      tag.remove("slave_state");
      tag.remove("active_target");
    }

    int role = node.getRole();
    // Role bits map to tags: 2 gives dis_state, 4 gives io_state and 0x10 gives appserver_state,
    // so role 0x16 gets all three. Each of these tags raises an alarm in the system group.
    if ((role & INode.ROLE_DATA_INTEGRATION_SERVER) != 0)
    {
      String disState = "dis_state";
      if (null == (DigitalTag) tag.get(disState))
      {
        tag.add(makeAlarmDigitalSystemTag(disState, node.getName()));
        changed = true;
      }
    }
    if ((role & INode.ROLE_IO_SERVER) != 0)
    {
      String ioState = "io_state";
      if (null == (DigitalTag) tag.get(ioState))
      {
        tag.add(makeAlarmDigitalSystemTag(ioState, node.getName()));
        changed = true;
      }
    }
    if ((role & INode.ROLE_APPLICATION_SERVER) != 0)
    {
      String appServerState = "appserver_state";
      if (null == (DigitalTag) tag.get(appServerState))
      {
        tag.add(makeAlarmDigitalSystemTag(appServerState, node.getName()));
        changed = true;
      }
    }

    Hashtable connectionInfoTable = node.getConnectionInfoTable();
    Iterator keys = connectionInfoTable.keySet().iterator();
    while (keys.hasNext())
    {
      String connectionName = (String) keys.next();
      // There is one constate tag per connection key, named key + "_constate"; a connection to
      // "NODE2" yields "NODE2_constate".
      String constateName = connectionName + "_constate";
      if (null == (DigitalTag) tag.get(constateName))
      {
        tag.add(makeAlarmDigitalSystemTag(constateName, node.getName()));
        changed = true;
      }
    }

    return changed;
  }

  /**
   * To update the system tags as changing the name of the node.
   * 
   * @param oldName
   *          The old name
   * @param newName
   *          The new name
   */
  protected void updateSystemTags(String oldName, String newName)
  {
    Map children = linkProject.getTagDictionary().getSystemGroup().getChildren();
    Iterator keys = children.keySet().iterator();
    GroupTag tag;
    String connectionName;
    Tag constateTag;

    // Iterate the group tags of the system tag
    while (keys.hasNext())
    {
      // Each child key is a node name. The child matching oldName is the renamed node's own group.
      // In every other group only the constate tag pointing at the old name is renamed, so
      // "A_constate" becomes "B_constate".
      connectionName = (String) keys.next();
      tag = (GroupTag) children.get(connectionName);

      // rename the group tag of the renamed node, otherwise rename its connection state tag
      if (connectionName.equals(oldName))
      {
        tag.setName(newName);
        tag.setNode(newName);
      }
      else
      {
        constateTag = tag.get(oldName + "_constate");
        if (null != constateTag)
        {
          constateTag.setName(newName + "_constate");
        }
      }
    }
  }

  /**
   * To update a system tag as changing a role.
   * 
   * @param node
   *          The changed node
   * @param oldRole
   *          The old role
   * @param newRole
   *          The new role
   * @return always true
   */
  protected boolean updateSystemTag(HMINode node, int oldRole, int newRole)
  {
    // Only bits that differ between oldRole and newRole touch tags, and a bit set in both keeps
    // its existing tag. For example, oldRole 2 with newRole 0x12 adds appserver_state and leaves
    // dis_state as it is.
    String name = node.getName();
    GroupTag systemGroup = linkProject.getTagDictionary().getSystemGroup();
    GroupTag tag = (GroupTag) systemGroup.get(name);
    if (null == tag)
    {
      tag = new GroupTag();
      tag.setName(name);
      tag.setNode(name);
      systemGroup.add(tag);
    }

    String disState = "dis_state";
    if ((oldRole & INode.ROLE_DATA_INTEGRATION_SERVER) != 0 && (newRole & INode.ROLE_DATA_INTEGRATION_SERVER) == 0)
    {
      if (null != (DigitalTag) tag.get(disState))
      {
        tag.remove(disState);
      }
    }
    else if ((oldRole & INode.ROLE_DATA_INTEGRATION_SERVER) == 0 && (newRole & INode.ROLE_DATA_INTEGRATION_SERVER) != 0)
    {
      if (tag.get(disState) == null)
      {
        tag.add(makeAlarmDigitalSystemTag(disState, name));
      }
    }

    String ioState = "io_state";
    if ((oldRole & INode.ROLE_IO_SERVER) != 0 && (newRole & INode.ROLE_IO_SERVER) == 0)
    {
      if (null != (DigitalTag) tag.get(ioState))
      {
        tag.remove(ioState);
      }
    }
    else if ((oldRole & INode.ROLE_IO_SERVER) == 0 && (newRole & INode.ROLE_IO_SERVER) != 0)
    {
      if (tag.get(ioState) == null)
      {
        tag.add(makeAlarmDigitalSystemTag(ioState, name));
      }
    }

    String appServerState = "appserver_state";
    if ((oldRole & INode.ROLE_APPLICATION_SERVER) != 0 && (newRole & INode.ROLE_APPLICATION_SERVER) == 0)
    {
      if (null != (DigitalTag) tag.get(appServerState))
      {
        tag.remove(appServerState);
      }
    }
    else if ((oldRole & INode.ROLE_APPLICATION_SERVER) == 0 && (newRole & INode.ROLE_APPLICATION_SERVER) != 0)
    {
      if (tag.get(appServerState) == null)
      {
        tag.add(makeAlarmDigitalSystemTag(appServerState, name));
      }
    }

    // Update constate tag
    Hashtable connectionInfoTable = node.getConnectionInfoTable();
    Iterator keys = connectionInfoTable.keySet().iterator();
    boolean keepConstate;
    HMINode connectedNode;
    String connectionName;
    int role;
    // Constate tags are only removed here, never added. An entry is kept when this node has the
    // application server bit (0x10) and the peer has the DIS bit (2). It is also kept when this
    // node has the DIS bit and the peer has DIS or IO (4). A peer name not found in the network
    // configuration always loses its tag.
    while (keys.hasNext())
    {
      connectionName = (String) keys.next();
      connectedNode = networkConfig.getNode(connectionName);
      keepConstate = false;
      if (null != connectedNode)
      {
        role = connectedNode.getRole();

        // If the self node has the Application server role, keep the connection to a DIS server
        if ((newRole & INode.ROLE_APPLICATION_SERVER) != 0)
        {
          keepConstate = (0 != (role & INode.ROLE_DATA_INTEGRATION_SERVER));
        }

        // If the self node has the DIS server role,
        // keep the connection to a node having the DIS server or IO server role
        if (!keepConstate && (newRole & INode.ROLE_DATA_INTEGRATION_SERVER) != 0)
        {
          keepConstate = (role & INode.ROLE_DATA_INTEGRATION_SERVER) != 0 || (role & INode.ROLE_IO_SERVER) != 0;
        }
      }

      if (!keepConstate)
      {
        tag.remove(connectionName + "_constate");
      }
    }

    return true;
  }

  /**
   * To remove a system tag for the node.<BR>
   * - remove a group tag for the node from Project's system group tag.<BR>
   * - remove the connection state tag for the node from the other nodes' group tags.
   * 
   * @param node
   *          A node whose system tags are removed.
   * @return A tag removed status
   **/
  protected boolean removeSystemTags(HMINode node)
  {
    GroupTag systemGroup = linkProject.getTagDictionary().getSystemGroup();
    GroupTag tag = (GroupTag) systemGroup.get(node.getName());
    boolean removed = false;
    if (null != tag)
    {
      removed = systemGroup.remove(tag);
    }

    // The constate tag naming this node is removed from every remaining node group. The return
    // value reports only whether the node's own group was removed.
    Map children = systemGroup.getChildren();
    Iterator keys = children.keySet().iterator();
    String constateName = node.getName() + "_constate";
    while (keys.hasNext())
    {
      tag = (GroupTag) children.get(keys.next());
      tag.remove(constateName);
    }

    return removed;
  }

  /**
   * If the node have the IO Server Role, add the deviceGroup into the project.
   * 
   * @param node
   *          The HMINode
   * @return false only if adding a missing deviceGroup failed, otherwise true
   */
  protected boolean addDeviceConfiguration(HMINode node)
  {
    // Returns true when the node lacks the IO bit or its device group already exists.
    int role = node.getRole();
    boolean added = true;
    if ((role & INode.ROLE_IO_SERVER) != 0)
    {
      DeviceConfiguration deviceConfiguration = linkProject.getDeviceConfiguration();
      if (null == deviceConfiguration.getDeviceGroup(node.getName()))
      {
        added = deviceConfiguration.addDeviceGroup(node.getName());
      }
    }

    return added;
  }

  /**
   * Add the deviceGroup into the device configuration of the project.
   * 
   * @param name
   *          The name of deviceGroup
   */
  protected void addDeviceGroup(String name)
  {
    linkProject.getDeviceConfiguration().addDeviceGroup(name);
  }

  /**
   * Remove the deviceGroup from the device configuration of the project.
   * 
   * @param name
   *          The name of deviceGroup
   */
  protected void removeDeviceGroup(String name)
  {
    linkProject.getDeviceConfiguration().removeDeviceGroup(name);
  }

  /**
   * Update the deviceList that have the oldName, do the change to newName
   * 
   * @param oldName
   *          The old Name for the DeviceGroup
   * @param newName
   *          The new Name to change
   */
  protected void updateDeviceGroup(String oldName, String newName)
  {
    linkProject.getDeviceConfiguration().updateDeviceGroup(oldName, newName);
  }

  /**
   * To add the eventGroupList for the new node, so that a list will be assigned for the event of the node
   * 
   * @param name
   *          The node Name
   */
  protected void addEventGroupList(String name)
  {
    EventGroupList list = new EventGroupList();
    list.setName(name);
    linkProject.getEventDictionary().addEventGroupList(list);
  }

  /**
   * To remove the eventGroupList for the node Name.
   * 
   * @param name
   *          The node Name
   */
  protected void removeEventGroupList(String name)
  {
    linkProject.getEventDictionary().removeEventGroupList(name);
  }

  /**
   * Update the eventGroupList that have the oldName, do the change to newName
   * 
   * @param oldName
   *          The old Name for the eventGroupList
   * @param newName
   *          The new Name to change
   */
  protected void updateEventGroupList(String oldName, String newName)
  {
    linkProject.getEventDictionary().updateEventGroupList(oldName, newName);
  }

  /**
   * Add the collectionList for the node Name, so that a list will be assigned for the data collection of the node
   * 
   * @param name
   *          The node Name
   */
  protected void addCollectionList(String name)
  {
    CollectionList list = new CollectionList();
    list.setName(name);
    linkProject.getDataCollectionConfiguration().addCollectionList(list);
  }

  /**
   * Remove the collectionList from the dataCollectionConfiguration of the project.
   * 
   * @param name
   *          The name of collectionList
   */
  protected void removeCollectionList(String name)
  {
    linkProject.getDataCollectionConfiguration().removeCollectionList(name);
  }

  /**
   * Update the collectionList that have the oldName, do the change to newName
   * 
   * @param oldName
   *          The old Name for the collectionList
   * @param newName
   *          The new Name to change
   */
  protected void updateCollectionList(String oldName, String newName)
  {
    linkProject.getDataCollectionConfiguration().updateCollectionList(oldName, newName);
  }

  /**
   * Add the deviceGroupList for the node Name, so that a list will be assigned for the devices of the node
   * 
   * @param name
   *          The node Name
   */
  protected void addDeviceGroupList(String name)
  {
    DeviceGroupList list = new DeviceGroupList();
    list.setName(name);
    linkProject.getDeviceConfiguration().addDeviceGroupList(list);
  }

  /**
   * Remove the eventGroupList of oldName and move its events into the eventGroupList of newName.
   * 
   * @param oldName
   *          The node will be deleted
   * @param newName
   *          The node will be the replacer
   */
  protected void changeEventGroupNode(String oldName, String newName)
  {
    EventDictionary eventDictionary = linkProject.getEventDictionary();
    EventGroupList eventGroupList = eventDictionary.getEventGroupList(newName);
    EventGroupList eventGroupList1 = eventDictionary.getEventGroupList(oldName);

    // The old list is removed even when the target list is missing, and its events are then kept
    // nowhere.
    if (null != eventGroupList1)
    {
      eventDictionary.removeEventGroupList(eventGroupList1);
    }

    if (null != eventGroupList && null != eventGroupList1)
    {
      // Event groups 0, 1 and 2 are merged pairwise. An event whose name already exists in the
      // target is prefixed with the old node name and the prefix resource, so "pump" from node "A"
      // becomes "A" + prefix + "pump". The new name is not checked again.
      EventGroup eventGroup = eventGroupList1.getEventGroup(IHMIEvent.TYPE_DATACHANGE);
      EventGroup eventGroup1 = eventGroupList.getEventGroup(IHMIEvent.TYPE_DATACHANGE);
      for (IHMIEvent event : eventGroup.getEvents())
      {
        if (eventGroup1.contains(event.getName()))
          event.setName(oldName + CoreConstantsResource.getString("NetworkConfigurationLinker.change.name.prefix")
              + event.getName());
        eventGroup1.add(event);
      }
      // The source group is emptied after copying, so the detached list no longer holds the moved
      // events.
      eventGroup.removeAll();

      eventGroup = eventGroupList1.getEventGroup(IHMIEvent.TYPE_ALARM);
      eventGroup1 = eventGroupList.getEventGroup(IHMIEvent.TYPE_ALARM);
      for (IHMIEvent event : eventGroup.getEvents())
      {
        if (eventGroup1.contains(event.getName()))
          event.setName(oldName + CoreConstantsResource.getString("NetworkConfigurationLinker.change.name.prefix")
              + event.getName());
        eventGroup1.add(event);
      }
      eventGroup.removeAll();

      eventGroup = eventGroupList1.getEventGroup(IHMIEvent.TYPE_TIME);
      eventGroup1 = eventGroupList.getEventGroup(IHMIEvent.TYPE_TIME);
      for (IHMIEvent event : eventGroup.getEvents())
      {
        if (eventGroup1.contains(event.getName()))
          event.setName(oldName + CoreConstantsResource.getString("NetworkConfigurationLinker.change.name.prefix")
              + event.getName());
        eventGroup1.add(event);
      }
      eventGroup.removeAll();
    }
  }

  /**
   * Remove the collectionList of oldName and move its collections into the collectionList of newName.
   * 
   * @param oldName
   *          The node will be deleted
   * @param newName
   *          The node will be the replacer
   */
  protected void changeDataCollectionNode(String oldName, String newName)
  {
    DataCollectionConfiguration dataCollectionConfiguration = linkProject.getDataCollectionConfiguration();
    CollectionList collectionList = dataCollectionConfiguration.getCollectionList(oldName);
    CollectionList collectionList1 = dataCollectionConfiguration.getCollectionList(newName);

    // As with events, the old collection list is removed even when no target list exists.
    if (null != collectionList)
    {
      dataCollectionConfiguration.removeCollectionList(oldName);
    }

    if (null != collectionList && null != collectionList1)
    {
      // Change and operation tag lists are appended to the target's and cleared in the source.
      // Trend collections whose name clashes with one in the target are renamed with the same
      // old-name prefix rule before being added.
      DataCollection changeCollection = collectionList1.getChangeCollection();
      DataCollection changeCollection1 = collectionList.getChangeCollection();
      changeCollection.addCollectionTags(changeCollection1.getCollectionList());
      changeCollection1.removeAllTags();

      DataCollection operationCollection = collectionList1.getOperationCollection();
      DataCollection operationCollection1 = collectionList.getOperationCollection();
      operationCollection.addCollectionTags(operationCollection1.getCollectionList());
      operationCollection1.removeAllTags();

      for (TrendDataCollection collection : collectionList.getTrendCollections())
      {
        if (null != collectionList1.getTrendDataCollection(collection.getCollectionName()))
        {
          collection.setCollectionName(oldName
              + CoreConstantsResource.getString("NetworkConfigurationLinker.change.name.prefix")
              + collection.getCollectionName());
        }
        collectionList1.addTrendDataCollection(collection);
      }
    }
  }

  /**
   * Remove the UserGroup of oldName and move its users into the UserGroup of newName.
   * 
   * @param oldName
   *          The node will be deleted
   * @param newName
   *          The node will be the replacer
   */
  protected void changeSecurityConfigurionNode(String oldName, String newName)
  {
    SecurityConfiguration securityConfiguration = linkProject.getSecurityConfiguration();
    // removeUserGroup detaches the old group first. Users move only when both groups exist, and an
    // id already present in the target gets the old-node prefix.
    UserGroup group = securityConfiguration.removeUserGroup(oldName);
    UserGroup userGroup = securityConfiguration.getUserGroup(newName);

    if (null != group && null != userGroup)
    {
      for (User user : group.getAllUsers())
      {
        if (userGroup.containsId(user.getId()))
        {
          user.setId(oldName + CoreConstantsResource.getString("NetworkConfigurationLinker.change.name.prefix")
              + user.getId());
        }
        userGroup.add(user);
      }
      group.removeAll();
    }
  }

  /**
   * Remove the deviceGroupList of oldName and merge its devices into the deviceGroupList of newName.
   * 
   * @param oldName
   *          The node will be deleted
   * @param newName
   *          The node will be the replacer
   */
  protected void changeDeviceConfigurationNode(String oldName, String newName)
  {
    DeviceConfiguration deviceConfiguration = linkProject.getDeviceConfiguration();
    DeviceGroupList deviceGroup = deviceConfiguration.getDeviceGroup(oldName);
    DeviceGroupList deviceGroup1 = deviceConfiguration.getDeviceGroup(newName);

    if (null != deviceGroup)
    {
      deviceConfiguration.removeDeviceGroup(oldName);
    }

    if (null != deviceGroup && null != deviceGroup1)
    {
      // Devices are matched by device ID. A device missing from the target is moved whole.
      // Otherwise only stations whose name is missing in the target device are added, and
      // same-named stations keep the target's settings.
      for (DeviceInfo info : deviceGroup.getAllDevices())
      {
        DeviceInfo device = deviceGroup1.getDevice(info.getDeviceID());
        if (null == device)
        {
          deviceGroup1.add(info);
          continue;
        }

        for (DeviceStationInfo info1 : info.getStationlist())
        {
          if (null == device.getStation(info1.getStationName()))
          {
            device.addStationInfo(info1);
          }
        }
      }
    }
  }

  /**
   * This method shows a dialog having the given sets of objects
   * 
   * @param parentComponent
   *          parent component of the dialog
   * @param message
   *          the Object to display
   * @param title
   *          the title string for the dialog
   * @param messageType
   *          the type of message to be displayed
   * @param icon
   *          the Icon image to display
   * @param selectionValues
   *          an array of Object objects that gives the possible selections
   * @param initialSelectionValue
   *          the value used to initialize the input field
   * @return the selected value, or initialSelectionValue if no value was input
   */
  protected Object showConfirmDialog(Component parentComponent, Object message, String title, int messageType,
      Icon icon, Object[] selectionValues, Object initialSelectionValue)
  {
    JOptionPane pane = new JOptionPane(message, messageType, JOptionPane.UNDEFINED_CONDITION, icon, null, null);
    pane.setWantsInput(true);
    pane.setSelectionValues(selectionValues);
    pane.setInitialSelectionValue(initialSelectionValue);

    // The root frame fallback is used only to pick the component orientation; the dialog itself
    // still gets parentComponent.
    Component parent = parentComponent == null ? JOptionPane.getRootFrame() : parentComponent;
    pane.setComponentOrientation(parent.getComponentOrientation());

    JDialog dialog = pane.createDialog(parentComponent, title);

    pane.getRootPane().setWindowDecorationStyle(JRootPane.QUESTION_DIALOG);

    // Presetting the input value makes a dialog closed without a choice return
    // initialSelectionValue. The callers pass the delete-all message as that value, so closing the
    // dialog counts as deleting everything.
    pane.setInputValue(initialSelectionValue);

    dialog.setVisible(true);
    dialog.dispose();

    Object value = pane.getInputValue();

    // If the pane reports no input at all, the initial selection is returned, so callers never see
    // UNINITIALIZED_VALUE.
    if (value == JOptionPane.UNINITIALIZED_VALUE)
    {
      return initialSelectionValue;
    }
    else
    {
      return value;
    }
  }

  /**
   * A constructor to initialize.
   * 
   * @param linkProject
   *          A project for the link to the network configuration.
   */
  public NetworkConfigurationLinker(Project linkProject)
  {
    super();

    NaruAssert.isNotNull(linkProject);

    this.linkProject = linkProject;
    // linkProject must be assigned before initialize, which reads it.
    initialize();
  }

  /**
   * To update the system tags as changing the redundancy of a node.
   */
  public void nodeRedundancyChanged(HMINode node, boolean redundant)
  {
    // The tags follow node.isRedundant(); the redundant argument is not read.
    updateRedundancySystemTags(node);
  }

  /**
   * To update the project configuration and the system tags as changing a role.
   */
  public void nodeRoleChanged(int oldRole, HMINode node)
  {
    // To delete or move the eventGroupList for the old node's role.
    NetworkConfiguration networkConfiguration = linkProject.getNetworkConfiguration();
    // This runs only when the DIS bit (2) goes from set to cleared. node.getRole() already returns
    // the new role and oldRole the previous one, for example oldRole 6 with new role 4.
    if (0 != (oldRole & INode.ROLE_DATA_INTEGRATION_SERVER) && 0 == (node.getRole() & INode.ROLE_DATA_INTEGRATION_SERVER))
    {
      boolean deleteAll = false;
      Component topUI = SystemResourceManager.getInstance().getTopUI();
      deleteAll = null == topUI;
      String newName = null;
      if (!deleteAll)
      {
        // The first entry is the delete-all message, and the rest are names of nodes that report a
        // DIS role, offered as merge targets.
        List list = new LinkedList();
        list.add(CoreConstantsResource.getString("NetworkConfigurationLinker.disrole.delete.msg1"));
        for (HMINode suspendedNode : networkConfiguration.getNodeMap().values())
        {
          if (suspendedNode.existDISRole())
            list.add(suspendedNode.getName());
        }
        Object re = showConfirmDialog(topUI, CoreConstantsResource
            .getString("NetworkConfigurationLinker.disrole.delete.msg2")
            + System.getProperty("line.separator")
            + CoreConstantsResource.getString("NetworkConfigurationLinker.disrole.delete.msg3")
            + System.getProperty("line.separator")
            + CoreConstantsResource.getString("NetworkConfigurationLinker.disrole.delete.msg4")
            + System.getProperty("line.separator")
            + CoreConstantsResource.getString("NetworkConfigurationLinker.disrole.delete.msg5"),
            CoreConstantsResource.getString("NetworkConfigurationLinker.disrole.delete.dialog.title"),
            JOptionPane.QUESTION_MESSAGE, null, list.toArray(), list.get(0));
        // Picking the message deletes the node's event and collection lists; picking a node name
        // moves them into that node.
        if (re.equals(list.get(0)))
          deleteAll = true;
        else
        {
          deleteAll = false;
          newName = re.toString();
        }
      }
      if (deleteAll)
      {
        removeEventGroupList(node.getName());
        removeCollectionList(node.getName());
      }
      else
      {
        changeEventGroupNode(node.getName(), newName);
        changeDataCollectionNode(node.getName(), newName);
      }

      // Once the node loses the DIS role, every other node drops its connection entry for it.
      Iterator allNodes = networkConfiguration.getAllNodes();
      while (allNodes.hasNext())
      {
        HMINode node1 = (HMINode) allNodes.next();
        if (node == node1)
          continue;
        node1.removeConnectionInfo(node.getName());
      }
    }

    linkProject.getTagDictionary().getSystemGroup();

    // A node gaining the DIS bit gets empty event and collection lists.
    if (0 == (oldRole & INode.ROLE_DATA_INTEGRATION_SERVER) && 0 != (node.getRole() & INode.ROLE_DATA_INTEGRATION_SERVER))
    {
      addEventGroupList(node.getName());
      addCollectionList(node.getName());
    }

    // To delete or move the deviceGroup for the old node's IO role
    if (0 != (oldRole & INode.ROLE_IO_SERVER) && 0 == (node.getRole() & INode.ROLE_IO_SERVER))
    {
      boolean deleteAll = false;
      Component topUI = SystemResourceManager.getInstance().getTopUI();
      deleteAll = null == topUI;
      String newName = null;
      if (!deleteAll)
      {
        List list = new LinkedList();
        list.add(CoreConstantsResource.getString("NetworkConfigurationLinker.iorole.delete.msg1"));
        for (HMINode suspendedNode : networkConfiguration.getNodeMap().values())
        {
          if (suspendedNode.existIORole())
            list.add(suspendedNode.getName());
        }
        Object re = showConfirmDialog(topUI, CoreConstantsResource
            .getString("NetworkConfigurationLinker.iorole.delete.msg2")
            + System.getProperty("line.separator")
            + CoreConstantsResource.getString("NetworkConfigurationLinker.iorole.delete.msg3")
            + System.getProperty("line.separator")
            + CoreConstantsResource.getString("NetworkConfigurationLinker.iorole.delete.msg4")
            + System.getProperty("line.separator")
            + CoreConstantsResource.getString("NetworkConfigurationLinker.iorole.delete.msg5"),
            CoreConstantsResource.getString("NetworkConfigurationLinker.iorole.delete.dialog.title"),
            JOptionPane.QUESTION_MESSAGE, null, list.toArray(), list.get(0));
        // As for the DIS role, the message deletes the device group and a node name merges the
        // devices into that node.
        if (re.equals(list.get(0)))
          deleteAll = true;
        else
        {
          deleteAll = false;
          newName = re.toString();
        }
      }
      if (deleteAll)
      {
        removeDeviceGroup(node.getName());
      }
      else
      {
        changeDeviceConfigurationNode(node.getName(), newName);
      }

      Iterator allNodes = networkConfiguration.getAllNodes();
      while (allNodes.hasNext())
      {
        HMINode node1 = (HMINode) allNodes.next();
        if (node == node1)
          continue;
        node1.removeConnectionInfo(node.getName());
      }
    }

    // To add the deviceGroup for a new node's IO Role
    if (0 == (oldRole & INode.ROLE_IO_SERVER) && 0 != (node.getRole() & INode.ROLE_IO_SERVER))
    {
      // A node gaining the IO bit gets an empty device group.
      addDeviceGroup(node.getName());
    }

    // System tags are brought in line last, after the group lists have been moved or deleted,
    // using the role the node now has.
    updateSystemTag(node, oldRole, node.getRole());
  }

  /**
   * To retrieve the current added/removed node and the modified node name list.
   * 
   * @return List.<BR>
   *         A PrimaryKeyChangeData instance and the data contains the information of the primary key id
   */
  public List<PrimaryKeyChangeData> getChangeList()
  {
    // The list itself is returned, so clearChangeList empties what callers hold.
    return changeList;
  }

  /**
   * To clear a list which contain the changed data of the network configuration.
   */
  public void clearChangeList()
  {
    changeList.clear();
  }

  /**
   * NetworkConfigurationChangeListener interface method implemenation. To add a system tag for the node.<BR>
   * - add a group tag for the node as Project's system group tag.<BR>
   * - add the redundancy tags if the node is redundant.<BR>
   * - add an digital tag for the DIS-Server, IO-server or Application Server role.<BR>
   * - add an digital tag for the connection to the other node.<BR>
   * Also adds the event, collection, user and device groups of the node.
   * 
   * @param node
   *          A node to be added a system tag.<BR>Note. The name of the node will be the system group name
   */
  @Override
  public void nodeAdded(HMINode node)
  {
    // This registration lets later role, connection and redundancy changes of the node reach
    // propertyChange; nodeRemoved and dispose unregister it.
    node.addPropertyChangeListener(this);
    // To create a system tag for the new node.
    if (addSystemTags(node))
      linkProject.getTagDictionary().setChanged(true);

    // To add an event group list for the new node's DISRole.
    if ((node.getRole() & INode.ROLE_DATA_INTEGRATION_SERVER) != 0)
    {
      // Only a node with the DIS bit (2) gets event and collection lists.
      addEventGroupList(node.getName());
      addCollectionList(node.getName());
    }

    // To add an user group list for the new node.
    linkProject.getSecurityConfiguration().addUserGroup(node.getName());

    // To add an deviceGroup for the new node's IO Role
    if ((node.getRole() & INode.ROLE_IO_SERVER) != 0)
    {
      // Every added node gets a user group, but only a node with the IO bit (4) gets a device
      // group here.
      linkProject.getDeviceConfiguration().addDeviceGroup(node.getName());
    }

    networkConfig.setChanged(true);
  }

  /**
   * NetworkConfigurationChangeListener interface method implemenation. To update the system tag as chaing the node
   * name.<BR>
   * - update the system group tag.<BR>
   * - update the constate tag.<BR>
   * 
   * @param oldName
   *          A old name of a node changed its name.
   * @param newName
   *          A new name of a node changed its name.
   **/
  @Override
  public void nodeNameChanged(String oldName, String newName)
  {
    // Iterate the node
    NetworkConfiguration network = linkProject.getNetworkConfiguration();
    Iterator allNodes = network.getAllNodes();
    HMINode node;
    Hashtable connectionInfoTable;
    InterConnectionInfo connectionInfo;
    while (allNodes.hasNext())
    {
      node = (HMINode) allNodes.next();

      // To change the key of the ConnectionNode.
      connectionInfoTable = node.getConnectionInfoTable();

      // Connection tables are keyed by peer name, so the entry is taken out under oldName and put
      // back under newName with its connection node updated. Nodes not connected to oldName are
      // left alone.
      connectionInfo = (InterConnectionInfo) connectionInfoTable.get(oldName);
      if (null != connectionInfo)
      {
        connectionInfoTable.remove(oldName);
        connectionInfo.setConnectionNode(newName);
        connectionInfoTable.put(newName, connectionInfo);
      }
    }

    // To update the system group
    updateSystemTags(oldName, newName);
    // The node's system tags are renamed first, then the tag dictionary and each per-node list
    // follow the new name.
    linkProject.getTagDictionary().nodeUpdated(oldName, newName);
    updateEventGroupList(oldName, newName);
    updateCollectionList(oldName, newName);
    linkProject.getSecurityConfiguration().updateUserGroup(oldName, newName);
    linkProject.getDeviceConfiguration().updateDeviceGroup(oldName, newName);

    // To keep the renamed node.
    PrimaryKeyChangeData data = new PrimaryKeyChangeData(PrimaryKeyChangeData.RENAMED);
    // The rename is recorded so getChangeList can report the old and new id until clearChangeList
    // is called.
    data.setRenameOldId(oldName);
    data.setRenameNewId(newName);
    changeList.add(data);
    networkConfig.setChanged(true);
  }

  /**
   * NetworkConfigurationChangeListener interface method implemenation. To update the system tag as deleting a node.<BR>
   * - to remove the system group tag.<BR>
   * - to remove the constate tag.
   * 
   * @param node
   *          A removed node.
   */
  @Override
  public void nodeRemoved(HMINode node)
  {

    // To remove the removed node from any connection node of any node.
    node.removePropertyChangeListener(this);
    NetworkConfiguration network = linkProject.getNetworkConfiguration();
    Iterator allNodes = network.getAllNodes();
    while (allNodes.hasNext())
    {
      ((HMINode) allNodes.next()).getConnectionInfoTable().remove(node.getName());
    }

    // To remove the system
    removeSystemTags(node);

    boolean deleteAll = false;
    Component topUI = SystemResourceManager.getInstance().getTopUI();
    // Without a top-level UI no dialog can be shown, so everything that belonged to the node is
    // deleted.
    deleteAll = null == topUI;
    String name = node.getName();
    String newName = null;
    if (!deleteAll)
    {
      // The choice list holds the delete-all message, then "LOCAL", then every key of the node
      // map, so its length is 2 plus the map size. With three nodes in the map it has five
      // entries, and the copy fills slots 2 to 4.
      Object[] objs = new Object[2 + network.getNodeMap().size()];
      objs[0] = CoreConstantsResource.getString("NetworkConfigurationLinker.delete.msg1");
      objs[1] = "LOCAL";
      System.arraycopy(network.getNodeMap().keySet().toArray(), 0, objs, 2, objs.length - 2);
      Object re = showConfirmDialog(topUI, CoreConstantsResource
          .getString("NetworkConfigurationLinker.delete.msg2")
          + System.getProperty("line.separator")
          + CoreConstantsResource.getString("NetworkConfigurationLinker.delete.msg3")
          + System.getProperty("line.separator")
          + CoreConstantsResource.getString("NetworkConfigurationLinker.delete.msg4")
          + System.getProperty("line.separator")
          + CoreConstantsResource.getString("NetworkConfigurationLinker.delete.msg5"),
          CoreConstantsResource.getString("NetworkConfigurationLinker.delete.dialog.title"),
          JOptionPane.QUESTION_MESSAGE, null, objs, objs[0]);
      // The first entry is the delete-all message, not a node; picking it removes everything that
      // belonged to the node.
      if (re.equals(objs[0]))
      {
        deleteAll = true;
        linkProject.getTagDictionary().nodeRemoved(name);
      }
      else
      {
        deleteAll = false;
        newName = re.toString();
      }
    }
    if (deleteAll)
    {
      linkProject.getTagDictionary().nodeRemoved(name);
      removeEventGroupList(name);
      removeCollectionList(name);
      linkProject.getSecurityConfiguration().removeUserGroup(name);
      linkProject.getDeviceConfiguration().removeDeviceGroup(name);
    }
    else
    {
      // The removed node's tags are handed to the chosen replacement before its other lists are
      // merged or dropped.
      linkProject.getTagDictionary().nodeUpdated(name, newName);

      // Choosing "LOCAL" moves the node's tags to "LOCAL" but still drops its event, collection,
      // user and device lists, because they are not merged anywhere in that case.
      if ("LOCAL".equals(newName))
      {
        removeEventGroupList(name);
        removeCollectionList(name);
        linkProject.getSecurityConfiguration().removeUserGroup(name);
        linkProject.getDeviceConfiguration().removeDeviceGroup(name);
      }
      else
      {
        changeEventGroupNode(name, newName);
        changeDataCollectionNode(name, newName);
        changeSecurityConfigurionNode(name, newName);
        changeDeviceConfigurationNode(name, newName);
      }
    }

    // To keep the removed node.
    PrimaryKeyChangeData data = new PrimaryKeyChangeData(PrimaryKeyChangeData.REMOVED);
    // A removal record carries only the removed id, while a rename record (type 2) carries both
    // ids. Both stay in changeList until clearChangeList.
    data.setRemoveId(node.getName());
    changeList.add(data);

    networkConfig.setChanged(true);
  }

  /**
   * PropertyChangeListener interface implementation. Set the project changed status, and update the system tag for the
   * modified node.
   * 
   * @param event
   *          The PropertyChangeEvent
   */
  @Override
  public void propertyChange(PropertyChangeEvent event)
  {
    String propertyName = event.getPropertyName();
    // Only HMINode instances register this listener, so the source is cast directly.
    HMINode source = (HMINode) event.getSource();

    // if the node has new role, update the system tags
    if (propertyName.equals("NodeRole"))
    {
      // A "NodeRole" event must carry the old role as an Integer.
      nodeRoleChanged(((Integer) event.getOldValue()).intValue(), (HMINode) event.getSource());
    }
    else if (propertyName.equals("NodeConnectionInfo"))
    {
      InterConnectionInfo oldValue = (InterConnectionInfo) event.getOldValue();
      InterConnectionInfo newValue = (InterConnectionInfo) event.getNewValue();
      GroupTag systemGroup = linkProject.getTagDictionary().getSystemGroup();
      // A changed connection swaps tags: the constate tag for the old peer is removed and one for
      // the new peer is added. A null old value means the connection was added, and a null new
      // value means it was removed.
      if (null != oldValue)
      {
        GroupTag tag = (GroupTag) systemGroup.get(source.getName());
        if (null != tag)
        {
          String constateName = oldValue.getConnectionNode() + "_constate";
          if (null != tag.get(constateName))
          {
            tag.remove(constateName);
          }
        }
      }
      if (null != newValue)
      {
        GroupTag tag = (GroupTag) systemGroup.get(source.getName());
        if (null != tag)
        {
          String constateName = newValue.getConnectionNode() + "_constate";
          if (null == tag.get(constateName))
          {
            tag.add(makeAlarmDigitalSystemTag(constateName, source.getName()));
          }
        }
      }
    }
    else if (propertyName.equals("NodeRedundancy"))
    {
      nodeRedundancyChanged(source, source.isRedundant());
    }

    // Every property event marks the network configuration changed, including names not handled
    // above.
    networkConfig.setChanged(true);
  }

  /**
   * To dispose the linker for the network configuration and the project.
   */
  public void dispose()
  {
    // This unregisters the linker from every node and from the configuration. Afterwards all
    // fields are null, so no other method may be called.
    Iterator allNodes = networkConfig.getAllNodes();
    while (allNodes.hasNext())
    {
      ((HMINode) allNodes.next()).removePropertyChangeListener(this);
    }
    networkConfig.removeNetworkConfigurationChangeListener(this);
    changeList.clear();
    changeList = null;
    networkConfig = null;

    linkProject = null;
  }

}
