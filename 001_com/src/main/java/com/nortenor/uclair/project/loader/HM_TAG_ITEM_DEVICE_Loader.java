/*
 * Stores and restores the item device settings of hardware data tags in the HM_TAG_ITEM_DEVICE
 * table. load matches each row by TAG_ID to a tag already in the dictionary and attaches a new
 * item device adapter filled from the row, reading only the scale or formula columns that its
 * conversion type uses. save rewrites the table: it deletes every row, then inserts one row for
 * each non-group hardware tag whose adapter is an item adapter.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.ItemDeviceAdapter;
import com.nortenor.uclair.tag.Tag;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class HM_TAG_ITEM_DEVICE_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_TAG_ITEM_DEVICE ORDER BY TAG_ID";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_TAG_ITEM_DEVICE WHERE TAG_ID = ?";
	/**
	 * Parameter layout used by save: 1 is the key, 2 to 7 are device settings, 8 to 11 are scale
	 * values and 12 is the formula.
	 */
	public static final String INSERT_QUERY = "INSERT INTO HM_TAG_ITEM_DEVICE (TAG_ID, DEVICE_ID, DEVICE_DATA_TYPE, ITEM_NAME, OSCILLATION_TIME, DEADBAND, CONVERSION_TYPE, SCALE_RAW_MIN_VAL, SCALE_RAW_MAX_VAL, SCALE_MIN_VAL, SCALE_MAX_VAL, CONVERSION_FOMULA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String UPDATE_QUERY = "UPDATE HM_TAG_ITEM_DEVICE SET DEVICE_ID = ?, DEVICE_DATA_TYPE = ?, ITEM_NAME = ?, OSCILLATION_TIME = ?, DEADBAND = ?, CONVERSION_TYPE = ?, SCALE_RAW_MIN_VAL = ?, SCALE_RAW_MAX_VAL = ?, SCALE_MIN_VAL = ?, SCALE_MAX_VAL = ?, CONVERSION_FOMULA = ? WHERE TAG_ID = ?";
	public static final String DELETE_ALL_QUERY = "DELETE FROM HM_TAG_ITEM_DEVICE";
	public static final String DELETE_QUERY = "DELETE FROM HM_TAG_ITEM_DEVICE WHERE TAG_ID = ?";
	
	/**
	 * Tags must already be in the dictionary, for instance from HM_TAG_DIC_Loader.load; rows whose
	 * key is not found, or that name a group, are ignored.
	 */
	public static void load(TagDictionary tagDic, Connection dbCon) throws Exception {
		Statement s = dbCon.createStatement();
		ResultSet rs = s.executeQuery(SELECT_QUERY);
		try {
		while(rs.next()) {
			Tag tag = tagDic.get(rs.getString("TAG_ID"));
			// 16 is the group tag type, which has no device adapter
			if(null != tag && tag.getTagType() != ITagConstants.GROUP) {
				// A fresh adapter replaces whatever adapter the tag held, so loading twice does
				// not merge old settings with new ones.
				ItemDeviceAdapter dAdapter = new ItemDeviceAdapter();
				((DataTag)tag).setDeviceAdapter(dAdapter);
				
				dAdapter.setDeviceName(rs.getString("DEVICE_ID"));
				dAdapter.setDeviceDataType(rs.getInt("DEVICE_DATA_TYPE"));
				dAdapter.setItemName(rs.getString("ITEM_NAME"));
				dAdapter.setOscillationTime(rs.getInt("OSCILLATION_TIME"));
				dAdapter.setDeadband(rs.getBigDecimal("DEADBAND"));
				dAdapter.setConversionType(rs.getInt("CONVERSION_TYPE"));
				
				// conversion types: 2 linear scale, 3 formula, 4 scale range only
				switch(dAdapter.getConversionType()) {
				// Conversion types with no case here, such as CONVERSION_NONE, read neither scale
				// nor formula columns.
				case ITagConstants.CONVERSION_MINMAX:
					dAdapter.setScaleRawMin(rs.getBigDecimal("SCALE_RAW_MIN_VAL"));
					dAdapter.setScaleRawMax(rs.getBigDecimal("SCALE_RAW_MAX_VAL"));
					dAdapter.setScaleMin(rs.getBigDecimal("SCALE_MIN_VAL"));
					dAdapter.setScaleMax(rs.getBigDecimal("SCALE_MAX_VAL"));
					break;
				// This type keeps only the engineering range; the raw-range columns are not read.
				case ITagConstants.CONVERSION_SCALE_OFFSET:
					dAdapter.setScaleMin(rs.getBigDecimal("SCALE_MIN_VAL"));
					dAdapter.setScaleMax(rs.getBigDecimal("SCALE_MAX_VAL"));
					break;
				case ITagConstants.CONVERSION_FOMULA:
					dAdapter.setConversionFomula(rs.getString("CONVERSION_FOMULA"));
					break;
				}
			}
		}
		
		}
		finally {
			try {
				rs.close();
				s.close();
			}
			catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the table wholesale. The delete runs before any insert, so a tag that is no longer
	 * a hardware tag, or is no longer in the dictionary, has no row afterward.
	 */
	public static void save(TagDictionary tagDic, Connection dbCon) throws Exception {
		PreparedStatement dps = dbCon.prepareStatement(DELETE_ALL_QUERY);
		PreparedStatement ips = dbCon.prepareStatement(INSERT_QUERY);
		dps.executeUpdate();
		
		Iterator<?> iter = tagDic.getAllTags();
		
		Tag tag;
		ItemDeviceAdapter dAdapter;
		
		String key;
		while(iter.hasNext()) {
			tag = (Tag)iter.next();
			// The DataTag cast runs only for non-group tags, because || stops at the first true
			// test; software tags are then skipped.
			if(tag.getTagType() == ITagConstants.GROUP ||
				!((DataTag)tag).isHardwareTag())
				continue;

			
			key = tag.getKey();
			// only item device adapters (type 2) are stored in this table
			switch(((DataTag)tag).getDeviceAdapter().getDeviceAdapterType()) {
			// Other adapter types match no case and get no insert.
			case DeviceAdapter.ADAPTER_TYPE_ITEM:
				dAdapter = (ItemDeviceAdapter)((DataTag)tag).getDeviceAdapter();
				ips.setString(1, key);
				ips.setString(2, dAdapter.getDeviceName());
				ips.setInt(3, dAdapter.getDeviceDataType());
				ips.setString(4, dAdapter.getItemName());
				ips.setInt(5, dAdapter.getOscillationTime());
				ips.setBigDecimal(6, dAdapter.getDeadband());
				ips.setInt(7, dAdapter.getConversionType());
				
				// Columns that the conversion type does not use are set to null, because the
				// statement is reused and JDBC would otherwise keep the previous tag's values.
				switch(dAdapter.getConversionType()) {
				case ITagConstants.CONVERSION_MINMAX:
					ips.setBigDecimal(8, dAdapter.getScaleRawMin());
					ips.setBigDecimal(9, dAdapter.getScaleRawMax());
					ips.setBigDecimal(10, dAdapter.getScaleMin());
					ips.setBigDecimal(11, dAdapter.getScaleMax());
					ips.setObject(12, null);					
					break;
				case ITagConstants.CONVERSION_SCALE_OFFSET:
					ips.setObject(8, null);
					ips.setObject(9, null);
					ips.setBigDecimal(10, dAdapter.getScaleMin());
					ips.setBigDecimal(11, dAdapter.getScaleMax());
					ips.setObject(12, null);
					break;
				case ITagConstants.CONVERSION_FOMULA:
					ips.setObject(8, null);
					ips.setObject(9, null);
					ips.setObject(10, null);
					ips.setObject(11, null);
					ips.setString(12, dAdapter.getConversionFomula());
					break;
				case ITagConstants.CONVERSION_NONE:
				case ITagConstants.CONVERSION_REVERSE:
					ips.setObject(8, null);
					ips.setObject(9, null);
					ips.setObject(10, null);
					ips.setObject(11, null);
					ips.setObject(12, null);
					break;
				default:
					break;
				}
				ips.executeUpdate();
				break;
			}
		}
		
		try {
			ips.close();
			dps.close();
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
	}
}
