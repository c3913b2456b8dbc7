/*
 * Loads the tag dictionary from the HM_TAG_DIC table and writes it back. load walks the rows in
 * TAG_ID order, creates any tag not yet in the dictionary, attaches it to its parent group, and
 * then copies the common, data and type-specific columns onto it. save first applies the key
 * deletions and renames queued in the tag linker. It then checks, for each tag under the root
 * group, whether a row exists and issues an update or an insert. The loadXxx and saveXxx helpers
 * handle the ten type-specific columns, digital through string, as one contiguous block of
 * statement parameters.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.collection.OperationDataCollection;
import com.nortenor.uclair.project.DataCollectionConfiguration;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.project.linker.PrimaryKeyChangeData;
import com.nortenor.uclair.project.linker.TagLinker;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

public class HM_TAG_DIC_Loader {
	/**
	 * Rows come back sorted by key, so a child row is attached only if its parent group was
	 * already in the dictionary or sorts ahead of it.
	 */
	public static final String SELECT_QUERY = "SELECT * FROM HM_TAG_DIC ORDER BY TAG_ID";
	/**
	 * Returns one row whose EXIST column holds the match count, which save uses to choose between
	 * UPDATE_QUERY and INSERT_QUERY for each tag.
	 */
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_TAG_DIC WHERE TAG_ID = ?"; 
	/**
	 * The column order fixes the parameter layout that save relies on: key at 1, common fields at
	 * 2 to 8, data-tag fields at 9 to 11, and the ten type-specific columns at 12 to 21.
	 */
	public static final String INSERT_QUERY = "INSERT INTO HM_TAG_DIC (TAG_ID, NODE_ID, TAG_NAME, GROUP_NAME, TAG_TYPE, TAG_DESCRIPTION, INDIRECT_TAG_YN, DATA_TYPE, LAST_STATUS_STORE_YN, HARDWARE_TAG_YN, DATA_LENGTH, DIGITAL_INIT_VAL, DIGITAL_ON_STRING, DIGITAL_OFF_STRING, RUN_TAG_YN, ALARM_TAG_YN, ANALOG_INIT_VAL, ANALOG_MIN_VAL, ANALOG_MAX_VAL, ANALOG_UNIT, STRING_INIT_VAL) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String UPDATE_KEY_QUERY = "UPDATE HM_TAG_DIC SET TAG_ID = ? WHERE TAG_ID = ?";
	/**
	 * Same columns as INSERT_QUERY without the leading key, so every index shifts down by one:
	 * common fields 1 to 7, data-tag fields 8 to 10, type-specific block 11 to 20, and the key
	 * last at 21.
	 */
	public static final String UPDATE_QUERY = "UPDATE HM_TAG_DIC SET NODE_ID = ?, TAG_NAME = ?, GROUP_NAME = ?, TAG_TYPE = ?, TAG_DESCRIPTION = ?, INDIRECT_TAG_YN = ?, DATA_TYPE = ?, LAST_STATUS_STORE_YN = ?, HARDWARE_TAG_YN = ?, DATA_LENGTH = ?, DIGITAL_INIT_VAL = ?, DIGITAL_ON_STRING = ?, DIGITAL_OFF_STRING = ?, RUN_TAG_YN = ?, ALARM_TAG_YN = ?, ANALOG_INIT_VAL = ?, ANALOG_MIN_VAL = ?, ANALOG_MAX_VAL = ?, ANALOG_UNIT = ?, STRING_INIT_VAL = ? WHERE TAG_ID = ?";
	public static final String DELETE_QUERY = "DELETE FROM HM_TAG_DIC WHERE TAG_ID = ?";

	protected static void loadDigitalTag(DigitalTag tag, ResultSet rs) throws Exception {
		// Only a stored 1 means on; 0, any other number, or SQL NULL (which getInt reads as 0)
		// gives false.
		tag.setInitValue(1 == rs.getInt("DIGITAL_INIT_VAL"));
		tag.setOnText(rs.getString("DIGITAL_ON_STRING"));
		tag.setOffText(rs.getString("DIGITAL_OFF_STRING"));
	}
	
	protected static void loadAnalogTag(AnalogTag tag, ResultSet rs) throws Exception {
		tag.setInitValue(rs.getBigDecimal("ANALOG_INIT_VAL"));
		tag.setMinValue(rs.getBigDecimal("ANALOG_MIN_VAL"));
		tag.setMaxValue(rs.getBigDecimal("ANALOG_MAX_VAL"));
		tag.setUnit(rs.getString("ANALOG_UNIT"));
	}
	
	protected static void loadStringTag(StringTag tag, ResultSet rs) throws Exception {
		tag.setInitValue(rs.getString("STRING_INIT_VAL"));
	}

	/**
	 * Fills ten consecutive parameters from fromIndex in the column order DIGITAL_INIT_VAL,
	 * DIGITAL_ON_STRING, DIGITAL_OFF_STRING, RUN_TAG_YN, ALARM_TAG_YN, then the four analog
	 * columns and STRING_INIT_VAL; the other save helpers use the same layout, so fromIndex must
	 * point at DIGITAL_INIT_VAL (11 for UPDATE_QUERY, 12 for INSERT_QUERY).
	 */
	protected static void saveDigitalTag(DigitalTag tag, OperationDataCollection collect, PreparedStatement ps, int fromIndex) throws Exception {
		ps.setInt(fromIndex, tag.getInitValue()? 1 : 0);
		ps.setString(fromIndex + 1, tag.getOnText());
		ps.setString(fromIndex + 2, tag.getOffText());
		// RUN_TAG_YN is Y only when the node's operation collection lists this tag's key; with no
		// collection, for example a tag without a node, it is N.
		ps.setString(fromIndex + 3, (null != collect)? 
				(collect.getCollectionList().contains(tag.getKey())? "Y" : "N"): "N");
		ps.setString(fromIndex + 4, (tag.isAlarmTag())? "Y" : "N");
		// The analog and string slots are nulled explicitly because JDBC keeps parameter values
		// between executions, and save reuses one statement for every tag.
		ps.setObject(fromIndex + 5, null);
		ps.setObject(fromIndex + 6, null);
		ps.setObject(fromIndex + 7, null);
		ps.setObject(fromIndex + 8, null);
		ps.setObject(fromIndex + 9, null);
	}
	
	protected static void saveAnalogTag(AnalogTag tag, PreparedStatement ps, int fromIndex) throws Exception {
		// The first four slots are the digital text and RUN_TAG_YN columns, which analog tags
		// leave null; ALARM_TAG_YN is still written.
		ps.setObject(fromIndex, null);
		ps.setObject(fromIndex + 1, null);
		ps.setObject(fromIndex + 2, null);
		ps.setObject(fromIndex + 3, null);
		ps.setString(fromIndex + 4, tag.isAlarmTag()? "Y" : "N");
		ps.setBigDecimal(fromIndex + 5, tag.getInitValue());
		ps.setBigDecimal(fromIndex + 6, tag.getMinValue());
		ps.setBigDecimal(fromIndex + 7, tag.getMaxValue());
		ps.setString(fromIndex + 8, tag.getUnit());
		ps.setObject(fromIndex + 9, null);
	}
	
	protected static void saveStringTag(StringTag tag, PreparedStatement ps, int fromIndex) throws Exception {
		// A string tag writes only STRING_INIT_VAL, the last of the ten slots; the rest are nulled
		// so that values from the previous tag do not carry over.
		ps.setObject(fromIndex, null);
		ps.setObject(fromIndex + 1, null);
		ps.setObject(fromIndex + 2, null);
		ps.setObject(fromIndex + 3, null);
		ps.setObject(fromIndex + 4, null);
		ps.setObject(fromIndex + 5, null);
		ps.setObject(fromIndex + 6, null);
		ps.setObject(fromIndex + 7, null);
		ps.setObject(fromIndex + 8, null);
		ps.setObject(fromIndex + 9, tag.getInitValue());
	}
	
	/**
	 * The dictionary must supply its root group before the call. A row whose key is already
	 * present only refreshes that tag's attributes and does not move it to another group.
	 */
	public static void load(TagDictionary dictionary, NetworkConfiguration nwConfig, Connection dbCon) throws Exception {
		Statement s = dbCon.createStatement();
		ResultSet rs = s.executeQuery(SELECT_QUERY);
		try {
		while(rs.next()) {
			String key = rs.getString("TAG_ID");
			String tagName = rs.getString("TAG_NAME");
			String groupKey = rs.getString("GROUP_NAME");
			
			Tag tag = dictionary.get(key); 
			if(null == tag) {
				// An unrecognised TAG_TYPE leaves tag null, so the whole row is skipped.
				int tagType = rs.getInt("TAG_TYPE");
				// tag types: 1 digital, 2 analog, 4 string, 8 array, 16 group
				switch(tagType) {
				case ITagConstants.DIGITAL:
					tag = new DigitalTag();
					break;
				case ITagConstants.ANALOG:
					tag = new AnalogTag();
					break;
				case ITagConstants.STRING:
					tag = new StringTag();
					break;
				case ITagConstants.ARRAY:
					tag = new ArrayTag();
					break;
				case ITagConstants.GROUP:
					tag = new GroupTag();
					break;
				}
				
				if(null != tag) {
					tag.setName(tagName);
					tag.setGroup(groupKey);
					
					// GROUP_NAME holds the parent's key, and null means the root group. For
					// example, if row B names group A and A's key sorts after B, A has not been
					// created yet, and B is dropped when this lookup returns null.
					GroupTag group = (null == groupKey)? dictionary.getRootGroup() : 
						(GroupTag)dictionary.get(groupKey);
					if(null != group) {
						group.add(tag);
						dictionary.addCacheTable(tag);
					}
					else {
						// Clearing tag skips the attribute copy below, so an orphan row is never
						// registered.
						tag = null;
					}
				}
			}
			
			if(null != tag) {
				tag.setNode(rs.getString("NODE_ID"));
				tag.setDescription(rs.getString("TAG_DESCRIPTION"));
				// Matched case-insensitively, so both y and Y mean true.
				tag.setIndirect(rs.getString("INDIRECT_TAG_YN").equalsIgnoreCase("Y"));
				// Group tags carry only the common attributes. Every other type also gets data
				// type, length and the last-status flag, and array tags stop there because no case
				// below handles them.
				if(tag.getTagType() != ITagConstants.GROUP) {
					((DataTag)tag).setDataType(rs.getInt("DATA_TYPE"));
					((DataTag)tag).setDataLength(rs.getInt("DATA_LENGTH"));
					((DataTag)tag).setSaveLastStatus(rs.getString("LAST_STATUS_STORE_YN").equalsIgnoreCase("Y"));
					switch(tag.getTagType()) {
					case ITagConstants.DIGITAL:
						loadDigitalTag((DigitalTag)tag, rs);
						break;
					case ITagConstants.ANALOG:
						loadAnalogTag((AnalogTag)tag, rs);
						break;
					case ITagConstants.STRING:
						loadStringTag((StringTag)tag, rs);
						break;
					}					
				}
			}
		}
		
		}
		finally {
		try {
			rs.close();
			s.close();
		}
		catch(SQLException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Key changes are applied before the upsert loop. A renamed row is moved to its new key first,
	 * so the existence check then finds it and updates it rather than inserting a second row.
	 */
	public static void save(TagDictionary dictionary, TagLinker tagLinker, 
		DataCollectionConfiguration dcConfig, Connection dbCon) throws Exception {

		if(null != tagLinker) {
			List chList = tagLinker.getChangeList();
			if(!chList.isEmpty()) {
				PreparedStatement dps = dbCon.prepareStatement(DELETE_QUERY);
				PreparedStatement ups = dbCon.prepareStatement(UPDATE_KEY_QUERY);
				
				PrimaryKeyChangeData chData;
				// Changes run in the order they were queued, because a later change can refer to a
				// key produced by an earlier rename.
				for(int i = 0, cnt = chList.size(); i < cnt; i++) {
					chData = (PrimaryKeyChangeData)chList.get(i);
					// change types: 1 delete, 2 rename
					switch(chData.getChangeType()) {
					case PrimaryKeyChangeData.REMOVED:
						dps.setString(1, chData.getRemoveId());
						dps.executeUpdate();
						break;
					case PrimaryKeyChangeData.RENAMED:
						ups.setString(1, chData.getRenameNewId());
						ups.setString(2, chData.getRenameOldId());
						ups.executeUpdate();
						break;
					}
				}
				
				// The queue is cleared only after every change has executed; an exception from
				// executeUpdate skips this line and leaves the list intact.
				tagLinker.clearChangeList();

				try {
					dps.close();
					ups.close();	
				}
				catch(SQLException e) {}
			}
		}
		
		PreparedStatement vps = dbCon.prepareStatement(VERIFY_QUERY);
		PreparedStatement ips = dbCon.prepareStatement(INSERT_QUERY);
		PreparedStatement ups = dbCon.prepareStatement(UPDATE_QUERY);
		
		Tag tag;
		boolean exist;
		boolean flag;
		ResultSet rs = null;
		OperationDataCollection collect;
		// Only descendants of the root group are written. Rows belonging to tags outside this walk
		// are removed only through the change list above.
		for(Iterator<?> iter = dictionary.getRootGroup().getDescendants().iterator(); iter.hasNext();) {
			tag = (Tag)iter.next();
			
			vps.setString(1, tag.getKey());
			rs = vps.executeQuery();
			// COUNT(*) yields exactly one row, so the result of next() is not checked.
			rs.next();
			exist = rs.getInt("EXIST") > 0;
			try {
				rs.close();
			}
			catch(SQLException e) {}

			
			flag = false;
			if(exist) {
				ups.setString(1, tag.getNode());
				ups.setString(2, tag.getName());
				ups.setString(3, tag.getGroup());
				ups.setInt(4, tag.getTagType());
				ups.setString(5, tag.getDescription());
				ups.setString(6, tag.isIndirect()? "Y" : "N");
				ups.setInt(7, tag.getDataType());
				// Group tags take the else branch, which nulls every data and type-specific
				// parameter from 8 to 20.
				if(tag.getTagType() != ITagConstants.GROUP) {
					ups.setString(8, ((DataTag)tag).isSaveLastStatus()? "Y" : "N");
					ups.setString(9, ((DataTag)tag).isHardwareTag()? "Y" : "N");
					ups.setInt(10, ((DataTag)tag).getDataLength());
					
					switch(tag.getTagType()) {
					case ITagConstants.DIGITAL: {
							// Only digital tags need the data-collection configuration, to decide
							// RUN_TAG_YN; a tag with no node, or a node with no collection list,
							// passes null.
							collect = null;
							if(null != tag.getNode()) {
								CollectionList collectList = dcConfig.getCollectionList(tag.getNode());
								if(null != collectList) {
									collect = collectList.getOperationCollection();
								}
							}
							
							saveDigitalTag((DigitalTag)tag, collect, ups, 11);
						}
						break;
					case ITagConstants.ANALOG:
						saveAnalogTag((AnalogTag)tag, ups, 11);
						break;
					case ITagConstants.STRING:
						saveStringTag((StringTag)tag, ups, 11);
						break;
					case ITagConstants.ARRAY:
						// Array tags have no type-specific values, so the whole block from 11 to
						// 20 is nulled.
						for(int i = 11; i <= 20; i++) ups.setObject(i, null);
						break;
					}					
				}
				else {
					ups.setString(8, null);
					ups.setString(9, null);
					ups.setObject(10, null);
					ups.setObject(11, null);
					ups.setObject(12, null);
					ups.setObject(13, null);
					ups.setObject(14, null);
					ups.setObject(15, null);
					ups.setObject(16, null);
					ups.setObject(17, null);
					ups.setObject(18, null);
					ups.setObject(19, null);
					ups.setObject(20, null);
				}
				// The key goes last because TAG_ID is the WHERE parameter of UPDATE_QUERY.
				ups.setString(21, tag.getKey());
				flag = ups.executeUpdate() > 0;
			}
			else {
				// Mirrors the update branch with every index one higher, because the key occupies
				// parameter 1.
				ips.setString(1, tag.getKey());
				ips.setString(2, tag.getNode());
				ips.setString(3, tag.getName());
				ips.setString(4, tag.getGroup());
				ips.setInt(5, tag.getTagType());
				ips.setString(6, tag.getDescription());
				ips.setString(7, tag.isIndirect()? "Y" : "N");
				ips.setInt(8, tag.getDataType());
				if(tag.getTagType() != ITagConstants.GROUP) {
					ips.setString(9, ((DataTag)tag).isSaveLastStatus()? "Y" : "N");
					ips.setString(10, ((DataTag)tag).isHardwareTag()? "Y" : "N");
					ips.setInt(11, ((DataTag)tag).getDataLength());
					
					switch(tag.getTagType()) {
					case ITagConstants.DIGITAL: {
							collect = null;
							if(null != tag.getNode()) {
								CollectionList collectList = dcConfig.getCollectionList(tag.getNode());
								if(null != collectList) {
									collect = collectList.getOperationCollection();
								}
							}
							
							saveDigitalTag((DigitalTag)tag, collect, ips, 12);
						}
						break;
					case ITagConstants.ANALOG:
						saveAnalogTag((AnalogTag)tag, ips, 12);
						break;
					case ITagConstants.STRING:
						saveStringTag((StringTag)tag, ips, 12);
						break;
					case ITagConstants.ARRAY:
						for(int i = 12; i <= 21; i++) ips.setObject(i, null);
						break;
					}					
				}
				else {
					ips.setString(9, null);
					ips.setString(10, null);
					ips.setObject(11, null);
					ips.setObject(12, null);
					ips.setObject(13, null);
					ips.setObject(14, null);
					ips.setObject(15, null);
					ips.setObject(16, null);
					ips.setObject(17, null);
					ips.setObject(18, null);
					ips.setObject(19, null);
					ips.setObject(20, null);
					ips.setObject(21, null);
				}
				flag = ips.executeUpdate() > 0;
			}
		}
		
		try {
			vps.close();
			ips.close();
			ups.close();
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}
}
