/*
 * Shows a tag picker over a shared TagDictionary: the tags appear in a tree that can be narrowed
 * by filter text, and the chosen tag is handed back to the caller. The dictionary is static and
 * set through setCurrentTagDictionary; the tree is filled only once it is set. Construction builds
 * the panels lazily through initialize, and refreshTreeModel passes the dictionary's root group
 * through TagTreeModel into a QuickTreeFilterField whose display model drives the JTree. Selecting
 * a node fills the key and description fields, the select button stores the node's tag and closes
 * unless it is a group, and cancel clears it. setTagList instead builds a separate root from a
 * given list of keys.
 */
package com.nortenor.uclair.util;

import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.TitledSeparator;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 논리적 명칭(Tag)을 선택하는 다이얼로그이다.
 */

public class TagListWindowDialog extends JDialog implements ActionListener,
		TreeSelectionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * 인자로 넘겨진 TagDictionary를 사용하여 논리적 명칭을 선택한다.
	 */
	private static TagDictionary currentDictionary;
	private JPanel jContentPane = null;
	private JPanel selectTagPanel = null;
	private JLabel selectedTagLabel = null;
	private JTextField selectedTagTextField = null;
	private QuickTreeFilterField quickTreeFilterField = null;
	private JPanel filterPanel = null;
	private JLabel filterLabel = null;
	private JScrollPane treeScrollPane = new JScrollPane();
	private JPanel buttonPanel = null;
	private JButton selectButton = null;
	private JButton cancelButton = null;
	private JTree tagTree = null;
	private Tag selectTag;
	private TagTreeModel tagTreeModel;
	/**
	 * Key of the last node copied into the text field; it starts empty and cancel does not reset
	 * it, so getTagName can return a key while getSelectTag returns null.
	 */
	private String selectedTagName = "";
	/**
	 * Bit mask of tag kinds handed to TagTreeModel.refreshModel; it stays ALL_TYPE unless a
	 * constructor passes another value.
	 */
	private int typeFilter = ITagConstants.ALL_TYPE;
	/**
	 * Passed unchanged to refreshModel; the shorter constructors leave it null.
	 */
	private Set<String> nodeFilter = null;
	private boolean alarmFilter = false;
	private JTextField descriptionTextField = null;

	/**
	 * Root rebuilt by setTagList; only the constructor taking an int creates it, so setTagList
	 * needs a dialog built that way.
	 */
	private GroupTag newRootGroup;
	
	/**
	 * Create TagListWindowDialog modal
	 * 
	 * @param parent
	 *            parent JDialog
	 */
	public TagListWindowDialog(JDialog parent) {
		this(parent, null, ITagConstants.ALL_TYPE, false);

	}

    /**
     * Create TagListWindowDialog modal
     * 
     * @param parent
     *            parent JDialog
     * @param nodeFilter
     *            node filter
     */
    public TagListWindowDialog(JDialog parent, Set<String> nodeFilter) {
        this(parent, nodeFilter, ITagConstants.ALL_TYPE, false);

    }

	/**
	 * Create TagListWindowDialog modal
	 * 
	 * @param parent
	 *            parent JDialog
	 * @param nodeFilter
	 *            node filter
	 * @param typeFilter
	 *            tag filter
	 */
	public TagListWindowDialog(JDialog parent, Set<String> nodeFilter, int typeFilter) {
	    this(parent, nodeFilter, typeFilter, false);
	}

    /**
     * Create TagListWindowDialog modal
     * 
     * @param parent
     *            parent JDialog
     * @param nodeFilter
     *            node filter
     * @param typeFilter
     *            tag filter
     * @param alarmFilter
     */
    public TagListWindowDialog(JDialog parent, Set<String> nodeFilter, int typeFilter, boolean alarmFilter) {
        super(parent);
        initialize();
        // initialize has already built the tree with default filters, so the filters are stored
        // here and refreshTreeModel runs after them to apply them.
        this.typeFilter = typeFilter;
        this.nodeFilter = nodeFilter;
        this.alarmFilter = alarmFilter;
        refreshTreeModel();

        initEscapeAction();
    }
	
	/**
	 * Create TagListWindowDialog modal showing only digital and analog tags
	 * 
	 * @param parent
	 *            parent JDialog
	 * @param filter
	 *            not used
	 */
    public TagListWindowDialog(JDialog parent, int filter) {
        // digital | analog
        this.typeFilter = 3;
        // This constructor does not call refreshTreeModel, so the tree stays empty until
        // setTagList fills this root.
        newRootGroup = new GroupTag(true);
        initialize();
        initEscapeAction();
    }
    
	/**
	 * Binds Escape anywhere in the focused window to dispose, closing without touching selectTag,
	 * which keeps whatever value it had.
	 */
	private void initEscapeAction() {
	    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
	    getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
	        private static final long serialVersionUID = 1L;

	        @Override
	        public void actionPerformed(ActionEvent e) {
	            TagListWindowDialog.this.dispose();
	        }
	    });
	}
	
    /**
     * Create TagListWindowDialog modal
     * 
     * @param parent
     *            parent JFrame
     */
    public TagListWindowDialog(Frame parent) {
        this(parent, null, ITagConstants.ALL_TYPE, false);

    }

    /**
     * Create TagListWindowDialog modal
     * 
     * @param parent
     *            parent JFrame
     * @param nodeFilter
     *            node filter
     */
    public TagListWindowDialog(Frame parent, Set<String> nodeFilter) {
        this(parent, nodeFilter, ITagConstants.ALL_TYPE, false);
    }

	/**
	 * Create TagListWindowDialog modal
	 * 
	 * @param parent
	 *            parent JFrame
	 * @param nodeFilter
	 *            node filter
	 * @param typeFilter
	 *            tag filter
	 */
    public TagListWindowDialog(Frame parent, Set<String> nodeFilter, int typeFilter) {
        this(parent, nodeFilter, typeFilter, false);   
    }

	
    /**
     * Create TagListWindowDialog modal
     * 
     * @param parent
     *            parent JFrame
     * @param nodeFilter
     *            node filter
     * @param typeFilter
     *            tag filter
     * @param alarmFilter
     */
    public TagListWindowDialog(Frame parent, Set<String> nodeFilter, int typeFilter, boolean alarmFilter) {
        super(parent);
        initialize();
        this.typeFilter = typeFilter;
        this.nodeFilter = nodeFilter;
        this.alarmFilter = alarmFilter;
        refreshTreeModel();

        initEscapeAction();
    }
    
	/**
	 * Collects the key of each dictionary tag whose class matches a bit set in filter, skipping
	 * keys that start with "$sys"; each match continues the loop, so a tag is added at most once.
	 * Example: DIGITAL | STRING keeps only DigitalTag and StringTag keys, and a filter of 0
	 * returns an empty list. Needs a dictionary set first.
	 */
	public static List<String> getResolveTags(int filter) {
	    List<String> keyList = new ArrayList<String>();
	    Iterator<Tag> iterator = currentDictionary.getAllTags();
	    while (iterator.hasNext()) {
	        Tag tag = iterator.next();
	        if(tag.getKey().startsWith("$sys") == true) {
	            continue;
	        }
	        if ((filter & ITagConstants.DIGITAL) != 0 && (tag instanceof DigitalTag)) {
	            keyList.add(tag.getKey());
	            continue;
	        }
	        if ((filter & ITagConstants.ANALOG) != 0 && (tag instanceof AnalogTag)) {
	            keyList.add(tag.getKey());
	            continue;
	        }
	        if ((filter & ITagConstants.GROUP) != 0 && (tag instanceof GroupTag)) {
	            keyList.add(tag.getKey());
	            continue;
	        }
	        if ((filter & ITagConstants.STRING) != 0 && (tag instanceof StringTag)) {
	            keyList.add(tag.getKey());
	            continue;
	        }
	        if ((filter & ITagConstants.ARRAY) != 0 && (tag instanceof ArrayTag)) {
	            keyList.add(tag.getKey());
	            continue;
	        }
	    }
	    return keyList;
	}
	
    /**
     * Returns -1 when no tag has this key, otherwise the tag's own type code.
     */
    public static final int getTagType(String tagName) {
        Tag tag = currentDictionary.get(tagName);
        if (null == tag) {
            return -1;
        }
        return tag.getTagType();
    }

    public static final Tag getTag(String tagName) {
        return currentDictionary.get(tagName);
    }

    /**
     * The field is static, so one dictionary serves every dialog and the static lookups; a dialog
     * sees a new one only on its next refreshTreeModel.
     */
    public static final void setCurrentTagDictionary(TagDictionary dictionary) {
		currentDictionary = dictionary;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(382, 327);
		this.setTitle(Messages.getString("TagListWindowDialog.setTitle")); //$NON-NLS-1$
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once; the filter panel goes in CENTER so it, and the tree inside it, takes the
		// space left after the top and bottom rows.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getSelectTagPanel(), BorderLayout.NORTH);
			jContentPane.add(getFilterPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes selectTagPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSelectTagPanel() {
		// The label sits at the default position and the read-only field in column 1 with weightx
		// 1, so only the field stretches with the dialog.
		if (selectTagPanel == null) {

			GridBagConstraints constraints_1 = new GridBagConstraints();

			constraints_1.insets = new Insets(3, 5, 0, 0);

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridy = 0;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(3, 5, 0, 5);
			constraints.gridx = 1;

			selectedTagLabel = new JLabel();
			selectedTagLabel.setText(Messages
					.getString("TagListWindowDialog.selectedTagLabel")); //$NON-NLS-1$
			selectTagPanel = new JPanel();
			selectTagPanel.setLayout(new GridBagLayout());

			selectedTagTextField = new JTextField();
			selectedTagTextField.setEditable(false);

			selectTagPanel.add(selectedTagLabel, constraints_1);
			selectTagPanel.add(selectedTagTextField, constraints);
		}
		return selectTagPanel;
	}

	/**
	 * This method initializes filterPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getFilterPanel() {
		// Row 0 holds the filter label and field, row 3 the tree scroll pane across two columns
		// with both weights 1 so it takes the spare room, and row 4 the description panel.
		if (filterPanel == null) {

			GridBagConstraints constraints_6 = new GridBagConstraints();

			constraints_6.gridx = 0;
			constraints_6.gridwidth = 2;
			constraints_6.fill = GridBagConstraints.HORIZONTAL;

			constraints_6.insets = new Insets(0, 0, 5, 0);

			constraints_6.gridy = 4;
			GridBagConstraints constraints_3 = new GridBagConstraints();

			constraints_3.fill = GridBagConstraints.HORIZONTAL;

			constraints_3.gridy = 1;
			constraints_3.insets = new Insets(3, 5, 0, 0);
			constraints_3.gridx = 0;

			GridBagConstraints constraints_25 = new GridBagConstraints();

			constraints_25.gridy = 0;
			constraints_25.fill = GridBagConstraints.HORIZONTAL;
			constraints_25.weightx = 1.0;
			constraints_25.insets = new Insets(3, 5, 0, 5);
			constraints_25.gridx = 1;
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();

			gridBagConstraints121.gridy = 0;
			gridBagConstraints121.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints121.weightx = 1.0;
			gridBagConstraints121.insets = new Insets(3, 5, 0, 5);
			gridBagConstraints121.gridx = 0;
			GridBagConstraints gridBagConstraints110 = new GridBagConstraints();

			gridBagConstraints110.fill = GridBagConstraints.BOTH;
			gridBagConstraints110.weighty = 1.0;
			gridBagConstraints110.weightx = 1.0;
			gridBagConstraints110.gridx = 0;
			gridBagConstraints110.gridy = 3;
			gridBagConstraints110.gridwidth = 2;
			gridBagConstraints110.insets = new Insets(5, 5, 0, 5);
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();

			gridBagConstraints91.fill = GridBagConstraints.BOTH;
			gridBagConstraints91.weighty = 1.0;
			gridBagConstraints91.weightx = 1.0;
			gridBagConstraints91.gridx = 0;
			gridBagConstraints91.gridy = 3;
			gridBagConstraints91.gridwidth = 2;
			gridBagConstraints91.insets = new Insets(5, 5, 0, 5);
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();

			gridBagConstraints65.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints65.gridx = 1;
			gridBagConstraints65.weightx = 1.0;
			gridBagConstraints65.insets = new Insets(5, 5, 0, 5);
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();

			gridBagConstraints47.gridx = 0;
			gridBagConstraints47.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints47.gridy = 0;
			filterPanel = new JPanel();
			filterPanel.setLayout(new GridBagLayout());
			filterLabel = new JLabel();
			filterLabel.setText(Messages
					.getString("TagListWindowDialog.filterLabel")); //$NON-NLS-1$

			// create JTree model
			tagTreeModel = new TagTreeModel();
			// create FilterField
			quickTreeFilterField = new QuickTreeFilterField(tagTreeModel);
			quickTreeFilterField.setHintText(Messages
					.getString("TagListWindowDialog.quickTreeFilterField")); //$NON-NLS-1$
			quickTreeFilterField.setHideEmptyParentNode(true);
			quickTreeFilterField.setPreferredSize(new Dimension(100, 22));

			tagTree = new JTree(tagTreeModel) {
			};
			// Every selection change reaches valueChanged, which updates the fields only while the
			// tree has focus.
			tagTree.getSelectionModel().addTreeSelectionListener(this);
			quickTreeFilterField.setTree(tagTree);

			tagTree.setCellRenderer(new TreeIconCellRenderer());
			tagTree.setRootVisible(false);
			tagTree.setShowsRootHandles(true);
			SearchableUtils.installSearchable(tagTree);

			TreeUtils.expandAll(tagTree, true);

			// delete key
			tagTree.registerKeyboardAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// With nothing selected getSelectionPaths returns null, and the loop below
					// would fail on it.
					if (tagTree.getSelectionPaths() == null) {
						return;
					}
					for (TreePath path : tagTree.getSelectionPaths()) {
						((TagTreeModel) quickTreeFilterField.getTreeModel())
								.removeNodeFromParent((DefaultMutableTreeNode) path
										.getLastPathComponent());
					}
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
					JComponent.WHEN_FOCUSED);

			// tree MouseListener
			tagTree.addMouseListener(new TreeMouseListener(this));

			treeScrollPane.getViewport().add(tagTree);

			// A tiny preferred size keeps the tree's content from setting the layout; the grid bag
			// weights then give it the free space.
			treeScrollPane.setPreferredSize(new Dimension(30, 30));
			JPanel descriptionPanel = new JPanel();
			descriptionPanel.setLayout(new GridBagLayout());

			descriptionTextField = new JTextField();
			descriptionTextField.setEditable(false);
			descriptionPanel
					.add(new TitledSeparator(Messages
							.getString("TagListWindowDialog.descriptionBorder"),
							2, 2),
							gridBagConstraints121);
			descriptionPanel.add(descriptionTextField, constraints_3);

			filterPanel.add(quickTreeFilterField, gridBagConstraints65);
			filterPanel.add(filterLabel, gridBagConstraints47);
			filterPanel.add(treeScrollPane, gridBagConstraints91);
			filterPanel.add(descriptionPanel, constraints_6);
		}
		return filterPanel;
	}

	/**
	 * settting treeModel
	 */
	public void refreshTreeModel() {
		// Does nothing until a dictionary is set. refreshModel rebuilds the single top node with
		// the current filters but fires no event, so the model is handed to the filter field
		// again, the tree is pointed at the field's display model, and updateUI redraws it with
		// the new nodes.
		if (currentDictionary != null) {
			tagTreeModel.refreshModel(currentDictionary.getRootGroup(),
					nodeFilter, typeFilter, alarmFilter);
			quickTreeFilterField.setTreeModel(tagTreeModel);
			tagTree.setModel(quickTreeFilterField.getDisplayTreeModel());
			tagTree.updateUI();
		}
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		// The select button takes weightx 1 and anchors east, pushing both buttons to the right
		// edge; the matte border draws only a top line.
		if (buttonPanel == null) {

			GridBagConstraints constraints_5 = new GridBagConstraints();

			constraints_5.gridx = 1;
			constraints_5.insets = new Insets(5, 5, 5, 5);
			constraints_5.gridy = 0;
			GridBagConstraints constraints_4 = new GridBagConstraints();

			constraints_4.gridx = 0;
			constraints_4.weightx = 1.0;
			constraints_4.anchor = GridBagConstraints.EAST;
			constraints_4.insets = new Insets(5, 0, 5, 0);
			constraints_4.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel
					.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
							Color.lightGray));

			selectButton = new JButton();
			selectButton.setText(Messages
					.getString("TagListWindowDialog.selectButton")); //$NON-NLS-1$
			selectButton.addActionListener(this);
			cancelButton = new JButton();
			cancelButton.setText(Messages
					.getString("TagListWindowDialog.cancelButton")); //$NON-NLS-1$
			cancelButton.addActionListener(this);
			buttonPanel.add(selectButton, constraints_4);
			buttonPanel.add(cancelButton, constraints_5);
		}
		return buttonPanel;
	}

	public JTree getTree() {
		return tagTree;
	}

	/**
	 * Null after cancel or before any select press; it can be a GroupTag, because performOk stores
	 * the tag before checking for a group.
	 */
	public Tag getSelectTag() {
		return selectTag;
	}

	/**
	 * 선택된 항목의 타입을 반환한다.
	 * 
	 * @return 1 선택된 항목이 Digital인 경우, 2 선택된 항목이 Analog인 경우,
	 *         그 외에는 -1
	 */
	public int getSelectTagType() {
		// Assumes selectTag is set, so call it only after a non-null getSelectTag.
		if (selectTag.getTagType() == ITagConstants.DIGITAL)
			return ITagConstants.DIGITAL;
		else if (selectTag.getTagType() == ITagConstants.ANALOG)
			return ITagConstants.ANALOG;
		else {
			return -1;
		}
	}

	/**
	 * With no selection nothing happens. Otherwise the node's tag is stored and the dialog closes
	 * only for non-group tags, so pressing select on a group keeps the dialog open. The cast
	 * assumes every selectable node is a TagTreeNode.
	 */
	private void performOk() {
		if (tagTree.getSelectionPath() != null) {
			TagTreeNode node = (TagTreeNode) tagTree.getSelectionPath()
					.getLastPathComponent();
			if (null == node)
				return;
			selectTag = node.getTag();
			if (!(selectTag instanceof GroupTag)) {
				dispose();
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The source is compared with the two buttons; events from anything else are ignored.
		if (e.getSource().equals(selectButton)) {
			// 버튼 클릭 시
			performOk();
		} else if (e.getSource().equals(cancelButton)) {
			selectTag = null;
			dispose();
		}
	}

	/**
	 * Copies the selected node's description and key into the read-only fields and
	 * selectedTagName; it neither sets selectTag nor closes, so only the select button commits a
	 * choice.
	 */
	public void mouseTreeClicked() {
		TreePath selectNode = tagTree.getSelectionPath();
		if (selectNode != null) {
			TagTreeNode selectTreeNode = (TagTreeNode) selectNode
					.getLastPathComponent();
			// description
			descriptionTextField.setText(selectTreeNode.getTag()
					.getDescription());
			// select tag
			String key = selectTreeNode.getTag().getKey();
			selectedTagTextField.setText(key);
			selectedTagName = key;
		}
	}

	public String getTagName() {
		return selectedTagName;
	}

	public void valueChanged(TreeSelectionEvent event) {
		// Reacts only while the tree has focus, so selection changes made while focus is
		// elsewhere, such as in the filter field, leave the fields as they were.
		if (tagTree.hasFocus()) {
			mouseTreeClicked();
		}
	}
	/**
	 * Recurses depth first and adds each group's key after those of its descendants. Example:
	 * group A holding group B holding tag t yields t, B, A.
	 */
	private void creatGroup(Tag[] childs, List<String> tagList){
		for(int i = 0; i < childs.length; i++){
			if(childs[i] instanceof GroupTag){
				creatGroup(((GroupTag)childs[i]).getChildrenToArray(), tagList);
			}
			tagList.add(childs[i].getKey());
		}		
	}

	public void setTagList(List<String> tagList){
		// A null or empty list only shows a message, leaving the current tree as it is.
		if(null == tagList || tagList.size() <= 0){
			JOptionPane.showMessageDialog(this, "트랜드 또는 수집된 태그가 없습니다.");
			return;
		}
		// Emptied and given the dictionary root's name, so the rebuilt tree's top node carries the
		// same name as in refreshTreeModel.
		newRootGroup.clear();
		newRootGroup.setName(currentDictionary.getRootGroup().getName());
		Tag[] childs = currentDictionary.getRootGroup().getChildrenToArray();
		List<String> tagSet = new ArrayList<String>();
		for (int i = 0; i < currentDictionary.getRootGroup()
				.getChildrenToArray().length; i++) {
			if (childs[i] instanceof GroupTag) {
				creatGroup(((GroupTag) childs[i]).getChildrenToArray(), tagSet);
				
			}
			tagSet.add(childs[i].getKey());
		}

		GroupTag rootTag = newRootGroup;
		GroupTag parent = null;
		GroupTag group = null;
		for(int i =0; i < tagList.size(); i++){
			Tag tag = currentDictionary.get(tagList.get(i));
			if((null == tag) || (tag.isSystemTag())){
				continue;
			}

			parent = rootTag;
			String groupName = tag.getGroup();
			// Example: group "site.area" splits to ["site", "area"]; the first pass finds or
			// creates "site" under the root (j is -1 only then), the second finds or creates
			// "area" under it, and group ends on "area".
			if ((null != groupName) && !groupName.trim().isEmpty()) {
				String[] groupList = StringUtils.split(groupName, '.');
				for (int j = -1, index = 0; index < groupList.length; index++, j++) {
					group = parent;
					// Assumes that any existing child with this name is a GroupTag.
					parent = (GroupTag)group.get(groupList[index]);
					if (null == parent) { // group절대경로(예, site.group.child)가
						// 존재하지 않으면 생성한다.
						GroupTag newTag = new GroupTag();
						newTag.setName(groupList[index]);
						if (j == -1) {
							rootTag.add(newTag); // Root Group을 Node로 추가
						} else {
							group.add(newTag);
						}
						parent = newTag;
					}
				}
				group = parent;
			} else {
				// A blank group name is set to null on the tag itself, and the tag goes directly
				// under the root.
				tag.setGroup(null);
				group = rootTag;
			}
			
	        if (null != group) {
	            // A tag whose name is already in the target group is not added again, so a key
	            // repeated in tagList appears once.
	            if (null == group.get(tag.getName())) {
	                group.add(tag);
	            }
	        } else if ((null != groupName) && groupName.equals(rootTag.getName())) {
	            rootTag.add(tag);
	        }			
		}
		
        // Shows the rebuilt root through the same steps as refreshTreeModel, then expands row 0,
        // the single top node under the hidden root, so its first level is visible.
        tagTreeModel.refreshModel(rootTag, nodeFilter, typeFilter, alarmFilter);
        quickTreeFilterField.setTreeModel(tagTreeModel);
        tagTree.setModel(quickTreeFilterField.getDisplayTreeModel());
        tagTree.updateUI();
        TreePath root = tagTree.getPathForRow(0);
        if (root != null) {
            tagTree.expandPath(root);
        }
	}
}
