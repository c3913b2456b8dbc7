/*
 * Moves HMI event definitions between the HM_EVENT_LIST table and an in-memory EventDictionary, in
 * both directions. load reads every row, finds the node's EventGroupList and the group for the
 * row's numeric event type, then either refreshes an event already registered there or builds a
 * new tag-, alarm- or time-driven event and adds it to that group. save first gathers the events
 * of the three groups of each node into one table, then for each event asks the database whether a
 * row with the same node, group ID and event ID exists, and binds an UPDATE or an INSERT to match.
 * Start and end times travel as 14-digit yyyyMMddHHmmss text and day selections as strings of 0
 * and 1, converted by the two private helpers at the end.
 */
package com.nortenor.uclair.project.loader;

import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.event.AlarmDrivenEvent;
import com.nortenor.uclair.event.EventGroup;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;
import com.nortenor.uclair.project.EventDictionary;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * <p>Title: HM_EVENT_LIST_Loader</p>
 * <p>Description: HMI Event 정보를 DBIM으로 부터 읽어오는 클래스이다</p>
 */
public class HM_EVENT_LIST_Loader {


    /**
     * QUERY
     */

    /** Event fetch Query */
    public static final String SELECT_QUERY =
        "SELECT * FROM HM_EVENT_LIST";

    /**
     * Twenty placeholders in column order: the three key columns first, then description, type,
     * code, inhibit tag, condition tag, the cycle columns at 9 to 11, comparator, compared value,
     * alarm type and the time-event columns at 15 to 20. The insert branch of save binds by this
     * order, which is not the order of UPDATE_QUERY, so a column added here must be renumbered
     * there separately.
     */
    public static final String INSERT_QUERY =
        "INSERT INTO HM_EVENT_LIST (NODE_ID, EVENT_GROUP_ID, EVENT_ID" +
        ", EVENT_DESCRIPTION, EVENT_TYPE" +
        ", EVENT_CODE, INHIBIT_TAG_ID, EVENT_TAG_ID" +
        ", CYCLIC_EXECUTE_YN, EXECUTE_CYCLE, EXECUTE_CYCLE_UNIT" +
        ", EVENT_CONDITION, CONDITION_COMPARED_VAL, EVENT_ALARM_TYPE" +
        ", TIME_EVENT_MODE" +
        ", TIME_EVENT_STARTTIME, TIME_EVENT_ENDTIME" +
        ", TIME_EVENT_WEEK_SCHEDULE, TIME_EVENT_MONTH_SCHEDULE, TIME_EVENT_LASTDAY_MONTH_YN" +
        ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Seventeen SET placeholders followed by the three-part key at 18 to 20. Here the cycle
     * columns sit at 3 to 5, ahead of the script code at 6, so they are bound once before the
     * per-type switch in the update branch of save.
     */
    public static final String UPDATE_QUERY =
        "UPDATE HM_EVENT_LIST SET EVENT_DESCRIPTION = ?, EVENT_TYPE = ?" +
        ", CYCLIC_EXECUTE_YN = ?, EXECUTE_CYCLE = ?, EXECUTE_CYCLE_UNIT = ?" +
        ", EVENT_CODE = ?, INHIBIT_TAG_ID = ?, EVENT_TAG_ID = ?" +
        ", EVENT_CONDITION = ?, CONDITION_COMPARED_VAL = ?, EVENT_ALARM_TYPE = ?" +
        ", TIME_EVENT_MODE = ?" +
        ", TIME_EVENT_STARTTIME = ?, TIME_EVENT_ENDTIME = ?" +
        ", TIME_EVENT_WEEK_SCHEDULE = ?, TIME_EVENT_MONTH_SCHEDULE = ?, TIME_EVENT_LASTDAY_MONTH_YN = ?" +
        " WHERE NODE_ID = ? AND EVENT_GROUP_ID = ? AND EVENT_ID = ? ";

    /**
     * Removes the single row matching the same node, group ID and event ID triple that the update
     * and existence check use as the key.
     */
    public static final String DELETE_QUERY =
        "DELETE FROM HM_EVENT_LIST WHERE NODE_ID = ? AND EVENT_GROUP_ID = ? AND EVENT_ID = ?";

    /**
     * Always returns one row whose EXIST column holds the number of rows matching the key; save
     * reads only that count to choose between UPDATE_QUERY and INSERT_QUERY.
     */
    private static final String VERIFY_QUERY =
        "SELECT COUNT(*) AS EXIST FROM HM_EVENT_LIST WHERE NODE_ID = ? AND EVENT_GROUP_ID = ? AND EVENT_ID = ?";


    /**
     * HM_EVENT_LIST 의 Event 정보를 읽어 Event Dictionary에 반영한다
     * @param eventDictionary
     * @param conn
     * @throws Exception
     */
    public static void load(EventDictionary eventDictionary, Connection conn) throws Exception{

        // 쿼리 실행
        Statement st = conn.createStatement();
        // Every row of the table is read, including rows for nodes the dictionary does not know;
        // those rows are dropped in the loop below, not in SQL.
        ResultSet rs = st.executeQuery(SELECT_QUERY);

        try {
        // Each row either updates the event that getEvent already finds in its group or creates
        // and adds a new one, so loading the same rows again refreshes the registered objects
        // instead of adding a second copy.
        while (rs.next()) {

            /** Event 할당을 위한 Event 구분,타입 **/
            String nodeName  = rs.getString("NODE_ID");
            String eventName = rs.getString("EVENT_ID");
            // The numeric EVENT_TYPE, not the EVENT_GROUP_ID text, selects both the target group
            // and the switch branch below.
            int eventType    = rs.getInt("EVENT_TYPE");

            IHMIEvent event = null;
            boolean isExist = false;

            /** 기 할당여부 검사 **/
            EventGroupList eventGroupList = eventDictionary.getEventGroupList(nodeName);
            // A row whose node has no EventGroupList in the dictionary is skipped silently; load
            // never creates node entries, it only fills groups that already exist.
            if(null == eventGroupList) continue;

            // A type value for which the node has no group is skipped here too, before any other
            // column of the row is read.
            EventGroup eventGroup = eventGroupList.getEventGroup(eventType);
            if(null == eventGroup) continue;

            // Node에 기 할당된 Event인지 검사
            event = eventGroup.getEvent(eventName);
            // A found event is later cast to the subclass of the row's type, so the object
            // registered under that name must belong to that class.
            if(null != event){
                isExist = true;
            }

            // 기본정보 취득
            String eventDescription = rs.getString("EVENT_DESCRIPTION");
            String inhibitTagName   = rs.getString("INHIBIT_TAG_ID");
            // Any flag other than Y, compared without regard to case, marks the event as not
            // cyclic.
            boolean isCyclic        = rs.getString("CYCLIC_EXECUTE_YN").equalsIgnoreCase("Y");
            String scriptCode       = rs.getString("EVENT_CODE");;
            TagDrivenEvent tagDrivenEvent = null;
            AlarmDrivenEvent alarmDrivenEvent = null;
            TimeDrivenEvent timeDrivenEvent = null;

            // Type별 Event 할당
            switch(eventType){
            // Tag Driven Event
            case IHMIEvent.TYPE_DATACHANGE:
                // 기 할당시
                if(isExist){
                    // Existing tag-driven event: description, script, inhibit tag and cyclic flag
                    // are overwritten from the row, while its node and name stay as they were.
                    tagDrivenEvent = (TagDrivenEvent)event;
                    tagDrivenEvent.setDescription(eventDescription);
                    tagDrivenEvent.setScriptCode(scriptCode);
                    tagDrivenEvent.setInhibitTagName(inhibitTagName);
                    tagDrivenEvent.setCyclic(isCyclic);
                    // Cyclic Option
                    if(isCyclic){
                        // Cycle and unit are read only for cyclic rows, so a row with N leaves an
                        // existing event with whatever cycle values it held before.
                        tagDrivenEvent.setCycle(rs.getInt("EXECUTE_CYCLE"));
                        tagDrivenEvent.setCycleUnit(rs.getInt("EXECUTE_CYCLE_UNIT"));
                    }
                    tagDrivenEvent.setScriptCode(scriptCode);

                    // An attached condition is updated in place, keeping the same object; only
                    // when the event has none is a new TagValueCondition built and attached.
                    if(null != tagDrivenEvent.getCondition()){
                        // Condition
                        tagDrivenEvent.getCondition().setComparator(rs.getInt("EVENT_CONDITION"));
                        tagDrivenEvent.getCondition().setConditionSource(rs.getString("EVENT_TAG_ID"));
                        tagDrivenEvent.getCondition().setComparedValue(rs.getDouble("CONDITION_COMPARED_VAL"));
                    }else{
                        TagValueCondition tagValueCondition = new TagValueCondition();
                        // Condition
                        tagValueCondition.setComparator(rs.getInt("EVENT_CONDITION"));
                        tagValueCondition.setConditionSource(rs.getString("EVENT_TAG_ID"));
                        tagValueCondition.setComparedValue(rs.getDouble("CONDITION_COMPARED_VAL"));
                        // Event Driven Condition 할당
                        tagDrivenEvent.setCondition(tagValueCondition);
                    }


                }else{
                    // Event 생성
                    tagDrivenEvent = new TagDrivenEvent();
                    // New tag-driven event: node and event names come from the row's key columns,
                    // and the event is added to the group only after its condition is filled in.
                    tagDrivenEvent.setNodeName(nodeName);
                    tagDrivenEvent.setName(eventName);
                    // 설명
                    tagDrivenEvent.setDescription(eventDescription);
                    tagDrivenEvent.setScriptCode(scriptCode);
                    // 저지
                    tagDrivenEvent.setInhibitTagName(inhibitTagName);
                    // Cyclic Option
                    tagDrivenEvent.setCyclic(isCyclic);
                    if(isCyclic){
                        tagDrivenEvent.setCycle(rs.getInt("EXECUTE_CYCLE"));
                        tagDrivenEvent.setCycleUnit(rs.getInt("EXECUTE_CYCLE_UNIT"));
                    }
                    tagDrivenEvent.setScriptCode(scriptCode);
                    // Condition
                    TagValueCondition tagValueCondition = new TagValueCondition();
                    // Condition
                    tagValueCondition.setComparator(rs.getInt("EVENT_CONDITION"));
                    tagValueCondition.setConditionSource(rs.getString("EVENT_TAG_ID"));
                    tagValueCondition.setComparedValue(rs.getDouble("CONDITION_COMPARED_VAL"));
                    // Event Driven Condition 할당
                    tagDrivenEvent.setCondition(tagValueCondition);

                    // 할당
                    eventGroup.add(tagDrivenEvent);
                }
                break;

             // Alarm Driven Event
            case IHMIEvent.TYPE_ALARM:
                // 기 할당시
                if(isExist){
                    // Existing alarm-driven event follows the tag-driven path, except that its
                    // condition takes the alarm type from EVENT_ALARM_TYPE instead of a compared
                    // value.
                    alarmDrivenEvent = (AlarmDrivenEvent)event;
                    alarmDrivenEvent.setDescription(eventDescription);
                    alarmDrivenEvent.setScriptCode(scriptCode);
                    alarmDrivenEvent.setInhibitTagName(inhibitTagName);
                    alarmDrivenEvent.setCyclic(isCyclic);
                    // Cyclic Option
                    if(isCyclic){
                        alarmDrivenEvent.setCycle(rs.getInt("EXECUTE_CYCLE"));
                        alarmDrivenEvent.setCycleUnit(rs.getInt("EXECUTE_CYCLE_UNIT"));
                    }
                    alarmDrivenEvent.setScriptCode(scriptCode);

                    // Same choice as for tag-driven events: update the attached condition in
                    // place, or build an AlarmStateCondition when none is attached.
                    if(null != alarmDrivenEvent.getCondition()){
                        // Condition
                        alarmDrivenEvent.getCondition().setComparator(rs.getInt("EVENT_CONDITION"));
                        alarmDrivenEvent.getCondition().setConditionSource(rs.getString("EVENT_TAG_ID"));
                        alarmDrivenEvent.getCondition().setSatisfiedAlarmType(rs.getInt("EVENT_ALARM_TYPE"));
                    }else{
                        AlarmStateCondition alarmStateCondition = new AlarmStateCondition();
                        // Condition
                        alarmStateCondition.setComparator(rs.getInt("EVENT_CONDITION"));
                        alarmStateCondition.setConditionSource(rs.getString("EVENT_TAG_ID"));
                        alarmStateCondition.setSatisfiedAlarmType(rs.getInt("EVENT_ALARM_TYPE"));
                        // Event Driven Condition 할당
                        alarmDrivenEvent.setCondition(alarmStateCondition);
                    }
                }else{
                    // Event 생성
                    alarmDrivenEvent = new AlarmDrivenEvent();
                    // A new alarm-driven event is filled the same way as a new tag-driven one,
                    // with an AlarmStateCondition, and added to the group last.
                    alarmDrivenEvent.setNodeName(nodeName);
                    alarmDrivenEvent.setName(eventName);
                    // 설명
                    alarmDrivenEvent.setDescription(eventDescription);
                    alarmDrivenEvent.setScriptCode(scriptCode);
                    // 저지
                    alarmDrivenEvent.setInhibitTagName(inhibitTagName);
                    // Cyclic Option
                    alarmDrivenEvent.setCyclic(isCyclic);
                    if(isCyclic){
                        alarmDrivenEvent.setCycle(rs.getInt("EXECUTE_CYCLE"));
                        alarmDrivenEvent.setCycleUnit(rs.getInt("EXECUTE_CYCLE_UNIT"));
                    }
                    alarmDrivenEvent.setScriptCode(scriptCode);

                    // Condition
                    AlarmStateCondition alarmStateCondition = new AlarmStateCondition();
                    // Condition
                    alarmStateCondition.setComparator(rs.getInt("EVENT_CONDITION"));
                    alarmStateCondition.setConditionSource(rs.getString("EVENT_TAG_ID"));
                    alarmStateCondition.setSatisfiedAlarmType(rs.getInt("EVENT_ALARM_TYPE"));
                    // Event Driven Condition 할당
                    alarmDrivenEvent.setCondition(alarmStateCondition);

                    // 할당
                    eventGroup.add(alarmDrivenEvent);
                }
                break;

            // Time Driven Event
            case IHMIEvent.TYPE_TIME:
                // 기 할당시
                if(isExist){
                    // Time-driven events get no condition here; instead they take a mode, a start
                    // time, an optional end time and day schedules from the row.
                    timeDrivenEvent = (TimeDrivenEvent)event;
                    timeDrivenEvent.setDescription(eventDescription);
                    timeDrivenEvent.setScriptCode(scriptCode);
                    timeDrivenEvent.setInhibitTagName(inhibitTagName);

                    // 수행타입
                    timeDrivenEvent.setMode(rs.getInt("TIME_EVENT_MODE"));

                    // 시작/종료시간
                    timeDrivenEvent.setStartTime(getConvertCalendar(rs.getString("TIME_EVENT_STARTTIME")));
                    // The start time set above is null when the column is null or not in
                    // yyyyMMddHHmmss form, since getConvertCalendar returns null in both cases.
                    timeDrivenEvent.setCyclic(isCyclic);
                    // Cyclic Option
                    if(isCyclic){
                        timeDrivenEvent.setCycle(rs.getInt("EXECUTE_CYCLE"));
                        timeDrivenEvent.setCycleUnit(rs.getInt("EXECUTE_CYCLE_UNIT"));
                        // The end time is read only together with the cycle, so for a row with N
                        // an existing event keeps any end time it already had.
                        timeDrivenEvent.setEndTime(getConvertCalendar(rs.getString("TIME_EVENT_ENDTIME")));
                    }

                    // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    String weekString = rs.getString("TIME_EVENT_WEEK_SCHEDULE");
                    // Character i of the week text sets dailyBits[i] when it is 1; for example
                    // 0100010 selects Monday and Friday under the index table above, and text
                    // shorter than seven characters leaves the remaining days false.
                    boolean[] dailyBits = new boolean[7];
                    for(int i=0, length=weekString.length(); i<length; i++){
                        dailyBits[i] = (weekString.charAt(i) == '1' ? true : false);
                    }
                    timeDrivenEvent.setDailyBits(dailyBits);

                    // 요일지정2 [0-30]
                    String monthString = rs.getString("TIME_EVENT_MONTH_SCHEDULE");
                    // The month text is read the same way into 31 positions, 0 to 30, and any
                    // character other than 1 gives false.
                    boolean[] monthBits = new boolean[31];
                    for(int i=0, length=monthString.length(); i<length; i++){
                        monthBits[i] = (monthString.charAt(i) == '1' ? true : false);
                    }
                    timeDrivenEvent.setMonthlyBits(monthBits);

                    // 요일지정3
                    timeDrivenEvent.setEveryLastDay(rs.getString("TIME_EVENT_LASTDAY_MONTH_YN").equalsIgnoreCase("Y"));

                }else{
                    // Event 생성
                    timeDrivenEvent = new TimeDrivenEvent();
                    // A new time-driven event goes through the same reads as the update branch and
                    // is added to the group only after its schedule is set.
                    timeDrivenEvent.setNodeName(nodeName);
                    timeDrivenEvent.setName(eventName);
                    // 설명
                    timeDrivenEvent.setDescription(eventDescription);
                    timeDrivenEvent.setScriptCode(scriptCode);
                    // 저지
                    timeDrivenEvent.setInhibitTagName(inhibitTagName);

                    // 수행타입
                    timeDrivenEvent.setMode(rs.getInt("TIME_EVENT_MODE"));

                    // 시작/종료시간
                    timeDrivenEvent.setStartTime(getConvertCalendar(rs.getString("TIME_EVENT_STARTTIME")));
                    timeDrivenEvent.setCyclic(isCyclic);
                    // Cyclic Option
                    if(isCyclic){
                        timeDrivenEvent.setCycle(rs.getInt("EXECUTE_CYCLE"));
                        timeDrivenEvent.setCycleUnit(rs.getInt("EXECUTE_CYCLE_UNIT"));
                        timeDrivenEvent.setEndTime(getConvertCalendar(rs.getString("TIME_EVENT_ENDTIME")));
                    }

                    // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    String weekString = rs.getString("TIME_EVENT_WEEK_SCHEDULE");
                    boolean[] dailyBits = new boolean[7];
                    for(int i=0, length=weekString.length(); i<length; i++){
                        dailyBits[i] = (weekString.charAt(i) == '1' ? true : false);
                    }
                    timeDrivenEvent.setDailyBits(dailyBits);

                    // 요일지정2 [0-30]
                    String monthString = rs.getString("TIME_EVENT_MONTH_SCHEDULE");
                    boolean[] monthBits = new boolean[31];
                    for(int i=0, length=monthString.length(); i<length; i++){
                        monthBits[i] = (monthString.charAt(i) == '1' ? true : false);
                    }
                    timeDrivenEvent.setMonthlyBits(monthBits);

                    // 요일지정3
                    timeDrivenEvent.setEveryLastDay(rs.getString("TIME_EVENT_LASTDAY_MONTH_YN").equalsIgnoreCase("Y"));

                    // 할당
                    eventGroup.add(timeDrivenEvent);
                }
                break;
            // A type matching none of the three cases moves on to the next row without touching
            // the dictionary.
            default:
                continue;
            }/** End of switch **/

        }/** End of while **/
        } finally {
            // Both the result set and the statement are closed even when a row throws, and an
            // error while closing is swallowed so any exception from the loop still propagates.
            try { rs.close(); } catch (SQLException e) {}
            try { st.close(); } catch (SQLException e) {}
        }

    }/** End of method **/









    /**
     * Event Dictionary를 저장한다
     * @param eventDictionary
     * @param conn
     * @throws Exception
     */
    public static void save(EventDictionary eventDictionary, Connection conn) throws Exception{

        // The existence check is prepared once and rebound for every event, while each UPDATE or
        // INSERT gets its own statement that is closed after it runs.
        PreparedStatement checkStatement = conn.prepareStatement(VERIFY_QUERY);
        PreparedStatement saveStatement = null;
        ResultSet rs = null;

        // Event 색인 테이블
        Hashtable eventTable = new Hashtable();
        // First pass: the events of the tag, alarm and time groups of every node go into one
        // Hashtable, so when two events produce the same key only the one put last is written.
        for(String nodeName : eventDictionary.getEventGroupMap().keySet()){

            EventGroupList eventGroupList = eventDictionary.getEventGroupList(nodeName);
            EventGroup eventGroup = null;
            IHMIEvent[] eventEnumBuffer = null;

            // Tag Driven Event
            eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_DATACHANGE);
            eventEnumBuffer = eventGroup.toArray();
            for(int j=0, count=eventEnumBuffer.length; j<count ; j++){
                // For an event named E1 in group G of node N the key is N.G.E1; the group part
                // comes from EventGroup.getName, while the database key bound below uses
                // EVENT_TYPES.
                eventTable.put(eventEnumBuffer[j].getNodeName() + "." + eventGroup.getName() + "." + eventEnumBuffer[j].getName(), eventEnumBuffer[j]);
            }

            // Alarm Driven Event
            eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_ALARM);
            eventEnumBuffer = eventGroup.toArray();
            for(int j=0, count=eventEnumBuffer.length; j<count ; j++){
                eventTable.put(eventEnumBuffer[j].getNodeName() + "." + eventGroup.getName() + "." + eventEnumBuffer[j].getName(), eventEnumBuffer[j]);
            }

            // Time Driven Event
            eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_TIME);
            eventEnumBuffer = eventGroup.toArray();
            for(int j=0, count=eventEnumBuffer.length; j<count ; j++){
                eventTable.put(eventEnumBuffer[j].getNodeName() + "." + eventGroup.getName() + "." + eventEnumBuffer[j].getName(), eventEnumBuffer[j]);
            }
        }

        // Event Insert or Update
        Iterator eventIter = eventTable.keySet().iterator();
        String keyString = null;
        IHMIEvent event = null;
        boolean isExist = false;
        // Second pass: a Hashtable key set has no defined order, so rows are checked and written
        // in no particular sequence.
        while(eventIter.hasNext()){
            keyString = (String)eventIter.next();
            event = (IHMIEvent)eventTable.get(keyString);

            // 기 존재여부 검사
            checkStatement.setString(1, event.getNodeName());
            // The group ID column holds the EVENT_TYPES text for the event's numeric type, the
            // same value the insert branch binds, so the check and the later write address the
            // same row key.
            checkStatement.setString(2, IHMIEvent.EVENT_TYPES[event.getEventType()]);
            checkStatement.setString(3, event.getName());

            // The result set is closed right after the count is read because the same check
            // statement is executed again for the next event.
            rs = checkStatement.executeQuery();
            rs.next();
            // COUNT(*) always yields one row, so next() is called without testing its result; any
            // count above zero selects the update branch.
            isExist = rs.getInt("EXIST") > 0 ? true : false;

            if(null != rs)try{rs.close();}catch(SQLException ignored){}

            // Event 객체 타입별 분류.
            int eventType = event.getEventType();

            if(isExist){
                // Update branch: parameters follow UPDATE_QUERY, where description, type, cyclic
                // flag, cycle, unit and script are common to all event types and bound before the
                // switch.
                saveStatement = conn.prepareStatement(UPDATE_QUERY);
                saveStatement.setString(1, event.getDescription());      // 설명
                saveStatement.setInt(2, event.getEventType());          // 타입
                // The cyclic flag is written as Y or N, matching the Y test load applies when
                // reading it back.
                saveStatement.setString(3, (event.isCyclic() ? "Y" : "N"));  // 반복수행
                saveStatement.setInt(4, event.getCycle());              // 주기
                saveStatement.setInt(5, event.getCycleUnit());          // 주기단위
                // Oracle takes the script as a CLOB; other drivers take it as a plain string.
                if(saveStatement instanceof oracle.jdbc.OraclePreparedStatement) ((oracle.jdbc.OraclePreparedStatement)saveStatement).setStringForClob(6, event.getScriptCode());
                else saveStatement.setString(6, event.getScriptCode());


                // Type별 쿼리 분류
                switch(eventType){
                // Tag Driven Event
                case IHMIEvent.TYPE_DATACHANGE:
                    // Tag-driven rows fill the condition tag, comparator and compared value, and
                    // bind null to the alarm-type and all time-event columns.
                    TagDrivenEvent tagDrivenEvent = (TagDrivenEvent)event;
                    saveStatement.setString(7,  tagDrivenEvent.getInhibitTagName()); // Inhibit Tag ID
                    saveStatement.setString(8,  tagDrivenEvent.getCondition().getConditionSource());  // Tag Source
                    saveStatement.setInt(9,     tagDrivenEvent.getCondition().getComparator());  // Compared 연산자
                    saveStatement.setDouble(10, tagDrivenEvent.getCondition().getComparedValue()); // Compared 값
                    saveStatement.setObject(11, null); // Alarm 발생타입
                    saveStatement.setObject(12, null); // 수행타입
                    saveStatement.setObject(13, null); // 시작일시
                    saveStatement.setObject(14, null); // 종료일시
                    saveStatement.setObject(15, null); // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    saveStatement.setObject(16, null); // 요일지정2
                    saveStatement.setObject(17, null); // 요일지정3
                    break;

                // Alarm Driven Event
                case IHMIEvent.TYPE_ALARM:
                    // Alarm-driven rows bind the alarm type at 11 and null for the compared value
                    // and the time-event columns.
                    AlarmDrivenEvent alarmDrivenEvent = (AlarmDrivenEvent)event;
                    saveStatement.setString(7,  alarmDrivenEvent.getInhibitTagName());  // Inhibit Tag ID
                    saveStatement.setString(8,  alarmDrivenEvent.getCondition().getConditionSource());  // Tag Source Type
                    saveStatement.setInt(9,     alarmDrivenEvent.getCondition().getComparator());   // Compared 연산자
                    saveStatement.setObject(10, null); // Compared 값
                    saveStatement.setInt(11,    alarmDrivenEvent.getCondition().getSatisfiedAlarmType());       // Alarm 발생타입
                    saveStatement.setObject(12, null); // 수행타입
                    saveStatement.setObject(13, null); // 시작일시
                    saveStatement.setObject(14, null); // 종료일시
                    saveStatement.setObject(15, null); // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    saveStatement.setObject(16, null); // 요일지정2
                    saveStatement.setObject(17, null); // 요일지정3
                    break;

                // Time Driven Event
                case IHMIEvent.TYPE_TIME:
                    // Time-driven rows bind null to every condition column and fill mode, start
                    // and end times and the three schedule columns.
                    TimeDrivenEvent timeDrivenEvent = (TimeDrivenEvent)event;
                    saveStatement.setString(7,  timeDrivenEvent.getInhibitTagName());  // Inhibit Tag ID
                    saveStatement.setObject(8,  null);  // Tag Source Type
                    saveStatement.setObject(9,  null);  // Compared 연산자
                    saveStatement.setObject(10, null);  // Compared 값
                    saveStatement.setObject(11, null);  // Alarm 발생타입
                    saveStatement.setInt(12, timeDrivenEvent.getMode());       // 수행타입
                    // Times are written as 14-digit yyyyMMddHHmmss text, the pattern
                    // getConvertCalendar parses on load, and a missing time is stored as null.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

                    if(null != timeDrivenEvent.getStartTime()){
                        saveStatement.setString(13, formatter.format(timeDrivenEvent.getStartTime().getTime())); // 시작일시
                    }else{
                        saveStatement.setObject(13, null); // 시작일시
                    }

                    if(null != timeDrivenEvent.getEndTime()){
                        saveStatement.setString(14, formatter.format(timeDrivenEvent.getEndTime().getTime())); // 종료일시
                    }else{
                        saveStatement.setObject(14, null); // 종료일시
                    }

                    // The boolean arrays are written as 0/1 strings by getConvertBits, the reverse
                    // of the character loops in load.
                    saveStatement.setString(15, getConvertBits(timeDrivenEvent.getDailyBits())); // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    saveStatement.setString(16, getConvertBits(timeDrivenEvent.getMonthlyBits())); // 요일지정2
                    saveStatement.setString(17, (timeDrivenEvent.isEveryLastDay() ? "Y" : "N")); // 요일지정3
                    break;

                default:
                }/** End of switch **/

                // The WHERE clause key is bound last, at 18 to 20, with the same values the
                // existence check used.
                saveStatement.setString(18, event.getNodeName());           // Node ID
                saveStatement.setString(19, IHMIEvent.EVENT_TYPES[event.getEventType()]);     // Event 그룹 ID
                saveStatement.setString(20, event.getName());   // Event ID


            }else{
                // Insert branch: parameters follow INSERT_QUERY, with the key first and the cycle
                // fields at 9 to 11 bound inside each case instead of before the switch.
                saveStatement = conn.prepareStatement(INSERT_QUERY);
                saveStatement.setString(1, event.getNodeName());           // Node ID
                saveStatement.setString(2, IHMIEvent.EVENT_TYPES[eventType]);     // Event 그룹 ID
                saveStatement.setString(3, event.getName());   // Event ID
                saveStatement.setString(4, event.getDescription());     // 설명
                // The event type is stored as its number, while the group ID two columns earlier
                // stores the EVENT_TYPES text for that same number.
                saveStatement.setInt(5, eventType);         // Event Type
                // Oracle takes the script as a CLOB; other drivers take it as a plain string.
                if(saveStatement instanceof oracle.jdbc.OraclePreparedStatement) ((oracle.jdbc.OraclePreparedStatement)saveStatement).setStringForClob(6, event.getScriptCode());
                else saveStatement.setString(6, event.getScriptCode());


                // Type별 쿼리 분류
                switch(eventType){
                // Tag Driven Event
                case IHMIEvent.TYPE_DATACHANGE:
                    TagDrivenEvent tagDrivenEvent = (TagDrivenEvent)event;
                    saveStatement.setString(7,  tagDrivenEvent.getInhibitTagName()); // Inhibit Tag ID
                    saveStatement.setString(8,  tagDrivenEvent.getCondition().getConditionSource());  // Tag Source
                    // Cycle and unit are written whether or not the event is cyclic, unlike load,
                    // which reads them back only for Y rows.
                    saveStatement.setString(9, (tagDrivenEvent.isCyclic() ? "Y" : "N")); // Cyclic 여부
                    saveStatement.setInt(10, tagDrivenEvent.getCycle());       // 수행주기
                    saveStatement.setInt(11, tagDrivenEvent.getCycleUnit());   // 수행단위
                    saveStatement.setInt(12,    tagDrivenEvent.getCondition().getComparator());   // Compared 연산자
                    saveStatement.setDouble(13, tagDrivenEvent.getCondition().getComparedValue()); // Compared 값
                    saveStatement.setObject(14, null); // Alarm 발생타입
                    saveStatement.setObject(15, null); // 수행타입
                    saveStatement.setObject(16, null); // 시작일시
                    saveStatement.setObject(17, null); // 종료일시
                    saveStatement.setObject(18, null); // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    saveStatement.setObject(19, null); // 요일지정2
                    saveStatement.setObject(20, null); // 요일지정3
                    break;

                // Alarm Driven Event
                case IHMIEvent.TYPE_ALARM:
                    // Alarm-driven rows mirror the update branch shifted by the insert order:
                    // comparator at 12, null compared value at 13, alarm type at 14.
                    AlarmDrivenEvent alarmDrivenEvent = (AlarmDrivenEvent)event;
                    saveStatement.setString(7,  alarmDrivenEvent.getInhibitTagName());  // Inhibit Tag ID
                    saveStatement.setString(8,  alarmDrivenEvent.getCondition().getConditionSource());  // Tag Source Type
                    saveStatement.setString(9,  (alarmDrivenEvent.isCyclic() ? "Y" : "N"));  // Cyclic 여부
                    saveStatement.setInt(10, alarmDrivenEvent.getCycle());       // 수행주기
                    saveStatement.setInt(11, alarmDrivenEvent.getCycleUnit());   // 수행단위
                    saveStatement.setInt(12,    alarmDrivenEvent.getCondition().getComparator());   // Compared 연산자
                    saveStatement.setObject(13, null); // Compared 값
                    saveStatement.setInt(14,    alarmDrivenEvent.getCondition().getSatisfiedAlarmType());       // Alarm 발생타입
                    saveStatement.setObject(15, null); // 수행타입
                    saveStatement.setObject(16, null); // 시작일시
                    saveStatement.setObject(17, null); // 종료일시
                    saveStatement.setObject(18, null); // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    saveStatement.setObject(19, null); // 요일지정2
                    saveStatement.setObject(20, null); // 요일지정3
                    break;

                // Time Driven Event
                case IHMIEvent.TYPE_TIME:
                    TimeDrivenEvent timeDrivenEvent = (TimeDrivenEvent)event;
                    // Time-driven rows bind the inhibit tag and cycle fields, null for the
                    // condition columns, and mode, times and schedules at 15 to 20.
                    saveStatement.setString(7,  timeDrivenEvent.getInhibitTagName());  // Inhibit Tag ID
                    saveStatement.setObject(8,  null);  // Tag Source Type
                    saveStatement.setString(9,  (timeDrivenEvent.isCyclic() ? "Y" : "N"));  // Cyclic 여부
                    saveStatement.setInt(10, timeDrivenEvent.getCycle());       // 수행주기
                    saveStatement.setInt(11, timeDrivenEvent.getCycleUnit());   // 수행단위
                    saveStatement.setObject(12, null);  // Compared 연산자
                    saveStatement.setObject(13, null);  // Compared 값
                    saveStatement.setObject(14, null);  // Alarm 발생타입
                    saveStatement.setInt(15, timeDrivenEvent.getMode());       // 수행타입
                    // Start and end times follow the same yyyyMMddHHmmss or null handling as the
                    // update branch, here at parameters 16 and 17.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

                    if(null != timeDrivenEvent.getStartTime()){
                        saveStatement.setString(16, formatter.format(timeDrivenEvent.getStartTime().getTime())); // 시작일시
                    }else{
                        saveStatement.setObject(16, null); // 시작일시
                    }

                    if(null != timeDrivenEvent.getEndTime()){
                        saveStatement.setString(17, formatter.format(timeDrivenEvent.getEndTime().getTime())); // 종료일시
                    }else{
                        saveStatement.setObject(17, null); // 종료일시
                    }

                    saveStatement.setString(18, getConvertBits(timeDrivenEvent.getDailyBits())); // 요일지정1 [0:일요일/1:월요일/2:화요일/3:수요일/4:목요일/5:금요일/6:토요일]
                    saveStatement.setString(19, getConvertBits(timeDrivenEvent.getMonthlyBits())); // 요일지정2
                    saveStatement.setString(20, (timeDrivenEvent.isEveryLastDay() ? "Y" : "N")); // 요일지정3
                    break;

                default:
                }/** End of switch **/
            }

            // executeUpdate returns the number of affected rows, which is one when the keyed row
            // was updated or inserted.
            boolean isOK = (1 == saveStatement.executeUpdate() ? true : false);

            // The statement is closed once per event because the next event may need the other
            // query.
            if(null != saveStatement)try{saveStatement.close();}catch(SQLException ignored){}

        }/** End of while **/

        // The check statement is closed only after every collected event has been written.
        if(null != checkStatement)try{checkStatement.close();}catch(SQLException ignored){}

    }/** End of method **/




    /**
     * boolean 타입인 Bits를 String Text로 변환한다
     * @param bits
     * @return
     */
    private static String getConvertBits(boolean[] bits){
        // Each element becomes one character, so {true, false, true} gives 101 and the text is as
        // long as the array, which is 7 for days and 31 for month days when the arrays were built
        // by load.
        StringBuffer buffer = new StringBuffer();
        for(boolean bit : bits){
            if(bit)
                buffer.append("1");
            else
                buffer.append("0");
        }
        return buffer.toString();
    }






    /**
     * Parses 14-digit yyyyMMddHHmmss text into a Calendar from Calendar.getInstance, returning
     * null for null text and for text the formatter rejects.
     */
    private static Calendar getConvertCalendar(String timeText){
        if(null!=timeText){
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            try{
                // A parse error is swallowed and control falls through to the null return below.
                calendar.setTime(formatter.parse(timeText));
                return calendar;
            }catch(ParseException ignored){
            }finally{
                formatter = null;
            }
        }

        // Reached for null input or a failed parse; load passes the null on as the event's start
        // or end time, and save later writes it back as a null column.
        return null;
    }


}/** End of Class **/
