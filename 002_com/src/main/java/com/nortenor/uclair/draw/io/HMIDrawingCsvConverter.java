/*
 * Converts an HMI drawing to and from a CSV file: its window, script, security and move
 * properties, plus its tree of figures and their effects. save writes a property header line, one
 * property value line and a fixed figure header line. It then writes one line per top-level
 * figure; each group or symbol line is followed by its children, depth-first, and a closing marker
 * line holding the container ID and type -12 for a group or -13 for a symbol. load reads the same
 * layout with one shared reader, and the child loaders recurse, consuming lines until they reach
 * the matching marker. Results go into fresh property objects and lists, and these are copied into
 * the drawing only after a property value line has parsed without error. Progress and errors go to
 * registered listeners as property change events rather than as exceptions to the caller.
 */
package com.nortenor.uclair.draw.io;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.util.CSVFileReader;
import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVLineException;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.common.util.GeneralCSVConvertUtil;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIDrawingMoveProperty;
import com.nortenor.uclair.draw.HMIDrawingScriptProperty;
import com.nortenor.uclair.draw.HMIDrawingSecurityProperty;
import com.nortenor.uclair.draw.HMIDrawingWindowProperty;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.draw.figure.HMIGroupFigure;
import com.nortenor.uclair.draw.figure.HMISymbolFigure;
import com.nortenor.uclair.draw.io.csv.EffectCsvConverter;
import com.nortenor.uclair.draw.io.csv.FigureCsvConverter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;

/**
 * convertRect, convertColor, convertBooleanArray and isValidToken are not defined here and are
 * called unqualified, so they come from GeneralCSVConvertUtil.
 */
public class HMIDrawingCsvConverter extends GeneralCSVConvertUtil {
	public static final String COMMA = ",";

	// 1행
	public static final String PROPERTY_HEADER = "BOUNDS" + COMMA // 1
			+ "WINDOW_MODE" + COMMA // 2
			+ "SHOW_TITLE" + COMMA // 3
			+ "TITLE" + COMMA // 4
			+ "TITLE_BAR_PROP" + COMMA // 5
			+ "BACK_COLOR" + COMMA // 6
			+ "IMAGE_NAME" + COMMA // 7
			+ "IMAGE_ARRANGE" + COMMA // 8
			+ "USE_OPEN_SCRIPT" + COMMA // 9
			+ "OPEN_SCRIPT" + COMMA // 10
			+ "OPEN_SCRIPT_CYCLE" + COMMA // 11
			+ "USE_CLOSE_SCRIPT" + COMMA // 12
			+ "CLOSE_SCRIPT" + COMMA // 13
			+ "REGION_CODE";

	/**
	 * Column names used to label CSVTokenException. It holds 14 names, ending at REGION_CODE,
	 * which carries the user level; the four move values written after it have no entry, so
	 * indexes 14 to 17 fall outside this array.
	 */
	public static final String[] PROPERTY_TOKENS = CSVFileReader.splitToken(PROPERTY_HEADER);

	/**
	 * Both counters are reset at the start of each save or load call. Only lines handled at the
	 * top level are counted; child lines and end markers read or written by the recursive helpers
	 * are not.
	 */
	private int exportLineNumber = 0;
	private int importLineNumber = 0;

	/**
	 * Listeners receive "window import success", "window import error", "window export success"
	 * and "window export error" events from load and save.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	protected boolean loadEffect(EffectList list, int objectType, String[] tokens) throws CSVTokenException {
		return true;
	}

	/**
	 * Builds the single property value line with 18 values. Optional columns are still followed by
	 * their separators, so every value sits at the fixed index that loadDrawingProperty expects.
	 * tokenCount tracks the column being written so a failure can be labelled.
	 */
	protected boolean saveDrawingProperty(CSVFileWriter csvFileWriter, int lineNumber, HMIDrawing model)
			throws CSVTokenException {

		HMIDrawingWindowProperty windowProperty = model.getWindowProperty();
		HMIDrawingScriptProperty scriptProperty = model.getScriptProperty();
		HMIDrawingSecurityProperty securityProperty = model.getSecurityProperty();
		HMIDrawingMoveProperty moveProperty = model.getMoveProperty();

		int tnIndex = 0;
		int tokenCount = 0;

		StringBuffer lineBuffer = new StringBuffer();
		try {

			// BOUNDS
			lineBuffer.append(convertRect(windowProperty.getBounds())).append(COMMA);
			tokenCount++;

			// WINDOW_MODE
			lineBuffer.append(windowProperty.getWindowMode()).append(COMMA);
			tokenCount++;

			// SHOW_TITLE
			lineBuffer.append(windowProperty.isShowTitleBar()).append(COMMA);
			tokenCount++;

			// With the title bar hidden, TITLE and TITLE_BAR_PROP are both left empty, e.g.
			// "...,false,,,<color>,...", and the loader keeps the defaults for them.
			if (windowProperty.isShowTitleBar()) {
				// TITLE
				if (windowProperty.getTitle() != null) {
					lineBuffer.append(CSVFileWriter.makeCSVToken(windowProperty.getTitle()));
				}
				lineBuffer.append(COMMA);
				tokenCount++;

				// TITLE_BAR_PROP
				lineBuffer.append(convertBooleanArray(windowProperty.getTitleBarProperty())).append(COMMA);
				tokenCount++;
			} else {
				lineBuffer.append(COMMA).append(COMMA);
				tokenCount += 2;
			}

			// BACK_COLOR
			lineBuffer.append(convertColor(windowProperty.getBackgroundColor())).append(COMMA);
			tokenCount++;

			// IMAGE_NAME
			String imgName = windowProperty.getImageName();
			// A blank or null image name empties both IMAGE_NAME and IMAGE_ARRANGE; on load, an
			// invalid name token makes the reader skip the arrange column as well.
			if (null == imgName || imgName.trim().isEmpty()) {
				lineBuffer.append(COMMA).append(COMMA);
				tokenCount += 2;
			} else {
				// IMAGE_NAME
				lineBuffer.append(CSVFileWriter.makeCSVToken(imgName)).append(COMMA);
				tokenCount++;

				// IMAGE_ARRANGE
				lineBuffer.append(windowProperty.getImageArrangeStyle()).append(COMMA);
				tokenCount++;
			}

			// USE_OPEN_SCRIPT
			lineBuffer.append(scriptProperty.isUseOpenScript()).append(COMMA);
			tokenCount++;
			// With the open script off, the script and cycle columns stay empty; on load, the two
			// columns are skipped without being parsed.
			if (scriptProperty.isUseOpenScript()) {
				// OPEN_SCRIPT
				lineBuffer.append(CSVFileWriter.makeCSVToken(scriptProperty.getOpenScript())).append(COMMA);
				tokenCount++;

				// OPEN_SCRIPT_CYCLE
				lineBuffer.append(scriptProperty.getOpenScriptCycle()).append(COMMA);
				tokenCount++;
			} else {
				lineBuffer.append(COMMA).append(COMMA);
				tokenCount += 2;
			}

			// USE_CLOSE_SCRIPT
			lineBuffer.append(scriptProperty.isUseCloseScript()).append(COMMA);
			tokenCount++;
			if (scriptProperty.isUseCloseScript()) {
				// CLOSE_SCRIPT
				lineBuffer.append(CSVFileWriter.makeCSVToken(scriptProperty.getCloseScript()));
			}
			// The separator is added whether or not the close script was written, so REGION_CODE
			// stays at index 13.
			lineBuffer.append(COMMA);
			tokenCount++;

			// 화면 사용 등급
			int useLevel = securityProperty.getUserLevel();
			// Only levels 1 to 10 are written. Any other value leaves the column empty, and
			// loadDrawingProperty then keeps the default level.
			if (useLevel >= 1 && useLevel <= 10) {
				lineBuffer.append(useLevel);
			}
			lineBuffer.append(COMMA);
			tokenCount++;

			// 화면이동
			lineBuffer.append(moveProperty.getExpansionEvent()).append(COMMA);
			// Move settings follow: expansion event, expansion window, reduce event and reduce
			// window, at indexes 14 to 17.
			tokenCount++;
			lineBuffer.append(CSVFileWriter.makeCSVToken(moveProperty.getExpansionWindow())).append(COMMA);
			tokenCount++;
			lineBuffer.append(moveProperty.getReduceEvent()).append(COMMA);
			tokenCount++;
			// The last value has no trailing comma, so the line ends here.
			lineBuffer.append(CSVFileWriter.makeCSVToken(moveProperty.getReduceWindow()));

			return csvFileWriter.writeLine(lineBuffer.toString());
		} catch (Exception e) {
			// tokenCount is the index of the column being appended when the failure happened; it
			// is used to pick the header name and is passed as the index.
			throw new CSVTokenException(tokenCount, PROPERTY_TOKENS[tokenCount], null, e);
		}
	}

	/**
	 * Reads the value line into the given property objects by fixed column index, mirroring
	 * saveDrawingProperty. Any failure is rethrown with the index and text of the current column.
	 */
	protected boolean loadDrawingProperty(int lineNumber, String lineData, HMIDrawingWindowProperty windowProperty,
			HMIDrawingScriptProperty scriptProperty,
			HMIDrawingSecurityProperty securityProperty,
			HMIDrawingMoveProperty moveProperty) throws CSVLineException, CSVTokenException {
		String[] tokens = CSVFileReader.splitToken(lineData);

		// 값의 오류를 체크하기 위한 임시 변수들.
		int ti = 0;
		// ts always holds the token being parsed, so a failure can report the offending text along
		// with its index.
		String ts = null;

		// A short line shows up as an index out of bounds, which the catch below wraps like any
		// parse error.
		try {
			ts = tokens[ti];
			windowProperty.setBounds(convertRect(ts));
			ti++;

			ts = tokens[ti];
			windowProperty.setWindowMode(Integer.parseInt(ts));
			ti++;

			ts = tokens[ti];
			windowProperty.setShowTitleBar(Boolean.parseBoolean(ts));
			ti++;

			ts = tokens[ti];
			// Optional columns are applied only when isValidToken accepts them; a rejected column
			// leaves the default of the fresh property object.
			if (isValidToken(ts)) {
				windowProperty.setTitle(ts);
			}
			ti++;

			ts = tokens[ti];
			if (isValidToken(ts)) {
				windowProperty.setTitleBarProperty(convertBooleanArray(ts));
			}
			ti++;

			ts = tokens[ti];
			if (isValidToken(ts)) {
				windowProperty.setBackgroundColor(convertColor(ts));
			}
			ti++;

			// Both branches leave ti at 7, the IMAGE_ARRANGE column, so the increment below lands
			// on USE_OPEN_SCRIPT at 8 either way.
			ts = tokens[ti];
			if (isValidToken(ts)) {
				windowProperty.setImageName(ts);
				ti++;

				ts = tokens[ti];
				windowProperty.setImageArrangeStyle(Integer.parseInt(ts));
			} else {
				ti++;
			}

			ti++;
			ts = tokens[ti];
			scriptProperty.setUseOpenScript(Boolean.parseBoolean(ts));
			// Enabled reads OPEN_SCRIPT at 9 and the cycle at 10; disabled jumps straight to 10.
			// Either way the next increment reaches USE_CLOSE_SCRIPT at 11.
			if (scriptProperty.isUseOpenScript()) {
				ti++;
				ts = tokens[ti];
				scriptProperty.setOpenScript(ts);
				ti++;
				ts = tokens[ti];
				scriptProperty.setOpenScriptCycle(Integer.parseInt(ts));
			} else {
				ti += 2;
			}

			ti++;
			ts = tokens[ti];
			scriptProperty.setUseCloseScript(Boolean.parseBoolean(ts));
			// The CLOSE_SCRIPT token at 12 is read even when unused, so ti stays aligned for
			// REGION_CODE at 13.
			ti++;
			ts = tokens[ti];
			if (scriptProperty.isUseCloseScript()) {
				scriptProperty.setCloseScript(ts);
			}

			// 화면의 등급
			ti++;
			ts = tokens[ti];
			// An empty level keeps the default; a non-empty one must parse as an int or the whole
			// line fails.
			if (!ts.trim().isEmpty()) {
				securityProperty.setUserLevel(Integer.parseInt(ts));
			}

			// 화면이동: the four move values follow REGION_CODE. A line that ends at REGION_CODE
			// keeps the default move settings.
			if (tokens.length > ti + 4) {
				// With ti at 13, the guard needs at least 18 tokens. These steps then read indexes
				// 14 to 17.
				ti++;
				ts = tokens[ti];
				moveProperty.setExpansionEvent(Integer.parseInt(ts));
				ti++;
				ts = tokens[ti];
				moveProperty.setExpansionWindow(ts);
				ti++;
				ts = tokens[ti];
				moveProperty.setReduceEvent(Integer.parseInt(ts));
				ti++;
				ts = tokens[ti];
				moveProperty.setReduceWindow(ts);
			}
		} catch (Exception e) {
			// Failures in the move columns have ti of 14 or more, so they are reported with a null
			// column name.
			throw new CSVTokenException(ti, ti < PROPERTY_TOKENS.length ? PROPERTY_TOKENS[ti] : null, ts, e);
		}

		// Returns true or throws. load uses this result to decide whether to copy anything into
		// the drawing.
		return true;
	}

	/**
	 * Reads the lines after a symbol's own line, adding each child to the symbol, until a type -13
	 * line appears; the ID on that marker is not compared with symbolID. objCount is a local copy,
	 * so the increments here do not reach the caller. If the file ends before a marker, the loop
	 * stops on null and still returns true.
	 */
	protected boolean loadSymbolChildren(CSVFileReader csvReader, int objCount, String symbolID, HMISymbolFigure figure)
			throws CSVLineException, CSVTokenException {

		String br = csvReader.readLine();
		String childID = null;
		String[] splitTokens = null;
		while (null != br) {
			objCount++;

			splitTokens = CSVFileReader.splitToken(br);
			int tn = 0;
			String ts = null;
			try {
				// ID
				ts = splitTokens[tn];
				childID = ts;
				tn++;

				// TYPE
				ts = splitTokens[tn];
				int childType = Integer.parseInt(ts);

				// SYMBOL_END
				if (childType == -13) {
					break;
				}

				// End markers carry only ID and type, so they are tested before this width check;
				// every other line must have exactly as many tokens as OBJECT_TOKENS.
				if (splitTokens.length != FigureCsvConverter.OBJECT_TOKENS.length) {
					throw new CSVLineException(objCount, br);
				}
				// createFigure returning null means the type is not recognised, and the line is
				// rejected.
				HMIFigure child = FigureCsvConverter.createFigure(childType, childID);
				if (null != child) {
					if (FigureCsvConverter.load(child, childType, splitTokens)) {
						EffectList effectList = null;
						switch (childType) {
							case HMIFigure.TYPE_GROUP : // GROUP
								// The nested group consumes its own lines up to its marker before
								// this loop reads on, and it is given no effect container.
								loadGroupChildren(csvReader, objCount, childID, (HMIGroupFigure) child, null);
								break;
							case HMIFigure.TYPE_SYMBOL : // SYMBOL
								loadSymbolChildren(csvReader, objCount, childID, (HMISymbolFigure) child);
							default :
								break;
						}
						// The child is added only after all of its own children have been loaded.
						figure.basicAdd(child);
					}
				} else {
					throw new CSVLineException(objCount, br, "객체 타입에 오류가 있습니다.");
				}
			} catch (Exception e) {
				// tn is 0 only if reading the ID fails, and it stays 1 after that. Any later
				// failure, including one thrown by a nested call or the CSVLineException above, is
				// therefore rewrapped against the TYPE column with this line's type text.
				throw new CSVTokenException(tn, FigureCsvConverter.OBJECT_TOKENS[tn], ts, e);
			}
			br = csvReader.readLine();
		}
		return true;
	}

	/**
	 * Works like loadSymbolChildren but stops only on a -12 line whose ID equals groupID; a -12
	 * line for another ID goes on to the width check. Effects of direct children are stored in
	 * effectGroup under each child ID.
	 */
	protected boolean loadGroupChildren(CSVFileReader csvReader, int objCount, String groupID, HMIGroupFigure figure,
			GroupEffects effectGroup) throws CSVLineException, CSVTokenException {

		String br = csvReader.readLine();
		String childID = null;
		String[] splitTokens = null;
		while (null != br) {
			objCount++;

			splitTokens = CSVFileReader.splitToken(br);
			int tn = 0;
			String ts = null;
			try {
				// ID
				ts = splitTokens[tn];
				childID = ts;
				tn++;

				// TYPE
				ts = splitTokens[tn];
				int childType = Integer.parseInt(ts);

				// GROUP_END of this group
				if (childType == -12 && StringUtils.equals(childID, groupID)) {
					break;
				}

				if (splitTokens.length != FigureCsvConverter.OBJECT_TOKENS.length) {
					throw new CSVLineException(objCount, br);
				}
				HMIFigure child = FigureCsvConverter.createFigure(childType, childID);
				if (null != child) {
					if (FigureCsvConverter.load(child, childType, splitTokens)) {
						Effect effect = null;
						switch (childType) {
							case HMIFigure.TYPE_GROUP : { // GROUP
								// Each nested group collects its children's effects in its own
								// GroupEffects, which is stored only if non-empty, so groups
								// without effects add no entry.
								GroupEffects newGroupEffect = new GroupEffects();
								loadGroupChildren(csvReader, objCount, childID, (HMIGroupFigure) child,
										newGroupEffect);
								if (!newGroupEffect.isEmpty()) {
									effect = newGroupEffect;
								}
							}
								break;
							case HMIFigure.TYPE_SYMBOL : // SYMBOL
								// A symbol's effect is read from the symbol's own line tokens,
								// after its children have been consumed.
								if (loadSymbolChildren(csvReader, objCount, childID, (HMISymbolFigure) child)) {
									effect = EffectCsvConverter.load(childType, splitTokens);
								}
								break;
							default :
								effect = EffectCsvConverter.load(childType, splitTokens);
								break;
						}
						figure.basicAdd(child);
						if (null != effect) {
							// effectGroup is dereferenced only when a child actually yields an
							// effect.
							effectGroup.addEffect(childID, effect);
						}
					}
				} else {
					throw new CSVLineException(objCount, br, "객체 타입에 오류가 있습니다.");
				}
			} catch (Exception e) {
				throw new CSVTokenException(tn, FigureCsvConverter.OBJECT_TOKENS[tn], ts, e);
			}
			br = csvReader.readLine();
		}
		return true;
	}

	/**
	 * Writes one line per child with empty effect data, recursing into nested groups and symbols,
	 * then writes the closing marker; a symbol with ID S1 ends with "S1,-13".
	 */
	protected boolean saveSymbolChildren(CSVFileWriter csvWriter, String symbolID, HMISymbolFigure symbolFigure)
			throws CSVTokenException {

		StringBuffer lineBuffer = null;

		// 심볼에 속하는 그룹의 경우 Effect 데이터는 존재하지 않는다.
		for (Figure child : symbolFigure.getChildren()) {
			lineBuffer = new StringBuffer();

			int tokenCount = 0;

			String childID = AttributeKeys.ID.get(child);
			int childType = ((HMIFigure) child).getFigureType();

			// ID
			lineBuffer.append(childID).append(COMMA);
			tokenCount++;

			// TYPE
			lineBuffer.append(childType).append(COMMA);
			tokenCount++;

			// The figure columns come from FigureCsvConverter and are followed by the effect
			// columns, matching the width the loaders check.
			lineBuffer.append(FigureCsvConverter.save((HMIFigure) child));
			// EffectData
			lineBuffer.append(COMMA);
			lineBuffer.append(EffectCsvConverter.save(null));

			csvWriter.writeLine(lineBuffer.toString());

			switch (childType) {
				case HMIFigure.TYPE_GROUP : // GROUP
					// Groups inside a symbol are saved with no effect container, so their
					// children's effect columns are empty as well.
					saveGroupChildren(csvWriter, childID, (HMIGroupFigure) child, null);
					break;
				case HMIFigure.TYPE_SYMBOL : // SYMBOL
					saveSymbolChildren(csvWriter, childID, (HMISymbolFigure) child);
				default :
					break;
			}
		}

		// SYMBOL_END 플래그를 만든다.
		StringBuffer endSymbolTokens = new StringBuffer();
		endSymbolTokens.append(symbolID).append(COMMA);
		endSymbolTokens.append(-13);
		return csvWriter.writeLine(endSymbolTokens.toString());
	}

	/**
	 * Writes one line per child with the child's effect looked up by ID in effectGroup, which may
	 * be null. Each nested container recurses, and the group ends with a marker such as "G1,-12".
	 */
	protected boolean saveGroupChildren(CSVFileWriter csvWriter, String groupID, HMIGroupFigure groupFigure,
			GroupEffects effectGroup) throws CSVTokenException {

		StringBuffer lineBuffer = null;
		for (Figure child : groupFigure.getChildren()) {
			lineBuffer = new StringBuffer();

			int tokenCount = 0;

			String childID = AttributeKeys.ID.get(child);
			int childType = ((HMIFigure) child).getFigureType();

			// ID
			lineBuffer.append(childID).append(COMMA);
			tokenCount++;

			// TYPE
			lineBuffer.append(childType).append(COMMA);
			tokenCount++;

			Effect effect = null;
			if (null != effectGroup) {
				effect = effectGroup.get(childID);
			}

			lineBuffer.append(FigureCsvConverter.save((HMIFigure) child));
			// EffectData
			lineBuffer.append(COMMA);
			// A GroupEffects entry belongs to a nested group, so that group's own line gets empty
			// effect data and the GroupEffects is handed down in the recursion instead. Any other
			// non-null effect is cast to EffectList.
			lineBuffer.append(EffectCsvConverter.save(effect instanceof GroupEffects ? null : (EffectList) effect));

			csvWriter.writeLine(lineBuffer.toString());

			switch (childType) {
				case HMIFigure.TYPE_GROUP : // GROUP
					// For a group child, the stored effect is cast to GroupEffects; a null entry
					// passes null down.
					saveGroupChildren(csvWriter, childID, (HMIGroupFigure) child, (GroupEffects) effect);
					break;
				case HMIFigure.TYPE_SYMBOL : // SYMBOL
					saveSymbolChildren(csvWriter, childID, (HMISymbolFigure) child);
				default :
					break;
			}
		}
		StringBuffer endGroupTokens = new StringBuffer();
		// GROUP_END 플래그를 만든다.
		endGroupTokens.append(groupID).append(COMMA);
		endGroupTokens.append(-12);

		return csvWriter.writeLine(endGroupTokens.toString());
	}

	/**
	 * Writes one top-level figure line and, for containers, their children and end marker. For a
	 * group or symbol, the result is the one returned by the child save, which reflects the end
	 * marker write.
	 */
	protected boolean saveHMIFigure(CSVFileWriter csvFileWriter, HMIFigure figure, Effect effect)
			throws CSVTokenException {

		boolean result = false;

		StringBuffer lineBuffer = new StringBuffer();

		int tokenCount = 0;

		String figureID = AttributeKeys.ID.get(figure);
		int figureType = figure.getFigureType();

		// ID
		lineBuffer.append(figureID).append(COMMA);
		tokenCount++;

		// TYPE
		lineBuffer.append(figureType).append(COMMA);
		tokenCount++;

		lineBuffer.append(FigureCsvConverter.save(figure));
		// EffectData
		lineBuffer.append(COMMA);
		// A group's GroupEffects is not written on its own line; its entries are written on the
		// child lines by saveGroupChildren, so no effect is stored twice.
		if (null != effect && effect instanceof GroupEffects) {
			// Group의 경우 Effect가 겹치지 않도록 자식의 Effect는 저장
			// 하지 않음
			lineBuffer.append(EffectCsvConverter.save(null));
		} else {
			lineBuffer.append(EffectCsvConverter.save((EffectList) effect));
		}

		result = csvFileWriter.writeLine(lineBuffer.toString());

		switch (figureType) {
			case HMIFigure.TYPE_GROUP : // GROUP
				result = saveGroupChildren(csvFileWriter, figureID, (HMIGroupFigure) figure, (GroupEffects) effect);
				break;
			case HMIFigure.TYPE_SYMBOL : // SYMBOL
				result = saveSymbolChildren(csvFileWriter, figureID, (HMISymbolFigure) figure);
			default :
				break;
		}

		return result;
	}

	/**
	 * Parses one top-level figure line and recursively consumes the lines of any children from the
	 * same reader. The figure goes into figureList, and its effect, if any, into effectMap. If
	 * FigureCsvConverter.load returns false, the figure is dropped and the method still returns
	 * true.
	 */
	protected boolean loadHMIFigure(CSVFileReader csvReader, int objCount, String br, List<HMIFigure> figureList,
			HashMap<HMIFigure, Effect> effectMap) throws CSVLineException, CSVTokenException {
		String[] tokens = CSVFileReader.splitToken(br);

		int tn = 0;
		String ts = null;
		try {
			// ID
			ts = tokens[tn];
			String figureID = ts;
			tn++;

			// TYPE
			ts = tokens[tn];
			int figureType = Integer.parseInt(ts);

			HMIFigure figure = FigureCsvConverter.createFigure(figureType, figureID);
			if (null == figure) {
				// Thrown inside the try, so the catch below rewraps it as a CSVTokenException.
				throw new CSVLineException(objCount, br, "객체 타입에 오류가 있습니다.");
			}

			if (FigureCsvConverter.load(figure, figureType, tokens)) {
				Effect effect = null;
				switch (figureType) {

					// The group's children are read up to its matching -12 marker before the next
					// top-level line is read in load.
					case HMIFigure.TYPE_GROUP : { // GROUP
						GroupEffects newGroupEffect = new GroupEffects();

						loadGroupChildren(csvReader, objCount, figureID, (HMIGroupFigure) figure, newGroupEffect);
						if (!newGroupEffect.isEmpty()) {
							effect = newGroupEffect;
						}

					}
						break;
					case HMIFigure.TYPE_SYMBOL : // SYMBOL
						if (loadSymbolChildren(csvReader, objCount, figureID, (HMISymbolFigure) figure)) {
							effect = EffectCsvConverter.load(figureType, tokens);
						}
						break;
					default :
						effect = EffectCsvConverter.load(figureType, tokens);
						break;
				}
				figureList.add(figure);
				if (null != effect) {
					effectMap.put(figure, effect);
				}
			}

		} catch (Exception e) {
			// As in the child loaders, tn is 1 after the type has been read, so later failures are
			// labelled with TYPE.
			throw new CSVTokenException(tn, FigureCsvConverter.OBJECT_TOKENS[tn], ts, e);
		}

		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener listenner) {
		support.addPropertyChangeListener(listenner);
	}

	public void removePropertyChangeListener(PropertyChangeListener listenner) {
		support.removePropertyChangeListener(listenner);
	}

	/**
	 * Reads the drawing properties, figures and effects from a CSV file.
	 */
	public boolean load(File file, HMIDrawing drawing, HMIDrawingEffects effects) {
		// file, drawing and effects must all be non-null.
		NaruAssert.isNotNull(file);
		NaruAssert.isNotNull(drawing);
		NaruAssert.isNotNull(effects);

		boolean result = false;
		String lineData = null;
		importLineNumber = 0;
		// A missing file is only printed to standard output; no event is fired, and the method
		// returns false.
		if (file.exists()) {
			CSVFileReader csvReader = new CSVFileReader(file);
			// If the reader cannot start, it is ended, an error event carries the file name, and
			// the drawing is left untouched.
			if (!csvReader.start()) {
				csvReader.end();
				support.firePropertyChange("window import error", null, file + "의 열기 작업이 실패했습니다.");
				return false;
			}

			// 각 속성은 적용되지 않고 최종 적으로 체크 한 후 적용한다.
			HMIDrawingWindowProperty windowProperty = new HMIDrawingWindowProperty();
			HMIDrawingScriptProperty scriptProperty = new HMIDrawingScriptProperty();
			HMIDrawingSecurityProperty securityProperty = new HMIDrawingSecurityProperty();
			HMIDrawingMoveProperty moveProperty = new HMIDrawingMoveProperty();
			// Keeps file order, so figures are added to the drawing in the order they were read.
			List<HMIFigure> figureList = new LinkedList<HMIFigure>();
			HashMap<HMIFigure, Effect> effectMap = new HashMap<HMIFigure, Effect>();

			// The child loaders advance this same reader, so lines they consume never reach this
			// loop.
			while ((lineData = csvReader.readLine()) != null) {
				importLineNumber++;
				try {
					// The property header is matched as a prefix, and the line after it is taken
					// as the value line whatever it contains.
					if (lineData.startsWith(PROPERTY_HEADER)) {
						// 속성 loading
						lineData = csvReader.readLine();
						importLineNumber++;
						result = loadDrawingProperty(importLineNumber,
								lineData,
								windowProperty,
								scriptProperty,
								securityProperty,
								moveProperty);
						continue;
					}

					// skip the figure header line, otherwise load one figure
					if ("ID,TYPE,BOUNDS,FILL_FORM,FILL_UNDER_STROKE,STROKE_COLOR,STROKE_WIDTH,STROKE_JOIN,STROKE_CAP,STROKE_MITER_LIMIT,STROKE_DASHES,STROKE_DASH_PHASE,STROKE_TYPE,STROKE_PLACEMENT,IMAGE_FILE,TEXT,TEXT_COLOR,TEXT_H_ALIGN,TEXT_V_ALIGN,TEXT_SHADOW_COLOR,TEXT_SHADOW_OFFSET,TRANSFORM,FONT_NAME,FONT_SIZE,FONT_BOLD,FONT_ITALIC,FONT_UNDERLINE,END_DECORATION,START_DECORATION,DECORATOR_INSETS,ORIENTATION,WINDING_RULE,ROTATE_THETA,FLIP_DIRECTION,CLOSED,BEAN_CLASS_NAME,BEAN,BEZIER_PATH,ROUNDRECT_ARC,USE_EMERGE,EMERGE_COND,USE_BLINK,BLINK_COND,BLINK_CYCLE,BLINK_USE_COLOR,BLINK_LINE,BLINK_FILL,USE_MOVE,MOVE_DIRECTION,H_MOVE_TAG,H_MOVE_MIN,H_MOVE_MAX,H_MOVE_DISTANCE,V_MOVE_TAG,V_MOVE_MIN,V_MOVE_MAX,V_MOVE_DISTANCE,USE_FILL,FILL_DIRECTION,FILL_LINE,FILL_FILL,H_FILL_TAG,H_FILL_MIN,H_FILL_MAX,H_ALWAYS_FILL,H_ALWAYS_EMPTY,V_FILL_TAG,V_FILL_MIN,V_FILL_MAX,V_ALWAYS_FILL,V_ALWAYS_EMPTY,USE_COLOR_CHANGE,CC_1_COND,CC_1_LINE,CC_1_FILL,CC_2_COND,CC_2_LINE,CC_2_FILL,CC_3_COND,CC_3_LINE,CC_3_FILL,CC_4_COND,CC_4_LINE,CC_4_FILL,USE_TAG_DISPLAY,DISP_TAG,DISP_FORMAT,USE_TAG_FIELD,DISP_FIELD,USE_DRAG,DRAG_DIRECTION,H_DRAG_TAG,H__DRAG_MIN,H_DRAG_MAX,H_DRAG_DISTANCE,V_DRAG_TAG,V_DRAG_MIN,V_DRAG_MAX,V__DRAG_DISTANCE,USE_TOUCH,TOUCH_ACTION,OPEN_MODE,OPEN_WINDOWS,CLOSE_MODE,CLOSE_WINDOWS,CONTROL_MODE,CONTROL_TAG,USE_TAG_FIELD,CONTROL_FIELD,CONTROL_DIALOG,SCRIPT_MODE,TOUCH_SCRIPT,POPUP_MENUS,USE_SVG,SVG_OPERATION_TAG,SVG_FAULT_TAG,SVG_DISP_TAG"
							.equals(lineData)
							|| !loadHMIFigure(csvReader, importLineNumber, lineData, figureList, effectMap)) {
						// The figure header string must match exactly the one written by save.
						continue;
					}

					// The success event carries the current line count as a string in its new
					// value.
					support.firePropertyChange("window import success", null, importLineNumber + "");
				} catch (CSVLineException e) {
					// Errors are reported and the loop moves on to the next line, so one bad line
					// does not stop the import.
					support.firePropertyChange("window import error",
							file.getName(),
							String.format("%1s 번째 라인(%2s)에 오류가 있습니다.", e.getIndex(), e.getContent()));
				} catch (CSVTokenException e) {
					support.firePropertyChange("window import error", file.getName(), e.getMessage());
				}
			}

			/*
			 * 파일의 데이터를 모두 읽엇으면 drawing 객체에 할당한다.
			 */
			if (result) {
				// modeling 에 속성 정보를 할당한다.
				drawing.setWindowProperty(windowProperty);
				drawing.setScriptProperty(scriptProperty);
				drawing.setSecurityProperty(securityProperty);
				drawing.setMoveProperty(moveProperty);

				// Existing figures are removed only when the properties loaded, so a failed
				// property line leaves the drawing as it was.
				drawing.removeAllChildren();
				// modeling 에 도해 객체 정보를 할당한다.
				for (HMIFigure figure : figureList) {
					drawing.basicAdd(figure);
					if (null != effectMap.get(figure)) {
						// Effects are registered under each figure's ID attribute, the same key
						// save uses in effects.get.
						effects.add(AttributeKeys.ID.get(figure), effectMap.get(figure));
					}
				}
			}

			csvReader.end();
			// Set after the reader is closed, so any existing file that opened returns true, even
			// if no property line was applied.
			result = true;
		} else {
			result = false;
			System.out.println(file.getName() + "을 찾을 수 없습니다.");
		}

		return result;
	}

	/**
	 * Writes the drawing properties, figures and effects to a CSV file.
	 */
	public boolean save(HMIDrawing drawing, HMIDrawingEffects effects, File file) {
		// drawing, effects and file must all be non-null.
		NaruAssert.isNotNull(drawing);
		NaruAssert.isNotNull(effects);
		NaruAssert.isNotNull(file);

		boolean result = false;
		exportLineNumber = 0;
		CSVFileWriter csvWriter = new CSVFileWriter(file);
		// If the writer cannot start, it is ended and an error event is fired before anything is
		// written.
		if (!csvWriter.start()) {
			csvWriter.end();
			support.firePropertyChange("window export error", null, file + "의 열기 작업이 실패했습니다.");
			return false;
		}

		try {
			// 속성 저장하기
			exportLineNumber++;
			csvWriter.writeLine(PROPERTY_HEADER);

			exportLineNumber++;
			// A CSVTokenException from the property line skips all figure output and goes straight
			// to the catch.
			saveDrawingProperty(csvWriter, exportLineNumber, drawing);

			// 객체 저장하기
			exportLineNumber++;
			// This header must stay identical to the string load compares against, or load will
			// treat it as a figure line.
			csvWriter.writeLine("ID,TYPE,BOUNDS,FILL_FORM,FILL_UNDER_STROKE,STROKE_COLOR,STROKE_WIDTH,STROKE_JOIN,STROKE_CAP,STROKE_MITER_LIMIT,STROKE_DASHES,STROKE_DASH_PHASE,STROKE_TYPE,STROKE_PLACEMENT,IMAGE_FILE,TEXT,TEXT_COLOR,TEXT_H_ALIGN,TEXT_V_ALIGN,TEXT_SHADOW_COLOR,TEXT_SHADOW_OFFSET,TRANSFORM,FONT_NAME,FONT_SIZE,FONT_BOLD,FONT_ITALIC,FONT_UNDERLINE,END_DECORATION,START_DECORATION,DECORATOR_INSETS,ORIENTATION,WINDING_RULE,ROTATE_THETA,FLIP_DIRECTION,CLOSED,BEAN_CLASS_NAME,BEAN,BEZIER_PATH,ROUNDRECT_ARC,USE_EMERGE,EMERGE_COND,USE_BLINK,BLINK_COND,BLINK_CYCLE,BLINK_USE_COLOR,BLINK_LINE,BLINK_FILL,USE_MOVE,MOVE_DIRECTION,H_MOVE_TAG,H_MOVE_MIN,H_MOVE_MAX,H_MOVE_DISTANCE,V_MOVE_TAG,V_MOVE_MIN,V_MOVE_MAX,V_MOVE_DISTANCE,USE_FILL,FILL_DIRECTION,FILL_LINE,FILL_FILL,H_FILL_TAG,H_FILL_MIN,H_FILL_MAX,H_ALWAYS_FILL,H_ALWAYS_EMPTY,V_FILL_TAG,V_FILL_MIN,V_FILL_MAX,V_ALWAYS_FILL,V_ALWAYS_EMPTY,USE_COLOR_CHANGE,CC_1_COND,CC_1_LINE,CC_1_FILL,CC_2_COND,CC_2_LINE,CC_2_FILL,CC_3_COND,CC_3_LINE,CC_3_FILL,CC_4_COND,CC_4_LINE,CC_4_FILL,USE_TAG_DISPLAY,DISP_TAG,DISP_FORMAT,USE_TAG_FIELD,DISP_FIELD,USE_DRAG,DRAG_DIRECTION,H_DRAG_TAG,H__DRAG_MIN,H_DRAG_MAX,H_DRAG_DISTANCE,V_DRAG_TAG,V_DRAG_MIN,V_DRAG_MAX,V__DRAG_DISTANCE,USE_TOUCH,TOUCH_ACTION,OPEN_MODE,OPEN_WINDOWS,CLOSE_MODE,CLOSE_WINDOWS,CONTROL_MODE,CONTROL_TAG,USE_TAG_FIELD,CONTROL_FIELD,CONTROL_DIALOG,SCRIPT_MODE,TOUCH_SCRIPT,POPUP_MENUS,USE_SVG,SVG_OPERATION_TAG,SVG_FAULT_TAG,SVG_DISP_TAG");

			// size is used only for the progress percentage; with zero children, the loop body and
			// its division never run.
			int size = drawing.getChildCount();
			int cnt = 0;
			for (Figure child : drawing.getChildren()) {
				exportLineNumber++;
				cnt++;
				String figureID = AttributeKeys.ID.get(child);
				if (saveHMIFigure(csvWriter, (HMIFigure) child, effects.get(figureID))) {
					// The percentage travels as the old value, e.g. the third of 4 figures gives 3
					// * 100 / 4 = 75.
					support.firePropertyChange("window export success", cnt * 100 / size, figureID);
				} else {
					support.firePropertyChange("window export error",
							null,
							figureID + " 객제 저장에 실패했습니다.");
				}
			}
			result = true;
		} catch (CSVTokenException e) {
			// A token error in any figure stops the remaining figures, and result stays false.
			support.firePropertyChange("window export error", null, e.getMessage());
		} finally {
			// A failure to end the writer makes the save fail even when every line was written.
			if (!csvWriter.end()) {
				result = false;
			}
		}
		return result;
	}
}
