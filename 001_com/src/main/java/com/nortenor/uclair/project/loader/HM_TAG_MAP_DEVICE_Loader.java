/*
 * Copies each data tag's device mapping between the HM_TAG_MAP_DEVICE table and the in-memory
 * TagDictionary, in both directions. load reads every row, finds the tag by TAG_ID, attaches a new
 * MapDeviceAdapter to it and fills the adapter from the columns. save clears the whole table and
 * then writes one row per hardware tag whose adapter is of the map type. The conversion type picks
 * which scale or formula columns are read or written. Both methods work on a caller-supplied
 * connection that they don't close, and the tags must already be in the dictionary before load
 * runs.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.MapDeviceAdapter;
import com.nortenor.uclair.tag.Tag;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

public class HM_TAG_MAP_DEVICE_Loader {
	
	public static final String SELECT_QUERY = "SELECT * FROM HM_TAG_MAP_DEVICE ORDER BY TAG_ID";
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_TAG_MAP_DEVICE WHERE TAG_ID = ?";
	public static final String INSERT_QUERY = 
			"INSERT INTO HM_TAG_MAP_DEVICE (TAG_ID, DEVICE_ID, DEVICE_DATA_TYPE, MEMORY_BLOCK, ADDRESS, BIT_POSITION, OSCILLATION_TIME, " + 
			"DEADBAND, CONVERSION_TYPE, SCALE_RAW_MIN_VAL, SCALE_RAW_MAX_VAL, SCALE_MIN_VAL, SCALE_MAX_VAL, CONVERSION_FOMULA) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String UPDATE_QUERY = 
			"UPDATE HM_TAG_MAP_DEVICE SET DEVICE_ID = ?, DEVICE_DATA_TYPE = ?, MEMORY_BLOCK = ?, ADDRESS = ?, BIT_POSITION = ?, " + 
			"OSCILLATION_TIME = ?, DEADBAND = ?, CONVERSION_TYPE = ?, SCALE_RAW_MIN_VAL = ?, SCALE_RAW_MAX_VAL = ?, SCALE_MIN_VAL = ?, " +
			"SCALE_MAX_VAL = ?, CONVERSION_FOMULA = ? WHERE TAG_ID = ?";
	public static final String DELETE_ALL_QUERY = "DELETE FROM HM_TAG_MAP_DEVICE";
	public static final String DELETE_QUERY = "DELETE FROM HM_TAG_MAP_DEVICE WHERE TAG_ID = ?";

	public HM_TAG_MAP_DEVICE_Loader() {}
	
	/**
	 * Rows whose TAG_ID is missing from the dictionary, or whose tag is a GROUP, are skipped. Any
	 * other tag is cast to DataTag, so every non-group tag is expected to be one.
	 */
	public static void load(TagDictionary tagDictionary, Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = null;
		try {
		rs = stmt.executeQuery(SELECT_QUERY);
		Tag tag;
		MapDeviceAdapter deviceAdapter;
		while ( rs.next() ) {
			tag = tagDictionary.get(rs.getString("TAG_ID"));
			if ( null == tag || tag.getTagType() == ITagConstants.GROUP ) {
				// 태그 키 정보가 일치하지 않거나 테이블 태그일 경우 하드웨어 태그 매핑 없음
				continue;
			}
			
			// A fresh adapter is attached for each row. If a TAG_ID appeared twice, the later
			// row's adapter would replace the earlier one.
			deviceAdapter = new MapDeviceAdapter();
			((DataTag)tag).setDeviceAdapter(deviceAdapter);
			
			deviceAdapter.setDeviceName(rs.getString("DEVICE_ID"));
			deviceAdapter.setDeviceDataType(rs.getInt("DEVICE_DATA_TYPE"));
			deviceAdapter.setArea(rs.getString("MEMORY_BLOCK"));
			deviceAdapter.setAddress(rs.getInt("ADDRESS"));
			deviceAdapter.setBitPosition(rs.getInt("BIT_POSITION"));
			deviceAdapter.setOscillationTime(rs.getInt("OSCILLATION_TIME"));
			// getBigDecimal returns null for an SQL NULL, so the deadband can be null here.
			deviceAdapter.setDeadband(rs.getBigDecimal("DEADBAND"));
			
			deviceAdapter.setConversionType(rs.getInt("CONVERSION_TYPE"));
			// Only three conversion types read extra columns. MINMAX reads all four scale columns,
			// SCALE_OFFSET reads only SCALE_MIN_VAL and SCALE_MAX_VAL, and FOMULA reads only the
			// formula text. NONE, REVERSE or any other value leaves those adapter fields as the
			// adapter was constructed.
			switch ( deviceAdapter.getConversionType() ) {
			case ITagConstants.CONVERSION_MINMAX:
				deviceAdapter.setScaleRawMin(rs.getBigDecimal("SCALE_RAW_MIN_VAL"));
				deviceAdapter.setScaleRawMax(rs.getBigDecimal("SCALE_RAW_MAX_VAL"));
				deviceAdapter.setScaleMin(rs.getBigDecimal("SCALE_MIN_VAL"));
				deviceAdapter.setScaleMax(rs.getBigDecimal("SCALE_MAX_VAL"));
				break;
			case ITagConstants.CONVERSION_FOMULA:
				deviceAdapter.setConversionFomula(rs.getString("CONVERSION_FOMULA"));
				break;
			case ITagConstants.CONVERSION_SCALE_OFFSET:
				deviceAdapter.setScaleMin(rs.getBigDecimal("SCALE_MIN_VAL"));
				deviceAdapter.setScaleMax(rs.getBigDecimal("SCALE_MAX_VAL"));
				break;
			}			
		}
		
		} finally {
			// The result set is closed before the statement, and close failures are only printed,
			// so they don't hide an exception thrown from the read loop.
			try { if ( rs != null ) rs.close(); stmt.close(); } catch ( SQLException e ) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Rewrites the whole table: every row is deleted first and mappings are then inserted from the
	 * dictionary. A tag that is no longer a hardware tag therefore loses its row.
	 */
	public static void save(TagDictionary tagDictionary, Connection conn) throws Exception {
		PreparedStatement deviceDeletePstmt = conn.prepareStatement(DELETE_ALL_QUERY);
		PreparedStatement deviceInsertPstmt= conn.prepareStatement(INSERT_QUERY);
		
		deviceDeletePstmt.executeUpdate();
		
		Iterator<?> tags= tagDictionary.getAllTags();
		Tag tag;
		String tagId;
		
		MapDeviceAdapter deviceAdapter;
		
		while ( tags.hasNext() ) {
			tag = (Tag)tags.next();
			// A non-group tag is cast to DataTag before isHardwareTag is checked.
			if ( tag.getTagType() == ITagConstants.GROUP || !((DataTag)tag).isHardwareTag() ) {
				// 테이블 태그이거나 하드웨어 태그가 아니면 매핑 저장 없음
				continue;
			}
			
			tagId = tag.getKey();
			// Only ADAPTER_TYPE_MAP produces a row. A hardware tag with another adapter type is
			// written nowhere, and the delete above has already removed its old row.
			switch ( ((DataTag)tag).getDeviceAdapter().getDeviceAdapterType() ) {
			case DeviceAdapter.ADAPTER_TYPE_MAP:
				deviceAdapter = (MapDeviceAdapter)((DataTag)tag).getDeviceAdapter();
				
				// DEVICE INSERT
				deviceInsertPstmt.setString(1, tagId);
				deviceInsertPstmt.setString(2, deviceAdapter.getDeviceName());
				deviceInsertPstmt.setInt(3, deviceAdapter.getDeviceDataType());
				deviceInsertPstmt.setString(4, deviceAdapter.getArea());
				deviceInsertPstmt.setInt(5, deviceAdapter.getAddress());
				deviceInsertPstmt.setInt(6, deviceAdapter.getBitPosition());
				deviceInsertPstmt.setInt(7, deviceAdapter.getOscillationTime());
				deviceInsertPstmt.setBigDecimal(8, deviceAdapter.getDeadband());
				
				deviceInsertPstmt.setInt(9, deviceAdapter.getConversionType());
				// A PreparedStatement keeps bound parameters between executions, so each listed
				// conversion type binds all of parameters 10 to 14. The unused ones are set to
				// NULL, which keeps the previous tag's values from leaking into this row.
				switch ( deviceAdapter.getConversionType() ) {
				case ITagConstants.CONVERSION_MINMAX:
					deviceInsertPstmt.setBigDecimal(10, deviceAdapter.getScaleRawMin());
					deviceInsertPstmt.setBigDecimal(11, deviceAdapter.getScaleRawMax());
					deviceInsertPstmt.setBigDecimal(12, deviceAdapter.getScaleMin());
					deviceInsertPstmt.setBigDecimal(13, deviceAdapter.getScaleMax());
					deviceInsertPstmt.setObject(14, null);
					break;
				case ITagConstants.CONVERSION_FOMULA:
					deviceInsertPstmt.setObject(10, null);
					deviceInsertPstmt.setObject(11, null);
					deviceInsertPstmt.setObject(12, null);
					deviceInsertPstmt.setObject(13, null);
					deviceInsertPstmt.setString(14, deviceAdapter.getConversionFomula());
					break;
				case ITagConstants.CONVERSION_SCALE_OFFSET:
					deviceInsertPstmt.setObject(10, null);
					deviceInsertPstmt.setObject(11, null);
					deviceInsertPstmt.setBigDecimal(12, deviceAdapter.getScaleMin());
					deviceInsertPstmt.setBigDecimal(13, deviceAdapter.getScaleMax());
					deviceInsertPstmt.setObject(14, null);
					break;
				case ITagConstants.CONVERSION_NONE:
				case ITagConstants.CONVERSION_REVERSE:
					deviceInsertPstmt.setObject(10, null);
					deviceInsertPstmt.setObject(11, null);
					deviceInsertPstmt.setObject(12, null);
					deviceInsertPstmt.setObject(13, null);
					deviceInsertPstmt.setObject(14, null);
					break;
				}
			
				// One insert runs per qualifying tag, and the following break leaves only the
				// adapter-type switch, not the loop.
				deviceInsertPstmt.executeUpdate();
				break;
			}
		}
		
		// The statements are closed only after the loop finishes, and close failures are printed
		// rather than thrown.
		try { deviceInsertPstmt.close(); deviceDeletePstmt.close(); } catch ( SQLException e ) { e.printStackTrace(); }
	}
}
