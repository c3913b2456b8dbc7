/*
 * Keeps the single UMS notification setup of an AlarmConfiguration in step with the
 * HM_ALARM_UMS_CFG table, which is treated as holding one row. load parses each row's Y/N flags
 * and filter strings into the configuration's UMSOperation and its SMS and email sub-operations,
 * creating any of these that are absent. save checks whether the table has any row at all. It then
 * either overwrites every row with an unconditioned UPDATE or inserts a new one, turning the
 * filters back into strings through AlarmFilterUtil. In both statements, parameters 4 to 8 carry
 * the SMS settings and 9 to 13 the email settings.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.alarm.EmailOperation;
import com.nortenor.uclair.alarm.SMSOperation;
import com.nortenor.uclair.alarm.UMSOperation;
import com.nortenor.uclair.alarm.filter.AlarmFilterUtil;
import com.nortenor.uclair.project.AlarmConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class HM_ALARM_UMS_CFG_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_ALARM_UMS_CFG";
	/**
	 * Counts all rows with no key condition, so save only learns whether the table is empty.
	 */
	public static final String VERIFY_QUERY = "SELECT COUNT(*) AS EXIST FROM HM_ALARM_UMS_CFG";
	public static final String INSERT_QUERY = "INSERT INTO HM_ALARM_UMS_CFG (UMS_DB_ID, USE_SMS_YN, USE_EMAIL_YN, SMS_ALARM_GROUP_FILTER, SMS_ALARM_LEVEL_FILTER, SMS_ALARM_STATUS_FILTER, SMS_MSG_FORMAT, SMS_TIME_FORMAT, EMAIL_ALARM_GROUP_FILTER, EMAIL_ALARM_LEVEL_FILTER, EMAIL_ALARM_STATUS_FILTER, EMAIL_MSG_FORMAT, EMAIL_TIME_FORMAT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Has no WHERE clause, so running it rewrites every row of the table.
	 */
	public static final String UPDATE_QUERY = "UPDATE HM_ALARM_UMS_CFG SET UMS_DB_ID=?, USE_SMS_YN=?, USE_EMAIL_YN = ?, SMS_ALARM_GROUP_FILTER=?, SMS_ALARM_LEVEL_FILTER=?, SMS_ALARM_STATUS_FILTER=?, SMS_MSG_FORMAT=?, SMS_TIME_FORMAT=?, EMAIL_ALARM_GROUP_FILTER=?, EMAIL_ALARM_LEVEL_FILTER=?, EMAIL_ALARM_STATUS_FILTER=?, EMAIL_MSG_FORMAT=?, EMAIL_TIME_FORMAT=?";
	public static final String DELETE_QUERY = "DELETE FROM HM_ALARM_UMS_CFG";
	
	/**
	 * Every row writes into the same UMSOperation, so when there are several rows the values of
	 * the last one read remain.
	 */
	public static void load(AlarmConfiguration alarmConfiguration, Connection connection) throws Exception{
		Statement statement = connection.createStatement();
		ResultSet resultSet = null;
		try {
		resultSet = statement.executeQuery(SELECT_QUERY);
		UMSOperation umsOperation = alarmConfiguration.getUmsOperation();
		if(null == umsOperation){
			umsOperation = new UMSOperation();
			alarmConfiguration.setUmsOperation(umsOperation);
		}
		while(resultSet.next()){
			umsOperation.setUmsSystemDatabase(resultSet.getString("UMS_DB_ID"));
			// Any value other than Y, compared case-insensitively, turns the channel off.
			boolean use_sms_yn = resultSet.getString("USE_SMS_YN").equalsIgnoreCase("Y");
			umsOperation.setUseSMS(use_sms_yn);
			// When SMS is off, the SMS columns are not read and any existing SMSOperation is left
			// as it was rather than cleared.
			if(use_sms_yn){
				SMSOperation smsOperation = umsOperation.getSmsOperation();
				if(null == smsOperation){
					smsOperation = new SMSOperation();
					umsOperation.setSmsOperation(smsOperation);
				}
				// The group filter is parsed against the configuration passed in, unlike the level
				// and state filters, which take only the column text.
				smsOperation.setGroupFilter(				AlarmFilterUtil.makeGroupFilter(alarmConfiguration, resultSet.getString("SMS_ALARM_GROUP_FILTER")));
				smsOperation.setLevelFilter(				AlarmFilterUtil.makeLevelFilter(resultSet.getString("SMS_ALARM_LEVEL_FILTER")));
				smsOperation.setStateFilter(				AlarmFilterUtil.makeStateFilter(resultSet.getString("SMS_ALARM_STATUS_FILTER") ));
				smsOperation.setMessageFormat(			resultSet.getString("SMS_MSG_FORMAT"));
				smsOperation.setTimeFormat(					resultSet.getString("SMS_TIME_FORMAT"));
			}
			boolean use_email_yn = resultSet.getString("USE_EMAIL_YN").equalsIgnoreCase("Y");
			umsOperation.setUseEmail(use_email_yn);
			// Same handling as the SMS branch, reading the EMAIL_ columns instead.
			if(use_email_yn){
				EmailOperation emailOperation = umsOperation.getEmailOperation();
				if(null == emailOperation){
					emailOperation = new EmailOperation();
					umsOperation.setEmailOperation(emailOperation);
				}
				emailOperation.setGroupFilter(			AlarmFilterUtil.makeGroupFilter(alarmConfiguration, resultSet.getString("EMAIL_ALARM_GROUP_FILTER")));
				emailOperation.setLevelFilter(			AlarmFilterUtil.makeLevelFilter(resultSet.getString("EMAIL_ALARM_LEVEL_FILTER")));
				emailOperation.setStateFilter(			AlarmFilterUtil.makeStateFilter(resultSet.getString("EMAIL_ALARM_STATUS_FILTER") ));
				emailOperation.setMessageFormat(		resultSet.getString("EMAIL_MSG_FORMAT"));
				emailOperation.setTimeFormat(				resultSet.getString("EMAIL_TIME_FORMAT"));
			}
		}
				
		} finally {
		// The result set is still null if the query itself threw, hence the check before closing
		// it.
		try {
			if (resultSet != null) resultSet.close();
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Reads the UMSOperation from the configuration and writes it out; the presence test covers
	 * the whole table, not a particular UMS_DB_ID.
	 */
	public static void save(AlarmConfiguration alarmConfiguration, Connection connection) throws Exception {
		
		PreparedStatement verifyStatement = connection.prepareStatement(VERIFY_QUERY);		
		PreparedStatement updateStatement = null;
		PreparedStatement insertStatement = null;
		try {
		updateStatement = connection.prepareStatement(UPDATE_QUERY);
		insertStatement = connection.prepareStatement(INSERT_QUERY);
		
		ResultSet resultSet = null;
		boolean isExist = false;
		
		resultSet = verifyStatement.executeQuery();
		
		// COUNT(*) always yields one row, so the result of next() is not checked.
		resultSet.next();
		isExist = (resultSet.getInt("EXIST") > 0);
		try {
			resultSet.close();
		} catch (SQLException e) {
		}
		
		UMSOperation umsOperation = alarmConfiguration.getUmsOperation();		
		// With at least one row present, the unconditioned UPDATE overwrites all rows, including
		// UMS_DB_ID itself.
		if(isExist){
			updateStatement.setString(1, umsOperation.getUmsSystemDatabase());
			updateStatement.setString(2, umsOperation.isUseSMS() ? "Y":"N");
			updateStatement.setString(3, umsOperation.isUseEmail() ? "Y" : "N");
			// A disabled channel stores NULL in its five columns; load skips those columns when
			// the flag is N, so the NULLs are never parsed.
			if(umsOperation.isUseSMS()){
				SMSOperation smsOperation = umsOperation.getSmsOperation();
				updateStatement.setString(4, AlarmFilterUtil.makeGroupFilterString(smsOperation.getGroupFilter()));
				updateStatement.setString(5, AlarmFilterUtil.makeLevelFilterString(smsOperation.getLevelFilter()));
				updateStatement.setString(6, AlarmFilterUtil.makeStateFilterString(smsOperation.getStateFilter()));
				updateStatement.setString(7, smsOperation.getMessageFormat());
				updateStatement.setString(8, smsOperation.getTimeFormat());
				
			}else{
				updateStatement.setString(4, null);
				updateStatement.setString(5, null);
				updateStatement.setString(6, null);
				updateStatement.setString(7, null);
				updateStatement.setString(8, null);
			}
			if(umsOperation.isUseEmail()){
				EmailOperation emailOperation = umsOperation.getEmailOperation();
				updateStatement.setString(9, AlarmFilterUtil.makeGroupFilterString(emailOperation.getGroupFilter()));
				updateStatement.setString(10, AlarmFilterUtil.makeLevelFilterString(emailOperation.getLevelFilter()));
				updateStatement.setString(11, AlarmFilterUtil.makeStateFilterString(emailOperation.getStateFilter()));
				updateStatement.setString(12, emailOperation.getMessageFormat());
				updateStatement.setString(13, emailOperation.getTimeFormat());
			}else{
				updateStatement.setString(9, null);
				updateStatement.setString(10, null);
				updateStatement.setString(11, null);
				updateStatement.setString(12, null);
				updateStatement.setString(13, null);
			}
			// Prints the driver's text form of the statement to standard output before running it.
			System.out.println(updateStatement.toString());
			updateStatement.executeUpdate();
			
		}else{
			String umsDatabaseId= umsOperation.getUmsSystemDatabase();
			// Without a UMS database id nothing is inserted, so an empty table stays empty and
			// save returns without error.
			if(umsDatabaseId != null)
			{
			insertStatement.setString(1, umsDatabaseId);
			insertStatement.setString(2, umsOperation.isUseSMS() ? "Y":"N");
			insertStatement.setString(3, umsOperation.isUseEmail() ? "Y" : "N");
				
			// Same column mapping as the update branch: 4 to 8 for SMS and 9 to 13 for email, NULL
			// when the channel is off.
			if(umsOperation.isUseSMS()){
				SMSOperation smsOperation = umsOperation.getSmsOperation();
				insertStatement.setString(4, AlarmFilterUtil.makeGroupFilterString(smsOperation.getGroupFilter()));
				insertStatement.setString(5, AlarmFilterUtil.makeLevelFilterString(smsOperation.getLevelFilter()));
				insertStatement.setString(6, AlarmFilterUtil.makeStateFilterString(smsOperation.getStateFilter()));
				insertStatement.setString(7, smsOperation.getMessageFormat());
				insertStatement.setString(8, smsOperation.getTimeFormat());
				
			}else{
				insertStatement.setString(4, null);
				insertStatement.setString(5, null);
				insertStatement.setString(6, null);
				insertStatement.setString(7, null);
				insertStatement.setString(8, null);
			}
			if(umsOperation.isUseEmail()){
				EmailOperation emailOperation = umsOperation.getEmailOperation();
				insertStatement.setString(9, AlarmFilterUtil.makeGroupFilterString(emailOperation.getGroupFilter()));
				insertStatement.setString(10, AlarmFilterUtil.makeLevelFilterString(emailOperation.getLevelFilter()));
				insertStatement.setString(11, AlarmFilterUtil.makeStateFilterString(emailOperation.getStateFilter()));
				insertStatement.setString(12, emailOperation.getMessageFormat());
				insertStatement.setString(13, emailOperation.getTimeFormat());
			}else{
				insertStatement.setString(9, null);
				insertStatement.setString(10, null);
				insertStatement.setString(11, null);
				insertStatement.setString(12, null);
				insertStatement.setString(13, null);
			}
			System.out.println(insertStatement.toString());
			insertStatement.executeUpdate();
			}
		}
			
		} finally {
		// The statements are closed here in the finally block; insert and update may be null if
		// preparing them failed, while verifyStatement was prepared before the try.
		try {
			verifyStatement.close();
			if (insertStatement != null) insertStatement.close();
			if (updateStatement != null) updateStatement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}
}
