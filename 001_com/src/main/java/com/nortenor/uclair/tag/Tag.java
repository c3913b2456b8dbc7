package com.nortenor.uclair.tag;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.exception.IndirectException;
import com.nortenor.uclair.exception.TagUpdateException;
import com.nortenor.uclair.listeners.RuntimeTagFieldChangeListener;
import com.nortenor.uclair.tag.undo.TagUndoProperties;
import com.nortenor.uclair.tag.util.TagFieldException;
import com.nortenor.uclair.tag.util.TagFields;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * <p>
 * <b>概要</b>:标签抽象类<br>
 * <b>功能描述</b>:定义标签必备属性。<br>
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Tag implements ITagConstants, Externalizable, Cloneable, PropertyChangeListener {
	/**
	 * 序列版本转换ID
	 */
	static final long serialVersionUID = 1l;

	/**
	 * 标签名称
	 */
	@XmlAttribute
	private String name;

	/**
	 * 标签组名称
	 */
	@XmlAttribute
	private String group;

	/**
	 * 标签所在的设备汇聚点名称,"LOCAL"表示本地服务器为该标签的数据汇聚点<br>
	 */
	@XmlAttribute
	private String node;

	/**
	 * 标签描述
	 */
	@XmlAttribute
	private String description;

	/**
	 * 标签连接标识
	 */
	@XmlAttribute
	private boolean indirect;

	/**
	 * 标签KEY
	 */
	private transient String key;

	/**
	 * 标签连接目标
	 */
	protected transient Tag indirectTag;

	/**
	 * 属性变化支持类
	 */
	protected transient PropertyChangeSupport changes;

	/**
	 * 运行时标签域变化监听器
	 */
	protected transient Set<RuntimeTagFieldChangeListener> runtimeFieldListeners;

	/**
	 * <p>
	 * <b>概要</b>:更新Key<br>
	 * <b>功能描述</b>:Key由"组名.标签名"组成,无组名时仅为标签名<br>
	 * </p>
	 */
	private void updateKey() {
		// Worked example: group "pump" and name "p1" give key "pump.p1". A null group gives just
		// "p1".
		StringBuffer buffer = new StringBuffer();

		if (null != group) {
			buffer.append(group).append('.');
		}

		buffer.append(name);

		// The "tag.key" event fires before the caller's own event, so "tag.name" and "tag.group"
		// listeners already see the new key.
		if (key != buffer.toString()) {
			String old = key;
			key = buffer.toString();
			changes.firePropertyChange("tag.key", old, key);
		}
	}

	/**
	 * 替换Java默认的反序列化操作<br>
	 * 重新初始化changes、indirectTag和runtimeFieldListeners
	 * 
	 * @return 初始化后的标签
	 */
	Object readResolve() {
		// Every setter fires through changes, so it must exist before any setter runs. The no-arg
		// constructor that Externalizable uses during reading also runs this.
		changes = new PropertyChangeSupport(this);
		// The link and the listeners are transient and are never carried over. A read or cloned
		// tag starts unlinked and with no listeners.
		indirectTag = null;
		runtimeFieldListeners = new HashSet<RuntimeTagFieldChangeListener>();
		return this;
	}

	/**
	 * <p>
	 * <b>概要</b>:初始化标签<br>
	 * <b>功能描述</b><br>
	 * </p>
	 */
	protected void initialize() {
		readResolve();
	}

	/**
	 * 构造函数
	 */
	public Tag() {
		initialize();
	}

	/**
	 * 构造函数
	 * 
	 * @param group
	 *            组名
	 * @param name
	 *            标签名称
	 */
	public Tag(String group, String name) {
		// Only name is checked. Group may be null, and the key is then just the name.
		NaruAssert.isNotNull(name);
		initialize();
		this.group = group;
		this.name = name;
	}

	/**
	 * <p>
	 * <b>概要</b>:判断该标签是否为报警标签.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 该标签是否为报警标签: is:是, not:否.
	 */
	public boolean isAlarmTag() {
		return false;
	}

	/**
	 * <p>
	 * <b>概要</b>:该标签是否为硬件标签.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 该标签是否为硬件标签: is:是, not:否.
	 */
	public boolean isHardwareTag() {
		return false;
	}

	/**
	 * <p>
	 * <b>概要</b>:获取Key.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return Key.
	 */
	public String getKey() {
		// The key is transient and readExternal sets the fields directly, so after reading it is
		// rebuilt here on first use.
		if (null == key) {
			this.updateKey();
		}
		return key;
	}

	/**
	 * <p>
	 * <b>概要</b>:获取名字.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 标签名称.
	 */
	public String getName() {
		return name;
	}

	/**
	 * <p>
	 * <b>概要</b>:设置名字.<br>
	 * <b>功能描述</b>:属性变化,将激发"tag.name"事件<br>
	 * </p>
	 * 
	 * @param name
	 *            标签名称.
	 */
	public void setName(String name) {
		// A null name is ignored silently, with no event and no key change.
		if (null == name) {
			return;
		}

		if (!name.equals(this.name)) {
			String old = this.name;
			this.name = name;
			updateKey();
			changes.firePropertyChange("tag.name", old, this.name);
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:节点名称.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 节点名称.
	 */
	public String getNode() {
		String value = node;
		// While indirect and linked, the linked tag's node wins, along the whole chain. The own
		// node field is then unused by this getter, but setNode still writes it.
		if (indirect && null != indirectTag) {
			value = indirectTag.getNode();
		}
		return value;
	}

	/**
	 * <p>
	 * <b>概要</b>:设置节点名称.<br>
	 * <b>功能描述</b>: 属性变化,将激发"tag.node"事件<br>
	 * </p>
	 * 
	 * @param node
	 *            节点名称.
	 * @return 0-设置成功,1-值未变化,-2-参数为空
	 */
	public int setNode(String node) {
		if (null == node) {
			return -2;
		}

		if (!node.equals(this.node)) {
			String old = this.node;
			this.node = node;
			changes.firePropertyChange("tag.node", old, this.node);
			return 0;
		}

		return 1;
	}

	/**
	 * <p>
	 * <b>概要</b>:获取组名.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 组名
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * <p>
	 * <b>概要</b>:设置组名.<br>
	 * <b>功能描述</b>: 属性变化,将激发"tag.group"事件<br>
	 * </p>
	 * 
	 * @param group
	 *            组名.
	 * @return 0-设置成功,1-值未变化
	 */
	public int setGroup(String group) {
		if (!StringUtils.equals(group, this.group)) {
			String old = this.group;
			this.group = group;
			updateKey();

			changes.firePropertyChange("tag.group", old, this.group);
			return 0;
		}

		return 1;
	}

	/**
	 * <p>
	 * <b>概要</b>:获取标签描述.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 标签描述.
	 */
	public String getDescription() {
		String value = description;

		if (indirect && null != indirectTag) {
			value = indirectTag.getDescription();
		}

		return value;
	}

	/**
	 * <p>
	 * <b>概要</b>:设置标签描述.<br>
	 * <b>功能描述</b>: 间接标签时设置到依赖标签上<br>
	 * </p>
	 * 
	 * @param description
	 *            标签描述.
	 */
	public void setDescription(String description) {
		// An indirect, linked tag writes through to the linked tag and fires no event of its own.
		// The linked tag fires its own event.
		if (indirect && null != indirectTag) {
			indirectTag.setDescription(description);
		} else if (!StringUtils.equals(this.description, description)) {
			String old = this.description;
			this.description = description;
			changes.firePropertyChange("tag.description", old, this.description);
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:判断标签是否为间接标签.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return true：是间接标签 
	 */
	public boolean isIndirect() {
		return indirect;
	}

	/**
	 * <p>
	 * <b>概要</b>:设置间接标签标志位.<br>
	 * <b>功能描述</b>:属性变化,将激发"tag.indirect"事件<br>
	 * </p>
	 * 
	 * @param indirect
	 *            true：是间接标签.
	 * @return 0-成功,1-值未变化,无需设置
	 */
	public int setIndirect(boolean indirect) {
		// The event passes null as the old value, so PropertyChangeSupport always delivers it.
		if (this.indirect != indirect) {
			// Clearing the flag does not drop indirectTag. The getters only ignore the link while
			// the flag is false.
			this.indirect = indirect;
			changes.firePropertyChange("tag.indirect", null, indirect);
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:获取标签类型.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 标签类型
	 * @see ITagConstants
	 */
	public abstract int getTagType();

	/**
	 * <p>
	 * <b>概要</b>:获取标签的类型<br>
	 * <b>功能描述</b>:通过标签类型编码获取标签类型<br>
	 * </p>
	 * 
	 * @return 标签类型字符串,未知类型时为null
	 */
	public String getTypeString() {
		switch (getTagType()) {
		// Type codes are the powers of two 1, 2, 4, 8 and 16, mapped to list indices 0 to 4. They
		// are the same codes TagFactory uses.
		case ITagConstants.DIGITAL:
			return ITagConstants.TAG_TYPE_LIST[0];
		case ITagConstants.ANALOG:
			return ITagConstants.TAG_TYPE_LIST[1];
		case ITagConstants.STRING:
			return ITagConstants.TAG_TYPE_LIST[2];
		case ITagConstants.ARRAY:
			return ITagConstants.TAG_TYPE_LIST[3];
		case ITagConstants.GROUP:
			return ITagConstants.TAG_TYPE_LIST[4];
		default:
			return null;
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:获取依赖该标签的数据类型类型.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return 依赖该标签的数据类型
	 * @see ITagConstants
	 */
	public abstract int getDataType();

	/**
	 * <p>
	 * <b>概要</b>:获取依赖该标签的数据类型字符类型.<br>
	 * <b>功能描述</b>:组标签及未知类型返回null<br>
	 * </p>
	 * 
	 * @return 数据类型字符串
	 */
	public String getDataTypeString() {
		switch (getTagType()) {
		case ITagConstants.DIGITAL:
			return ITagConstants.TAG_DATATYPE_LIST[1];
		case ITagConstants.ANALOG:
			// Code 2 must belong to an AnalogTag and code 8 to an ArrayTag, or the cast throws.
			// Their data type is shifted by one, so data type 0 reads index 1.
			return ITagConstants.TAG_DATATYPE_LIST[((AnalogTag) this).getDataType() + 1];
		case ITagConstants.STRING:
			return ITagConstants.TAG_DATATYPE_LIST[4];
		case ITagConstants.ARRAY:
			return ITagConstants.TAG_DATATYPE_LIST[((ArrayTag) this).getDataType()+1];
		default:
			return null;
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:添加属性变化监听器.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param listener
	 *            属性变化监听器
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * <p>
	 * <b>概要</b>:添加属性变化监听器.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param pname
	 *            属性名称
	 * @param listener
	 *            属性变化监听器
	 */
	public void addPropertyChangeListener(String pname, PropertyChangeListener listener) {
		changes.addPropertyChangeListener(pname, listener);
	}

	/**
	 * <p>
	 * <b>概要</b>:删除属性变化监听器.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param listener
	 *            属性变化监听器
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/**
	 * <p>
	 * <b>概要</b>:删除属性变化监听器.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param pname
	 *            属性名称
	 * @param listener
	 *            属性变化监听器
	 */
	public void removePropertyChangeListener(String pname, PropertyChangeListener listener) {
		changes.removePropertyChangeListener(pname, listener);
	}

	/**
	 * <p>
	 * <b>概要</b>:判断是否为特定节点标签.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param node
	 *            节点名称
	 * @return true：是特定节点标签.
	 */
	public boolean isNodeTag(String node) {
		boolean value = false;

		// For a non-null node the check below overrides this result, and getNode already follows
		// the link. This branch only matters when node is null.
		if (indirect && null != indirectTag) {
			value = indirectTag.isNodeTag(node);
		}
		if (null != node) {
			value = node.equals(getNode());
		}

		return value;
	}

	/**
	 * <p>
	 * <b>概要</b>:间接标签依赖的标签KEY.<br>
	 * <b>功能描述</b>:沿间接依赖链递归获取最终依赖标签的KEY,非间接标签返回自身KEY<br>
	 * </p>
	 * 
	 * @return 依赖标签的KEY
	 */
	public String getIndirectTagKey() {
		String key = getKey();

		if (indirect && null != indirectTag) {
			// This recurses along the link chain, so links must never form a cycle or the stack
			// overflows.
			key = indirectTag.getIndirectTagKey();
		}

		return key;
	}

	/**
	 * <p>
	 * <b>概要</b>:设置新的间接依赖标签.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param indirectTag
	 *            间接标签.
	 * @return true：间接标签设置成功.
	 * @exception IndirectException
	 *                间接标签异常.
	 */
	public boolean setIndirectTag(Tag indirectTag) throws IndirectException {
		// setIndirect(true) must come first. A null target is rejected by exception, but a type
		// mismatch only returns false and keeps the old link.
		if (!indirect) {
			throw new IndirectException(getKey() + "is not a indirect tag!");
		}

		if (null == indirectTag) {
			throw new IndirectException("link indirect fail. parameter is null");
		}

		boolean match = isMatchIndirectStructure(indirectTag);
		if (match) {
			if (null != this.indirectTag) {
				// The old target is unhooked first so it stops notifying this tag.
				releaseIndirectTag();
			}

			this.indirectTag = indirectTag;
			this.indirectTag.addPropertyChangeListener(this);
		}

		return match;
	}

	/**
	 * <p>
	 * <b>概要</b>:解除当前依赖标签.<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return true:依赖解除成功
	 */
	public boolean releaseIndirectTag() {
		boolean value = indirect && null != indirectTag;

		if (value) {
			indirectTag.removePropertyChangeListener(this);
			indirectTag = null;
		}

		return value;
	}

	/**
	 * <p>
	 * <b>概要</b>:确认是否能够连接该间接标签.<br>
	 * <b>功能描述</b>:标签类型相同即可连接<br>
	 * </p>
	 * 
	 * @param tag
	 *            更改的间接标签.
	 * @return true：间接标签结构匹配.
	 */
	public boolean isMatchIndirectStructure(Tag tag) {
		return tag.getTagType() == getTagType();
	}

	/**
	 * <p>
	 * <b>概要</b>:属性变化<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	/**
	 * <p>
	 * <b>概要</b>:从外部参数来更新该标签<br>
	 * <b>功能描述</b>:记录被修改属性的原值<br>
	 * </p>
	 * 
	 * @param source
	 *            要更改的标签来源.
	 * @return 更改属性类
	 * @exception TagUpdateException
	 *                更新标签异常
	 */
	public TagUndoProperties update(Tag source) throws TagUpdateException {
		if (null == source) {
			throw new TagUpdateException(getKey(), "Source tag is null.");
		}

		if (getTagType() != source.getTagType()) {
			throw new TagUpdateException(getKey(), "Tag type does not match.");
		}

		// Each old value is stored before its setter runs, so the undo record holds the pre-update
		// state. Group is neither compared nor copied.
		TagUndoProperties pbean = new TagUndoProperties(this);
		// name
		if (!getName().equals(source.getName())) {
			pbean.put("tag.name", getName());
			setName(source.getName());
		}
		// node
		if (!StringUtils.equals(getNode(), source.getNode())) {
			pbean.put("tag.node", getNode());
			setNode(source.getNode());
		}
		// description
		if (!StringUtils.equals(getDescription(), source.getDescription())) {
			pbean.put("tag.description", getDescription());
			setDescription(source.getDescription());
		}
		// indirect
		if (isIndirect() != source.isIndirect()) {
			pbean.put("tag.indirect", isIndirect());
			setIndirect(source.isIndirect());
		}

		return pbean;
	}

	/**
	 * <p>
	 * <b>概要</b>:外部读取.<br>
	 * <b>功能描述</b>:Externalizable interface<br>
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The layout is: int version, UTF name, then node, group and description each as a
		// presence boolean followed by UTF when true, then the indirect boolean. It must stay in
		// step with writeExternal.
		if (in.readInt() == serialVersionUID) {
			// name
			name = in.readUTF();

			// node
			boolean b = in.readBoolean();
			if (b) {
				node = in.readUTF();
			}

			// group
			b = in.readBoolean();
			if (b) {
				group = in.readUTF();
			}

			// description
			b = in.readBoolean();
			if (b) {
				description = in.readUTF();
			}

			// indirect
			indirect = in.readBoolean();
		} else {
			throw new IOException("Tag serialVersionUID is not match");
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:外部写入<br>
	 * <b>功能描述</b>:Externalizable interface<br>
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// serialVersionUID
		out.writeInt((int) serialVersionUID);

		// name
		out.writeUTF(name);

		// node
		out.writeBoolean(null != node);
		if (null != node) {
			out.writeUTF(node);
		}

		// group
		out.writeBoolean(null != group);
		if (null != group) {
			out.writeUTF(group);
		}

		// description
		out.writeBoolean(null != description);
		if (null != description) {
			out.writeUTF(description);
		}

		// indirect
		out.writeBoolean(indirect);
	}

	/**
	 * <p>
	 * <b>概要</b>:标签复制<br>
	 * <b>功能描述</b>:通过序列化与反序列化进行深复制<br>
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() {
		Object value = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(200);
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// This goes through writeExternal and readExternal, so the copy has no listeners and
			// no link, and its key is rebuilt. It is equal to the original because the key is the
			// same.
			oos.writeObject(this);
			oos.close();
		} catch (IOException e) {
			// On a stream failure the trace is printed and null is returned.
			e.printStackTrace();
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			value = ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * <p>
	 * <b>概要</b>:判断对象是否相等.<br>
	 * <b>功能描述</b>:两个Tag类型对象，只要key相等则被认为是同一个<br>
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object anObject) {
		// Equality rests only on the key, so renaming or regrouping a tag held in a hash-based
		// collection breaks its lookup there.
		return (anObject instanceof Tag) ? ((Tag) anObject).getKey().equals(getKey()) : false;
	}

	/**
	 * <p>
	 * <b>概要</b>:哈希值<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		return getKey().hashCode();
	}

	/**
	 * <p>
	 * <b>概要</b>:销毁对象<br>
	 * <b>功能描述</b>:移除所有属性变化监听器<br>
	 * </p>
	 */
	public void dispose() {
		// The returned array is a copy, so removing while looping is allowed. Named listeners come
		// back as proxies and are removed too. Runtime field listeners and the indirect link are
		// left in place.
		PropertyChangeListener[] listeners = changes.getPropertyChangeListeners();
		for (PropertyChangeListener pcl : listeners) {
			changes.removePropertyChangeListener(pcl);
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:重置标签函数接口<br>
	 * <b>功能描述</b>:标签子类实现相应的重置方法<br>
	 * </p>
	 */
	public abstract void reset();

	/**
	 * <p>
	 * <b>概要</b>:还原标签函数接口<br>
	 * <b>功能描述</b>:标签子类实现相应的还原方法<br>
	 * </p>
	 */
	public abstract void restore();

	/**
	 * <p>
	 * <b>概要</b>:判断当前标签是否为在本地运行的标签<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return true：是本地运行的标签.
	 */
	public boolean isVirtualNodeTag() {
		// The match is case-insensitive. A linked tag's answer replaces the tag's own answer.
		boolean value = "LOCAL".equalsIgnoreCase(node);

		if (indirect && null != indirectTag) {
			value = indirectTag.isVirtualNodeTag();
		}

		return value;
	}

	/**
	 * <p>
	 * <b>概要</b>:判断当前标签是否为系统标签<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @return true：是系统标签.
	 */
	public boolean isSystemTag() {
		if (null == group) {
			// Without a group the name itself must equal SYSTEM_GROUP. With a group, any group
			// starting with SYSTEM_GROUP counts.
			return StringUtils.equals(SYSTEM_GROUP, name);
		} else {
			return group.startsWith(SYSTEM_GROUP);
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:获取字段值<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param fid
	 *            字段Id
	 * @return 字段值
	 */
	public Object getField(int fid) {
		return TagFields.get(this, fid);
	}

	/**
	 * <p>
	 * <b>概要</b>:设置字段值<br>
	 * <b>功能描述</b>:触发域变化监听器<br>
	 * </p>
	 * 
	 * @param fid
	 *            字段Id
	 * @param value
	 *            字段值
	 * @return 成功：true
	 * @throws TagFieldException
	 *             标签域异常
	 */
	public boolean setField(int fid, Object value) throws TagFieldException {
		Object oldValue = TagFields.get(this, fid);

		boolean b = TagFields.set(this, fid, value);

		// The check compares references, so an equal but distinct value still notifies. Listeners
		// get the value reread after the set, not the argument.
		if (b && (oldValue != value)) {
			Object newValue = TagFields.get(this, fid);

			// Listeners run while the set is locked. A listener that adds or removes runtime
			// listeners during the callback changes the set mid-iteration.
			synchronized (runtimeFieldListeners) {
				for (RuntimeTagFieldChangeListener l : runtimeFieldListeners) {
					l.tagFieldChanged(this, fid, newValue);
				}
			}
		}

		return b;
	}

	/**
	 * <p>
	 * <b>概要</b>:添加运行时标签域变化监听器<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param listener
	 *            运行时标签域变化监听器
	 */
	public void addRuntimeTagFieldChangeListener(RuntimeTagFieldChangeListener listener) {
		synchronized (runtimeFieldListeners) {
			runtimeFieldListeners.add(listener);
		}
	}

	/**
	 * <p>
	 * <b>概要</b>:删除运行时标签域变化监听器<br>
	 * <b>功能描述</b>:<br>
	 * </p>
	 * 
	 * @param listener
	 *            运行时标签域变化监听器
	 */
	public void removeRuntimeTagFieldChangeListener(RuntimeTagFieldChangeListener listener) {
		synchronized (runtimeFieldListeners) {
			runtimeFieldListeners.remove(listener);
		}
	}
}
