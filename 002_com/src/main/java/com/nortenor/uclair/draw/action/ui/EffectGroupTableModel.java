/*
 * Holds the rows of the group tag table as four parallel lists, one entry per link tag of a
 * GroupEffects: icon, type label, current tag key and the replacement typed by the user.
 * setGroupEffects fills them from the effect's link tags, setValueAt records replacements in the
 * fourth column, and getObject applies them. Before any tag is changed, every non-blank
 * replacement is checked to exist; the first unknown one shows an error and stops the whole
 * change.
 */
package com.nortenor.uclair.draw.action.ui;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeansIconFactory;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class EffectGroupTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private ImageIcon digitalIcon = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/tdigital_tag.png"); //$NON-NLS-1$
	private ImageIcon analogIcon = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/tanalog_tag.png"); //$NON-NLS-1$
	private ImageIcon stringIcon = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/ttext_tag.png"); //$NON-NLS-1$
	private ImageIcon arrayIcon = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/array_tag.png"); //$NON-NLS-1$
	private ImageIcon groupIcon = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/groupTag_OFF.gif"); //$NON-NLS-1$
	/**
	 * Column 0 has an empty header because it shows only the icon.
	 */
	private static final String[] HEADER_VALUES = { "",  //$NON-NLS-1$
	Messages.getString("EffectGroupTableModel.Type"), //$NON-NLS-1$
	Messages.getString("EffectGroupTableModel.Current"), //$NON-NLS-1$
	Messages.getString("EffectGroupTableModel.Modify")  //$NON-NLS-1$
	};

	public static final String EMPTY_STRING = ""; //$NON-NLS-1$
	private GroupEffects effect;
	private List<ImageIcon> iconList;
	private List<String> typeList;
	private List<String> oldTagList;
	private List<String> newTagList;
	private EffectGroupDialog effectGroupDialog;

	public EffectGroupTableModel(EffectGroupDialog effectGroupDialog) {
		super();
		this.effectGroupDialog = effectGroupDialog;
		this.iconList = new LinkedList<ImageIcon>();
		this.typeList = new LinkedList<String>();
		this.oldTagList = new LinkedList<String>();
		this.newTagList = new LinkedList<String>();
	}

	/**
	 * Returns the live list, not a copy; the cell editor reads it by row, and setGroupEffects
	 * clears and refills this same list.
	 */
	public List<String> getTagKeyList() {
		return this.oldTagList;
	}

	public void setGroupEffects(GroupEffects effect) {
		// A null effect is ignored and the previous rows stay.
		if (null != effect) {
			this.effect = effect;
			iconList.clear();
			typeList.clear();
			oldTagList.clear();
			newTagList.clear();
			
			for (String key : effect.getLinkTags()) {
				iconList.add(getIconType(TagListWindowDialog.getTagType(key)));
				typeList.add(getTagType(TagListWindowDialog.getTagType(key)));
				oldTagList.add(key);
				// A blank replacement means the row's tag is left unchanged when the changes are
				// applied.
				newTagList.add(EMPTY_STRING);
			}
			fireTableDataChanged();
		}
	}

	public int getColumnCount() {
		return HEADER_VALUES.length;
	}

	public int getRowCount() {
		return oldTagList.size();
	}

	public String getColumnName(int column) {
		return HEADER_VALUES[column];
	}

	/**
	 * Reporting Icon lets JTable draw column 0 with its icon renderer; other columns fall back to
	 * Object and show as text.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0)
			return Icon.class;
		return super.getColumnClass(columnIndex);
	}

	private String getTagType(int tagType) {
		Object o = null;
		switch (tagType) {
			case ITagConstants.ANALOG:
				o = "ANALOG"; //$NON-NLS-1$
				break;
			case ITagConstants.DIGITAL:
				o = "DIGITAL"; //$NON-NLS-1$
				break;
			case ITagConstants.STRING:
				o = "STRING"; //$NON-NLS-1$
				break;
			case ITagConstants.GROUP:
				o = "GROUP"; //$NON-NLS-1$
				break;
			// Types without a case here, such as -1 for a tag that is not found, get the localized
			// none label; getIconType returns null for them, so the icon cell is empty.
			default:
				o = Messages.getString("EffectGroupTableModel.none");
		}
		return o.toString();
	}

	private ImageIcon getIconType(int tagType) {
		Object o = null;

		switch (tagType) {
			case ITagConstants.ANALOG:
				o = analogIcon;
				break;
			case ITagConstants.DIGITAL:
				o = digitalIcon;
				break;
			case ITagConstants.STRING:
				o = stringIcon;
				break;
			case ITagConstants.GROUP:
				o = groupIcon;
				break;
			default:
				o = null;
		}
		return (ImageIcon) o;
	}

	public Object getValueAt(int row, int column) {
		Object o = null;
		// Before any effect is set, every cell reads as null; a row index out of range is caught,
		// printed and also gives null.
		if (null != effect) {
			try {
				switch (column) {
					case 0:
						o = iconList.get(row);
						break;
					case 1:
						o = typeList.get(row);
						break;
					case 2:
						o = oldTagList.get(row);
						break;
					case 3:
						o = newTagList.get(row);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return o;
	}

	public void setValueAt(Object value, int row, int column) {
		if (null != effect) {
			try {
				switch (column) {
					case 3:
						String old = oldTagList.get(row);
						String newTag = value.toString();
						
						// Example: with current tag A, entering A shows the same-tag message and
						// keeps the earlier entry; entering B stores it; a blank entry is stored
						// too and later means no change.
						if (newTag.trim().length() > 0) {
							if(!StringUtils.equals(old, newTag)) {
								newTagList.set(row, newTag);
							} else {
								JOptionPane.showMessageDialog(effectGroupDialog, Messages.getString("EffectGroupTableModel.Msg.sameTag"));
							}
						} else {
							newTagList.set(row, newTag);
						}
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the replacement column can be edited; the others are derived from the effect.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column == 3)
			return true;
		else
			return false;
	}

	public boolean getObject() {
		// Returns false when no effect is loaded, which keeps the dialog open.
		if (null != effect) {
			return changeLinkTag(effect);
		}
		return false;
	}

	private boolean changeLinkTag(GroupEffects effect) {
		boolean checkExistTags = checkExistTags();
		
		// Validation runs over all rows first, so changeLinkTag is never called unless every
		// non-blank entry passed.
		if(checkExistTags) {
			for (int i = 0; i < oldTagList.size(); i++) {
				// only rows where a replacement tag was entered
				String newTag = newTagList.get(i);
				if (newTag.trim().length() != 0) {
					// tag값 대입
					effect.changeLinkTag(oldTagList.get(i), newTag);
				}
			}
		}
		
		return checkExistTags;
	}

	private boolean checkExistTags() {
		// With no rows, or only blank entries, the check passes and nothing is changed, yet the
		// dialog still records an undo edit and closes.
		if (null != newTagList && newTagList.size() != 0) {
			for(int i=0; i<newTagList.size(); i++) {
				String newTag = newTagList.get(i);
				if (null != newTag && newTag.trim().length() != 0) {
					// -1 means the entered tag does not exist
					if (TagListWindowDialog.getTagType(newTag) == -1) {
						JOptionPane.showMessageDialog(
								effectGroupDialog, 
								Messages.getString("EffectGroupTableModel.Msg.notExist") + Messages.getString("EffectGroupTableModel.Msg.tagkey") + newTag, Messages.getString("EffectGroupTableModel.Msg.title"), JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
		}
		return true;
	}
}
