/*
 * Shared integer codes and event names for the collection classes. The codes cover collection
 * types, logging modes, log file types, trend modes and mean methods. The display names are looked
 * up through CoreConstantsResource by key when the interface is first initialized.
 */
package com.nortenor.uclair.collection;

import resources.CoreConstantsResource;

public interface ICollectionConstants {
	/**
	 * <b>
	 * collection type constant
	 */
	public static final int TYPE_ALARM = 1;
	public static final int TYPE_OPERATION = 2;
	public static final int TYPE_CHANGE = 3;
	/**
	 * Trend types are 16, 32 and 48. TrendDataCollection picks one from its cycle unit, and
	 * CollectionList filters on them.
	 */
	public static final int TYPE_MINUTE_TREND = 16;
	public static final int TYPE_HOUR_TREND = 32;
	public static final int TYPE_DAY_TREND = 48;
	/**
	 * <b>
	 * logging mode and log file type constant
	 */
	public static final int APPEND_MODE = 1;
	/**
	 * DataCollection starts in daily mode.
	 */
	public static final int DAILY_MODE = 2;
	public static final int WEEKLY_MODE = 3;
	public static final int MONTHLY_MODE = 4;
	
	/**
	 * Text is the default file type; trend collections switch to CSV.
	 */
	public static final int TEXT_FILE_TYPE = 0;
	public static final int CSV_FILE_TYPE = 1;
	public static final int XML_FILE_TYPE = 2;
	/**
	 * <b>
	 * collection name constants
	 */
	public static final String ALARM_COLLECTION_NAME = CoreConstantsResource.getString("ICollectionConstants.alarm.title");
	/**
	 * Values depend on the loaded resources and are read once, so later resource changes are not
	 * picked up.
	 */
	public static final String OPERATION_COLLECTION_NAME = CoreConstantsResource.getString("ICollectionConstants.operation.title");
	public static final String CHANGE_COLLECTION_NAME = CoreConstantsResource.getString("ICollectionConstants.datachange.title");
	public static final String TREND_COLLECTION_NAME = CoreConstantsResource.getString("ICollectionConstants.trend.title");
	public static final String TREND_MINUTE_NAME = CoreConstantsResource.getString("ICollectionConstants.trend.minute.title");
	public static final String TREND_HOUR_NAME = CoreConstantsResource.getString("ICollectionConstants.trend.hour.title");
	public static final String TREND_DAY_NAME = CoreConstantsResource.getString("ICollectionConstants.trend.day.title");
	
	/**
	 * <b>trend mode and mean method constants</b>
	 */
	public static final int RAW_DATA_MODE = 1;
	/**
	 * TrendDataCollection starts in raw data mode.
	 */
	public static final int STATISTIC_MODE = 2;
	
	/**
	 * Codes 1 to 7 select how statistic mode combines samples; trend collections default to the
	 * arithmetic mean.
	 */
	public static final int ARITHMETIC_MEAN_METHOD = 1;
	public static final int GEOMETRIC_MEAN_METHOD = 2;
	public static final int HARMONIC_MEAN_METHOD = 3;
	public static final int MEDIAN_METHOD = 4;
	public static final int MODE_METHOD = 5;
	public static final int MAX_VAL_METHOD = 6;
	public static final int MIN_VAL_METHOD = 7;
	
	/*
	 * 컬렉션리스트의 변화를 알리는 이벤트타입
	 * */
	public static final String PROP_COLLECTION_LIST_ADDED = "CollectionList Added";
	public static final String PROP_COLLECTION_LIST_UPDATED = "CollectionList Updated";
	public static final String PROP_COLLECTION_LIST_REMOVED = "CollectionList Removed";
	
	/*
	 * 컬렉션리스트의 내부 컬렉션객체의 변화를 알리는 이벤트타입
	 * */
	public static final String PROP_COLLECTION_ADDED = "Collection Added";
	/**
	 * ADDED and REMOVED carry the collection as the new value with a null old value, while UPDATED
	 * carries the old and new names.
	 */
	public static final String PROP_COLLECTION_UPDATED = "Collection Updated";
	public static final String PROP_COLLECTION_REMOVED = "Collection Removed";
	
	/*
	 * 데이터컬렉션의 이벤트 타입
	 * */
	public static final String PROP_COLLECTION_NAME = "Collection Name";
	
	/*
	 * 데이터컬렉션내에 아이템변화를 알리는 이벤트타입
	 * */
	public static final String PROP_COLLECTION_ITEM_ADDED = "CollectionItem Added";
	/**
	 * Item events carry tag strings; UPDATED has both the old and the new tag.
	 */
	public static final String PROP_COLLECTION_ITEM_UPDATED = "CollectionItem Updated";
	public static final String PROP_COLLECTION_ITEM_REMOVED = "CollectionItem Removed";
}
