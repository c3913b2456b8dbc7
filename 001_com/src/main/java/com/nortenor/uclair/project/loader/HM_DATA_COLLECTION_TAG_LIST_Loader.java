/*
 * Reads and writes the tag membership of data collections, one HM_DATA_COLLECTION_TAG_LIST row per
 * node, collection, type and tag. load resolves each row to a collection that must already exist
 * in the DataCollectionConfiguration and appends the tag to it. save walks every node's
 * collections and batches one insert per tag.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.collection.DataCollection;
import com.nortenor.uclair.collection.ICollectionConstants;
import com.nortenor.uclair.project.DataCollectionConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class HM_DATA_COLLECTION_TAG_LIST_Loader {
	public static final String SELECT_QUERY = "SELECT * FROM HM_DATA_COLLECTION_TAG_LIST";
	public static final String INSERT_QUERY = "INSERT INTO HM_DATA_COLLECTION_TAG_LIST (NODE_ID, COLLECTION_NAME, COLLECTION_TYPE, TAG_ID) VALUES (?, ?, ?, ?)";

	/**
	 * Collections are matched as in HM_DATA_COLLECTION_CFG_Loader: one alarm, operation or change
	 * collection per node, and trends by COLLECTION_NAME. Nothing is created here.
	 */
	public static void load(DataCollectionConfiguration dataCollectionConf, Connection connection) throws Exception {
		try (Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery(SELECT_QUERY)) {
		while(rs.next()) {
			String nodeId			= rs.getString("NODE_ID");
			String collectionName	= rs.getString("COLLECTION_NAME");
			int colletionType		= rs.getInt("COLLECTION_TYPE");
			String tagID			= rs.getString("TAG_ID");

			CollectionList collectionList = dataCollectionConf.getCollectionList(nodeId);
			// Rows for a node that has no CollectionList are skipped rather than creating one.
			if(null == collectionList) continue;

			DataCollection dataCollection = null;
			switch(colletionType) {
			case ICollectionConstants.TYPE_ALARM:
				dataCollection = collectionList.getAlarmCollection();
				break;
			case ICollectionConstants.TYPE_OPERATION:
				dataCollection = collectionList.getOperationCollection();
				break;
			case ICollectionConstants.TYPE_CHANGE:
				dataCollection = collectionList.getChangeCollection();
				break;
			case ICollectionConstants.TYPE_MINUTE_TREND:
			case ICollectionConstants.TYPE_HOUR_TREND:
			case ICollectionConstants.TYPE_DAY_TREND:
				dataCollection = collectionList.getTrendDataCollection(collectionName);
				break;
			}

			if(null != dataCollection) {
				// A row whose type is unknown or whose collection is missing is dropped; otherwise
				// tags are appended in the order the rows are read.
				dataCollection.addCollectionTag(tagID);
			}
		}
		}
	}

	/**
	 * Each collection's tag list becomes rows that share the collection's node, name and type and
	 * differ only in TAG_ID.
	 */
	public static void save(DataCollectionConfiguration dataCollectionConf, Connection connection) throws Exception {
		PreparedStatement statement = connection.prepareStatement(INSERT_QUERY);

		boolean isExist = false;
		for(CollectionList collectionList : dataCollectionConf.getAllCollectionList()) {
			String nodeID = collectionList.getName();

			for(DataCollection dataCollection : collectionList.getAllCollections()) {
				String collectionName	= dataCollection.getCollectionName();
				int type				= dataCollection.getType();
				List<String> collectionList2	= dataCollection.getCollectionList();

				for(String tagID : collectionList2) {
					statement.setString(1, nodeID);
					statement.setString(2, collectionName);
					statement.setInt(3, type);
					statement.setString(4, tagID);
					statement.addBatch();
				}

				if(collectionList2.size() > 0)
					isExist	= true;
			}

			// Rows are sent per node: the batch is executed after a node's collections have been
			// walked, once isExist has been set by some collection with at least one tag.
			if(isExist)
				statement.executeBatch();
		}

		try {
			statement.close();
		} catch(SQLException ee){
			ee.printStackTrace();
		}
	}
}
