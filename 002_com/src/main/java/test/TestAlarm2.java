/*
 * Swing panel that shows alarms from the runtime alarm queue in a two-column table.
 * setSystemResourceManager does nothing at design time. Otherwise it sizes the columns, sets up
 * the state and type filters, registers the panel as a queue listener and loads the alarms already
 * queued. Add, remove and update events must pass both filters before they change the model, and
 * an update that no longer passes removes its row. dispose unregisters the listener.
 */
package test;

import com.nortenor.uclair.alarm.filter.AlarmStateFilter;
import com.nortenor.uclair.alarm.filter.AlarmTypeFilter;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.object.IAlarmTable;
import com.nortenor.uclair.listeners.AlarmDataQueueListener;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class TestAlarm2 extends JPanel implements HMIDOMStorableBean, AlarmDataQueueListener, IAlarmTable {
	private static final long serialVersionUID = 1L;
	
	private JScrollPane jScrollPane = null;
	private JTable table = null;
	/**
	 * 테스트 alarm을 위한 모델
	 */
	private TestAalrmModel tableModel = null;
	
	/**
	 * Holds the version read in readExternal; writeExternal always writes 1.
	 */
	private long serializedVersion;
	
	/**
	 *  알람 데이터를 받아오는 {@link AlarmDataQueue}.
	 */
	private transient AlarmDataQueue alarmDataQueue;
	
	/**
	 * Both filters are checked on every queue event and are set up in setSystemResourceManager.
	 */
	private AlarmStateFilter stateFilter = new AlarmStateFilter();
	private AlarmTypeFilter typeFilter = new AlarmTypeFilter();

	/**
	 * This is the default constructor
	 */
	public TestAlarm2() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Fill 1 is GridBagConstraints.BOTH, and with both weights at 1.0 the scroll pane fills
		// the panel as it resizes.
		gridBagConstraints.fill = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridx = 0;
		this.setSize(517, 312);
		this.setLayout(new GridBagLayout());
		this.add(getJScrollPane(), gridBagConstraints);
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// Building the table here also creates tableModel, so the model exists once the
			// constructor returns.
			jScrollPane.setViewportView(getTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getTable() {
		if (table == null) {
			tableModel = new TestAalrmModel();
			table = new JTable(tableModel);
		}
		return table;
	}

	@Override
	public void dispose() {
		// The queue stays null until setSystemResourceManager has run, for example at design time.
		if (alarmDataQueue != null)
			alarmDataQueue.removeAlarmDataQueueListener(this);
	}

	@Override
	public void setScriptEngineManager(EngineManager scriptEngine) {
		
	}

	@Override
	public void setSystemResourceManager(SystemResourceManager sysResource) {
		if (Beans.isDesignTime())
			return;
		
		TableColumnModel tableColumnModel = table.getColumnModel();
		TableColumn column = null;
		
		// The arise-time column gets 100 px of preferred width and the alarm column 450 px.
		tableColumnModel.getColumn(0).setPreferredWidth(100);
		tableColumnModel.getColumn(1).setPreferredWidth(450);
		
		stateFilter.setAllowedAriseState(true);
		
		typeFilter.setAllowedAlarmType(0x00);
		typeFilter.addAllowedAlarmType(31);
		typeFilter.addAllowedAlarmType(32);
		typeFilter.addAllowedAlarmType(128);

		typeFilter.addAllowedAlarmType(64);
		typeFilter.addAllowedAlarmType(256);
		
		// The queue is kept so that dispose can unregister this listener.
		alarmDataQueue = sysResource.getAlarmDataQueue();
		
		
		// The listener is registered, then the existing alarms are read. The snapshot goes through
		// alarmDataAdded, so it passes the same filters as live events.
		alarmDataQueue.addAlarmDataQueueListener(this);
		List<AlarmData> alarmDataList = alarmDataQueue.getAllData(false);
		
		setAlarmDataQueue(alarmDataList);
	}
	
	private void setAlarmDataQueue(List<AlarmData> datas){
		System.out.println("AlarmDataQueue 에서 값을 가져옵니다.");
		
		if(null != datas) {
			for(AlarmData data : datas) {
				// Skips alarms already in the model, such as one delivered by the listener between
				// registration and the snapshot, so no row is duplicated.
				if(tableModel.containsAlarmData(data))
					continue;
				alarmDataAdded(data);
				System.out.println("AlarmDataQueue 에서 추가 : " + data);
			}
		}
		System.out.println("AlarmDataQueue 에서 값을 가져오기가 끝났습니다.");
	}

	@Override
	public void readExternal(ObjectInput arg0) throws IOException,
			ClassNotFoundException {
		// Reads the version long written by writeExternal.
		serializedVersion = arg0.readLong();
	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {
		arg0.writeLong(1);
	}

	@Override
	public void read(DOMInput in) throws IOException {
		
	}

	@Override
	public void write(DOMOutput out) throws IOException {
		
	}

	public boolean ackAllData() {
		return false;
	}

	public boolean ackSelectedData() {
		return false;
	}

	public List<AlarmData> getAllData() {
		return null;
	}

	public List<AlarmData> getSelectedAlarmData() {
		return null;
	}

	public void setBackground(int row, int column, int nHAlign) {
		
	}

	public void setForeground(int row, int column, int nHAlign) {
		
	}

	public Object getCellValue(int row, int column) {
		return null;
	}

	public int getColumnCount() {
		return 0;
	}

	public int getRowCount() {
		return 0;
	}

	public int getSelectedColumn() {
		return 0;
	}

	public int getSelectedRow() {
		return 0;
	}

	public void alarmDataAdded(AlarmData alarmData) {
		// An alarm is shown only if it passes both the state filter and the type filter.
		alarmDataAdded(stateFilter.isPass(alarmData) && typeFilter.isPass(alarmData), alarmData);
	}
	
	public void alarmDataAdded(boolean match, AlarmData alarmData){
		if(match) {
			Color fgColor = Color.BLACK;
			tableModel.addAlarmData(alarmData, fgColor);
			System.out.println("TestAlarm alarmDataAdded - : " + alarmData);
		}
		// The table is refreshed even when the alarm was filtered out.
		tableModel.fireTableDataChanged();
	}

	public void alarmDataRemoved(AlarmData alarmData) {
		alarmDataRemoved(stateFilter.isPass(alarmData) && typeFilter.isPass(alarmData), alarmData);		
	}
	
	public synchronized void alarmDataRemoved(boolean match, AlarmData alarmData){
		if(match) {
			// Removes every equal row; -1 means none matched, so no further refresh is made.
			int rowLine = tableModel.removeAlarmData(alarmData);
			
			if(-1 != rowLine) {
				int columnCnt = table.getColumnCount();
				
				tableModel.fireTableDataChanged();
			}
		}
	}

	public void alarmDataUpdated(AlarmData alarmData) {
		// Passes to alarmUpdated, which also drops a row whose alarm no longer passes the filters.
		alarmUpdated(stateFilter.isPass(alarmData) && typeFilter.isPass(alarmData), alarmData);
	}
	
	public synchronized void alarmUpdated(boolean match, AlarmData alarmData){
		if(match) {
			Color fgColor = Color.BLACK;
			// Replaces the equal row in place; an updated alarm not already in the model is not
			// added.
			tableModel.updateAlarmData(alarmData, fgColor);
		}
		else if(tableModel.containsAlarmData(alarmData)) {
			// An alarm that no longer passes the filters is dropped from the table.
			tableModel.removeAlarmData(alarmData);
		}
		
		// updateAlarmData fires no event itself, so this refresh makes the change visible.
		tableModel.fireTableDataChanged();
	}
	
}
