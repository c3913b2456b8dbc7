/*
 * Moves drawings between window files or open views and CSV files through HMIDrawingCsvConverter,
 * and writes drawing effects as XML through JAXBHandler. Each CSV conversion creates its own
 * converter and registers this object on it, so propertyChange re-fires the converter's progress
 * events to listeners added with addPropertyChangeListener, along with this class's own start and
 * end events. When ViewList holds an open view for a file, that view's drawing is read or updated.
 * Otherwise the file is loaded from disk with HMIDrawingLoader, or a new drawing is saved with it.
 * Loops over several files return only the last file's outcome.
 */
package com.nortenor.uclair.draw.io;

import com.nortenor.common.file.CsvFileFilter;
import com.nortenor.common.util.JAXBHandler;
import com.nortenor.uclair.draw.HMIDesignView;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.common.ViewList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.List;

public class HMIDrawingImporter implements PropertyChangeListener {
	/**
	 * Holds this importer's listeners and fires two kinds of events to them: its own status events
	 * and the converter events forwarded through propertyChange.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	/** 窗口导出开始状态  */
	public static final String WINDOW_EXPORT_START = "window export start";
	/** 窗口导出结束状态 */
	public static final String WINDOW_EXPORT_END = "window export end";
	/** 窗口导出错误状态 */
	public static final String WINDOW_EXPORT_ERROR = "window export error";
	/** 窗口导出成功状态 */
	public static final String WINDOW_EXPORT_SUCCESS = "window export success";

	/** 窗口导入开始状态  */
	public static final String WINDOW_IMPORT_START = "window import start";
	/** 窗口导入结束状态 */
	public static final String WINDOW_IMPORT_END = "window import end";
	/** 窗口导入错误状态 */
	public static final String WINDOW_IMPORT_ERROR = "window import error";
	/** 窗口导入成功状态 */
	public static final String WINDOW_IMPORT_SUCCESS = "window import success";

	public final static boolean exportToXML(
			ViewList viewList, File[] files, File exportDirectory) {
		return false;
	}

	/**
	 *
	 * 各ドローイングのエフェクトをXMLで保存する。
	 * @param exportDirectory 出力先
	 * @param keys 保存キー
	 * @param drawings ドローイング
	 * @return 最後の保存結果
	 */
	public final static boolean exportToXML(
			File exportDirectory, String[]keys, HMIDrawing[] drawings) {
		boolean result = false;
		// Keys and drawings are paired by index, so drawings needs at least keys.length entries;
		// result ends as the outcome of the last save only, and is false when keys is empty.
		for (int i = 0; i < keys.length; i++) {
			result = JAXBHandler.saveTo(exportDirectory.toURI(), keys[i], drawings[i].getDrawingEffects());
		}
		return result;
	}

	/**
	 * Drawing→CSV変換処理exportToCSV
	 *
	 * @param viewList 画面リスト
	 * @param files 画面ファイルリスト
	 * @param exportDirectory CSVファイル出力ディレクトリ
	 *
	 * @return true 成功
	 */
	public final boolean exportToCSV(ViewList viewList, File[] files, File exportDirectory) {
		boolean result = false;

		for (File winFile: files) {
			HMIDrawing drawing = null;
			// An open view for the file supplies its drawing; otherwise the file is read from
			// disk, serialized form first, with the format-based XML reader as fallback.
			HMIDesignView view = viewList.get(winFile);
			if(view == null){
				drawing = HMIDrawingLoader.loadSerialize(winFile);
				if (null == drawing) {
					drawing = HMIDrawingLoader.loadXml(winFile);
				}
			} else {
				drawing = view.getDrawing();
			}
			// Files that load in neither form are skipped before any start event and leave result
			// unchanged.
			if (null == drawing) {
				continue;
			}

			// 起動イベントの実行↓
			String fileNm = winFile.getName();
			// Drops the last four characters, which fits a dot plus three-letter extension:
			// "main.win" has length 8, so pos is 4 and the output name becomes "main.csv".
			int pos = fileNm.length() - 4;
			this.support.firePropertyChange(WINDOW_EXPORT_START, null, fileNm);
			// 起動イベントの実行↑

			fileNm = fileNm.substring(0, pos) + ".csv";
			File output = new File(exportDirectory, fileNm);
			// A new converter per file, with this importer registered on it so its progress events
			// reach this importer's listeners through propertyChange.
			HMIDrawingCsvConverter converter = new HMIDrawingCsvConverter();
			converter.addPropertyChangeListener(this);
			// Only the last converted file's outcome is returned; an empty files array returns
			// false.
			result = converter.save(drawing, drawing.getDrawingEffects(), output);
		}
		// PropertyChangeSupport suppresses only equal non-null value pairs, so this end event with
		// two nulls does reach listeners.
		this.support.firePropertyChange(WINDOW_EXPORT_END, null, null);
		return result;
	}

	public final static boolean exportToCSV(File exportDirectory, List<File> files) {
		return false;
	}

	/**
	 * CSVファイル読み込み結果書き込み処理csvLoadNSave
	 *
	 * @param winFile 読み込むCSVファイル
	 * @param csvFile 保存先のwinファイル
	 * @param view ビュー
	 *
	 * @return true 成功
	 */
	public final boolean csvLoadNSave(File winFile, File csvFile, HMIDesignView view) {
		HMIDrawing drawing = null;
		// The converter reads from winFile; the loaded content goes into the open view's drawing
		// when a view is given, else into a fresh drawing with the standard formats, and the
		// result is written to csvFile.
		if (null != view) {
			drawing = view.getDrawing();
		} else {
			// 新規ドローイングを生成
			drawing = HMIDrawingLoader.createDrawing();
		}
		boolean result = false;
		HMIDrawingCsvConverter converter = new HMIDrawingCsvConverter();;
		converter.addPropertyChangeListener(this);
		if (null != drawing) {
			result = converter.load(winFile, drawing, drawing.getDrawingEffects());
			if (result) {
				// 読み込み結果を保存
				if (null != view) {
					// An open view writes itself to csvFile and revalidates; any exception turns
					// the result into false.
					try {
						view.write(csvFile);
						view.revalidate();
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				} else {
					// Without a view the fresh drawing is serialized to csvFile together with its
					// effects, then disposed.
					result = HMIDrawingLoader.saveSerialize(csvFile, drawing);
					drawing.dispose();
				}
			}
		}

		return result;
	}

	/**
	 * csvファイルからdrawingを生成して目標Viewに設定する。
	 *
	 * @param csvFile CSVファイル
	 * @param view 目標ビュー
	 *
	 * @return true 成功
	 */
	public final boolean importFromCSV(File csvFile, HMIDesignView view) {
		// CSV File→XML変換インスタンス生成
		HMIDrawing drawing = null;
		boolean isSucess = false;
		HMIDrawingCsvConverter converter = new HMIDrawingCsvConverter();
		converter.addPropertyChangeListener(this);

		// インポート開始イベントの発出
		this.support.firePropertyChange(WINDOW_IMPORT_START, null, csvFile);

		// CSV File→XML変換処理
		drawing = HMIDrawingLoader.createDrawing();
		isSucess = converter.load(csvFile, drawing, drawing.getDrawingEffects());

		// The view is touched only on success, so on failure it keeps its current drawing.
		if(isSucess) {
			view.setDrawing(drawing);
		}
		// インポート終了イベントの発出
		this.support.firePropertyChange(WINDOW_IMPORT_END, null, null);

		return isSucess;

	}

	/**
	 * csvファイル(またはディレクトリ内のcsvファイル)を読み込み、winファイルとして保存する。
	 *
	 * @param csvRoot CSVファイルまたはディレクトリ
	 * @param xmlRoot winファイル出力ディレクトリ
	 * @param viewList ビューリスト
	 *
	 * @return 最後の処理結果
	 */
	public final boolean importFromCSV(File csvRoot, File xmlRoot, ViewList viewList) {
		boolean isSucess = false;
		CsvFileFilter filter = new CsvFileFilter();
		// A single file must pass CsvFileFilter; any other file is ignored, and the end event
		// still fires.
		if (csvRoot.isFile()) {
			if (filter.accept(csvRoot)) {
				String fileNm = csvRoot.getName();
				// "a.csv" gives pos 1 and the target "a.win" in xmlRoot; an open view for that
				// target is passed along, so csvLoadNSave loads into that view and has it write
				// the file.
				int pos = fileNm.length() - 4;
				this.support.firePropertyChange(WINDOW_IMPORT_START, null, csvRoot);
				fileNm = fileNm.substring(0, pos) + ".win";
				File xmlFile = new File(xmlRoot, fileNm);
				isSucess = csvLoadNSave(csvRoot, xmlFile, viewList.get(xmlFile));
			}

		} else if (csvRoot.isDirectory()) {
			// Each matching file is converted in turn; the returned value reflects only the last
			// one, and an empty directory returns false.
			for (File file : csvRoot.listFiles(filter)) {
				if (file.isFile()) {
					String fileNm = file.getName();
					int pos = fileNm.length() - 4;
					this.support.firePropertyChange(WINDOW_IMPORT_START, null, file);
					fileNm = fileNm.substring(0, pos) + ".win";
					File xmlFile = new File(xmlRoot, fileNm);
					isSucess = csvLoadNSave(file, xmlFile, viewList.get(xmlFile));
				}
			}
		}
		this.support.firePropertyChange(WINDOW_IMPORT_END, null, null);
		return isSucess;
	}

	public final static boolean importFromXML(File file,File directory,ViewList viewList) {
		return false;
	}

	public final static boolean importFromXML(File exportFileName,HMIDesignView view) {
		return false;
		}


	/** プロパティ変更のリスナー追加処理させる*/
	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	/** プロパティ変更のリスナー削除処理させる*/
	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Forwards the converter's event object unchanged, so listeners see the converter as the
		// event source.
		support.firePropertyChange(evt);
	}
}
