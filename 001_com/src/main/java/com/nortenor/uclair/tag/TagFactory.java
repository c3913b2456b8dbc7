package com.nortenor.uclair.tag;

import com.nortenor.common.NaruAssert;

/**
 * <p>
 * <b>概要</b>:标签工厂类,完成标签实例化.<br>
 * <b>功能描述</b>:<br>
 * </p>
 */
public class TagFactory {

	/**
	 * <p>
	 * <b>概要</b>:创建标签.<br>
	 * <b>功能描述</b>: 指定组名,标签名,标签类型构建指定标签.<br>
	 * </p>
	 * 
	 * @param group
	 *            组名
	 * @param name
	 *            标签名
	 * @param type
	 *            标签类型
	 * @return 标签对象,未知类型时为null
	 */
	public final static Tag createTag(String group, String name, int type) {
		// Unlike the Tag constructor, group must also be non-null here.
		NaruAssert.isNotNull(group);
		NaruAssert.isNotNull(name);

		// These codes match Tag.getTypeString. Any other code returns null.
		switch (type) {
		case ITagConstants.DIGITAL:
			return new DigitalTag(group, name);
		case ITagConstants.ANALOG:
			return new AnalogTag(group, name);
		case ITagConstants.STRING:
			return new StringTag(group, name);
		case ITagConstants.ARRAY:
			return new ArrayTag(group, name);
		case ITagConstants.GROUP:
			return new GroupTag(group, name);
		default:
			return null;
		}
	}
}
