/*
 * Dispatches CSV rows and tags to the per-type converters by tag type. Reading rejects a null row
 * or one whose token count differs from LINE_TOKEN_COUNT, then validates the TAG_TYPE column, and
 * only then hands the whole row to the matching converter. Writing routes the tag by getTagType
 * and casts it to the matching class. Row-level problems raise a CSVLineException with the line
 * number, while column-level problems come back from the converters as a CSVTokenException.
 */
package com.nortenor.uclair.tag.io.csv;

import com.nortenor.common.util.CSVLineException;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;

public class TagCSVConverter {

	/**
	 * CSV 컬럼 파싱
	 * 
	 * @param lineNumber
	 * @param tokenList
	 * @return Tag
	 */
	public static Tag convert(int lineNumber, String[] tokenList)
			throws CSVLineException, CSVTokenException {
		if (null == tokenList) {
			throw new CSVLineException(lineNumber,
					"convert target csv token is null.");
		}
		// 컬럼 카운트 Check
		if (CSVConstants.LINE_TOKEN_COUNT != tokenList.length) {
			// Rejecting rows of the wrong length here lets the per-type parsers index any column
			// directly.
			throw new CSVLineException(lineNumber, String.format(
					CSVConstants.ERROR_TOKEN_COUNT, tokenList.length));
		}
		int tagType = 0;
		try {
			// A non-numeric type and a number outside the five accepted types both end in the same
			// CSVLineException, the first one by way of the NumberFormatException catch.
			tagType = Integer.parseInt(tokenList[CSVConstants.IDX_TAG_TYPE]);
			switch (tagType) {
			case ITagConstants.DIGITAL:
			case ITagConstants.ANALOG:
			case ITagConstants.STRING:
			case ITagConstants.ARRAY:
			case ITagConstants.GROUP:
				break;
			default:
				throw new CSVLineException(lineNumber,
						"TAG_TYPE must be integer among [1, 2, 4, 16]");
			}
		} catch (NumberFormatException e) {
			throw new CSVLineException(lineNumber,
					"TAG_TYPE must be integer among [1, 2, 4, 16]");
		}

		switch (tagType) {
		case ITagConstants.DIGITAL:
			return DigitalTagCSVConverter.convert(lineNumber, tokenList);
		case ITagConstants.ANALOG:
			return AnalogTagCSVConverter.convert(lineNumber, tokenList);
		case ITagConstants.STRING:
			return StringTagCSVConverter.convert(lineNumber, tokenList);
		case ITagConstants.ARRAY:
			return ArrayTagCSVConverter.convert(lineNumber, tokenList);
		case ITagConstants.GROUP:
			return GroupTagCSVConverter.convert(lineNumber, tokenList);
		default:
			// This branch cannot be reached after the validation above, but it is needed so that
			// every path either returns or throws.
			throw new CSVLineException(lineNumber, "Stranger.");
		}
	}
	

	/**
	 * 태그를 CSV 컬럼으로 변환
	 * 
	 * @param lineNumber
	 * @param tag
	 * @return String[]
	 */
	public static String[] convert(int lineNumber, Tag tag)
			throws CSVLineException {

		if (null == tag) {
			throw new CSVLineException(lineNumber, "convert target tag is null");
		}
		// The cast assumes that getTagType agrees with the runtime class; a mismatch would throw
		// ClassCastException rather than CSVLineException.
		switch (tag.getTagType()) {
		case ITagConstants.DIGITAL:
			return DigitalTagCSVConverter.convert((DigitalTag) tag);
		case ITagConstants.ANALOG:
			return AnalogTagCSVConverter.convert((AnalogTag) tag);
		case ITagConstants.STRING:
			return StringTagCSVConverter.convert((StringTag) tag);
		case ITagConstants.ARRAY:
			return ArrayTagCSVConverter.convert((ArrayTag) tag);
		case ITagConstants.GROUP:
			return GroupTagCSVConverter.convert((GroupTag) tag);
		default:
			throw new CSVLineException(lineNumber, "Stranger.");
		}
	}

}
