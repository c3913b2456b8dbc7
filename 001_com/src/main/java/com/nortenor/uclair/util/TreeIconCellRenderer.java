/*
 * Gives each tree row an icon for its kind of tag, after the default renderer has set the row's
 * text and colours. A DefaultMutableTreeNode gets the dictionary icon. A TagTreeNode is tested
 * against each tag class in turn; the tests are separate ifs, so when more than one matches, the
 * last one sets the icon. A node that matches none keeps the default icon.
 */
package com.nortenor.uclair.util;

import com.jidesoft.icons.IconsFactory;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.StringTag;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeIconCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;
	private final String DIGITAL = "/resources/icon/tag/digital_tag.png";
	private final String ANALOG = "/resources/icon/tag/analog_tag.png";
	private final String STRING = "/resources/icon/tag/text_tag.png";
	private final String ARRAY = "/resources/icon/tag/array_tag.png";
	private final String GROUP = "/resources/icon/tag/group_tag.png";
	private final String TAGDICTIONARY = "/resources/icon/tag/tag_dictionary.png";

	public TreeIconCellRenderer() {
	}

	private ImageIcon getImageIcon(String imageName) {
		ImageIcon imageIcon = null;
		if (null != imageName) {
			// Loads the image as a resource relative to this class through IconsFactory.
			imageIcon = IconsFactory.getImageIcon(TreeIconCellRenderer.class, imageName);
		}
		return imageIcon;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof DefaultMutableTreeNode) {
			setIcon(getImageIcon(TAGDICTIONARY));
		} else if (value instanceof TagTreeNode) {
			TagTreeNode temp = (TagTreeNode) value;

			if (temp.getTag() instanceof GroupTag) {
				setIcon(getImageIcon(GROUP));
			} 
			if (temp.getTag() instanceof DigitalTag){
				setIcon(getImageIcon(DIGITAL));
			}
			if (temp.getTag() instanceof AnalogTag){
				setIcon(getImageIcon(ANALOG));
			}
			if (temp.getTag() instanceof StringTag){
				setIcon(getImageIcon(STRING));
			}
			if (temp.getTag() instanceof ArrayTag){
				setIcon(getImageIcon(ARRAY));
			}
		}
		return this;
	}
}
