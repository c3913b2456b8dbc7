/*
 * Reads and writes tag lists as CSV text under a fixed column header, reporting progress and
 * per-line errors as property change events to listeners added through addPropertyChangeListener.
 * load replaces the inherited list with one tag per converted line. save writes each top-level tag
 * and, for groups, all descendants depth-first right after their parent. Both methods report
 * problems through events instead of throwing, and load still returns true when some lines failed.
 */
package com.nortenor.uclair.tag.io;

import com.nortenor.common.util.CSVFileReader;
import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVLineException;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.io.csv.TagCSVConverter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CsvTagInOutList extends TagInOutList {
	public final static char COMMA = 44;
	/**
	 * Source of every import and export event from this class; TagImporter subscribes itself here
	 * and relays the events to its own listeners.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	/**
	 * Flattens a group in pre-order: the group itself first, then each child in the order of the
	 * getChildren map's values, with nested groups expanded in place.
	 */
	protected List<Tag> groupList(GroupTag tag) {
		List<Tag> list = new LinkedList<Tag>();
		list.add(tag);
		for (Tag gt : tag.getChildren().values()) {
			if (gt.getTagType() == ITagConstants.GROUP)
				list.addAll(groupList((GroupTag) gt));
			else
				list.add(gt);
		}
		return list;
	}

	/**
	 * Writes each child of the group as its own CSV line and recurses into child groups right
	 * after their line, so descendants follow their parent depth-first. The index passed to the
	 * converter and to the progress event is the position in this group's child array, not in the
	 * whole file. A CSVLineException at any depth stops the rest of this group and propagates to
	 * the caller.
	 */
	protected void writeChildren(CSVFileWriter writer, GroupTag tag)
			throws CSVLineException {
		Tag[] children = tag.getChildrenToArray();
		if (null != children) {
			for (int i = 0; i < children.length; i++) {
				writer.writeLine(CSVFileWriter.makeCSVLine(TagCSVConverter
						.convert(i, children[i])));
				// Old value is the sibling count and new value the index; the index is always
				// below the count, so PropertyChangeSupport never drops this event as unchanged.
				support.firePropertyChange(
						TagImporter.CSV_EXPORT_LINE, children.length, i);
				if (children[i].getTagType() == ITagConstants.GROUP)
					writeChildren(writer, (GroupTag) children[i]);
			}
		}
	}

	public CsvTagInOutList() {
	}

	public CsvTagInOutList(List<Tag> list) {
		super(list);
	}

	public CsvTagInOutList(List<Tag> list, TagDictionary dictionary) {
		super(list, dictionary);
	}

	public CsvTagInOutList(TagDictionary dictionary) {
		super(dictionary);
	}

	@Override
	public boolean load(File file) {
		boolean result = false;
		// A missing file returns false, fires no event and leaves the list untouched.
		if (file.exists()) {
			CSVFileReader reader = new CSVFileReader(file);
			if (!reader.start()) {
				this.support.firePropertyChange(
						TagImporter.CSV_IMPORT_ERROR, Integer.valueOf(0),
						file + "의 쓰기모드 열기 작업이 실패했습니다.");
				reader.end();
				return result;
			}
			// The list is replaced only after the reader opened, so a failed open keeps the
			// previous list, which is null after the no-argument constructor.
			list = new LinkedList<Tag>();

			int lineNumber = 0;

			this.support.firePropertyChange(TagImporter.CSV_IMPORT_START,
					null, null);

			String titleString = "TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP";

			String line = null;
			while (null != (line = reader.readLine())) {
				// Any line equal to the header, ignoring case, is skipped wherever it occurs, not
				// only as the first line.
				if (titleString.equalsIgnoreCase(line)) {
					continue;
				}
				lineNumber = reader.getReadLineNumber();
				String[] tokens = CSVFileReader.splitToken(line);
				if (tokens.length > 0) {
					try {
						Tag tag = TagCSVConverter.convert(
								reader.getReadLineNumber(), tokens);
						if (tag != null) {
							list.add(tag);
							this.support.firePropertyChange(
									TagImporter.CSV_IMPORT_LINE, null,
									Integer.valueOf(lineNumber));
						} else
							this.support.firePropertyChange(
									TagImporter.CSV_IMPORT_ERROR,
									Integer.valueOf(lineNumber),
									"정보로 이벤트가 생성되지 못하였습니다.");
					} catch (CSVLineException cle) {
						// Line exceptions are reported with 0 as the old value instead of the line
						// number.
						this.support.firePropertyChange(
								TagImporter.CSV_IMPORT_ERROR,
								Integer.valueOf(0), cle.getMessage());
					} catch (CSVTokenException cte) {
						this.support.firePropertyChange(
								TagImporter.CSV_IMPORT_ERROR,
								Integer.valueOf(lineNumber), cte.getMessage());
					} catch (Exception e) {
						this.support.firePropertyChange(
								TagImporter.CSV_IMPORT_ERROR,
								Integer.valueOf(lineNumber), e.getMessage());
					}
				} else {
					this.support.firePropertyChange(
							TagImporter.CSV_IMPORT_ERROR,
							Integer.valueOf(lineNumber), "정보가 없습니다.");
				}
			}
			reader.end();

			// The new value is the number of tags kept: ten data lines with two failing end with
			// 8, and result is still true.
			this.support.firePropertyChange(TagImporter.CSV_IMPORT_END, null,
					Integer.valueOf(list.size()));
			result = true;
		}
		return result;
	}

	@Override
	public boolean save(File file) {
		boolean result = false;

		CSVFileWriter writer = new CSVFileWriter(file);
		if (!writer.start()) {
			this.support.firePropertyChange(
					TagImporter.CSV_EXPORT_ERROR, Integer.valueOf(0), file
							+ "의 쓰기모드 열기 작업이 실패했습니다.");
			System.out.println(file + "의 쓰기모드 열기 작업이 실패했습니다.");
			writer.end();
			return result;
		}

		// Any exception other than a per-tag CSVLineException, including one from the header line,
		// leaves result false; the finally block also turns a successful run into false when the
		// writer fails to close.
		try {
			writer.writeLine("TAG_TYPE,GROUP,NAME,NODE,DESCRIPTION,INDIRECT,DATA_TYPE,LAST_STATE_SAVE,DATA_LENGTH,DECIMAL_POINT,INIT_VAL,ON_TEXT,OFF_TEXT,MIN_VAL,MAX_VAL,UNIT,RUN_TAG,VAL_CHANGE_TAG,TREND_TAG,MIN_TREND_GROUP,HOUR_TREND_GROUP,DAY_TREND_GROUP,DEV_TAG,DEV_NAME,DEV_TYPE,DEV_DATA_TYPE,DEV_AREA,DEV_ADDR,BIT_POSITION,DEV_ITEM,DEADBAND,OSCILLATION,CONVERSION_TYPE,DEV_MIN,DEV_MAX,CONV_MIN,CONV_MAX,FOMULA,ALARM_TAG,ALM_TEXT,ALM_INHIBIT_TAG,DIG_CONDITION,DIG_LEVEL,DIG_GROUP,ALARM_DEADBAND,HH_ALARM,HH_VAL,HH_LEVEL,HH_GROUP,H_ALARM,H_VAL,H_LEVEL,H_GROUP,L_ALARM,L_VAL,L_LEVEL,L_GROUP,LL_ALARM,LL_VAL,LL_LEVEL,LL_GROUP");

			// For an empty list the old and new values are both 0, so PropertyChangeSupport drops
			// this event and listeners see no start.
			this.support.firePropertyChange(TagImporter.CSV_EXPORT_START,
					Integer.valueOf(0), Integer.valueOf(getList().size()));

			Tag tag = null;
			for (int i = 0; i < getList().size(); i++)
				try {
					tag = getList().get(i);

					writer.writeLine(CSVFileWriter
							.makeCSVLine(TagCSVConverter.convert(i, tag)));
					this.support.firePropertyChange(
							TagImporter.CSV_EXPORT_LINE,
							Integer.valueOf(getList().size()),
							Integer.valueOf(i));
					// A CSVLineException thrown inside writeChildren lands in the catch below,
					// which skips the group's remaining descendants and reports the top-level
					// index i.
					if (tag.getTagType() == ITagConstants.GROUP)
						writeChildren(writer, (GroupTag) tag);
				} catch (CSVLineException cle) {
					this.support.firePropertyChange(
							TagImporter.CSV_EXPORT_ERROR,
							Integer.valueOf(i), cle.getMessage());
				}
			this.support.firePropertyChange(TagImporter.CSV_EXPORT_END,
					null, Integer.valueOf(getList().size()));
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!writer.end())
				result = false;
		}
		return result;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.support.removePropertyChangeListener(listener);
	}
}
