/*
 * Converts a figure's effect list to and from the effect columns of a CSV row, columns 39 to 116.
 * save calls one writer per effect group in a fixed order (emerge, blink, move, fill, color
 * change, tag display, drag, touch, SVG) and joins their outputs with commas. Each writer emits an
 * enable flag followed by a fixed number of fields, padding with empty fields when the effect or
 * one of its parts is absent, so every group keeps its column span. load checks each group's flag
 * column and calls the matching reader, which walks the token array from the column after the
 * flag. Nested values such as conditions, line and fill forms and popup menus are packed into one
 * field with colon or [@] separators by the paired convert methods.
 */
package com.nortenor.uclair.draw.io.csv;

import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.common.util.GeneralCSVConvertUtil;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.effect.BlinkEffect;
import com.nortenor.uclair.draw.effect.ColorChangeEffect;
import com.nortenor.uclair.draw.effect.DragEffect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.EmergeEffect;
import com.nortenor.uclair.draw.effect.FillEffect;
import com.nortenor.uclair.draw.effect.MoveEffect;
import com.nortenor.uclair.draw.effect.PopupMenuItem;
import com.nortenor.uclair.draw.effect.RotateEffect;
import com.nortenor.uclair.draw.effect.SVGEffect;
import com.nortenor.uclair.draw.effect.ScaleEffect;
import com.nortenor.uclair.draw.effect.TagValueEffect;
import com.nortenor.uclair.draw.effect.TagValueFormat;
import com.nortenor.uclair.draw.effect.TouchEffect;
import com.nortenor.uclair.draw.figure.HMIFigure;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;

public class EffectCsvConverter  extends GeneralCSVConvertUtil 
{
	/**
	 * Placed after every value of every popup item, so the three values of each item sit in one
	 * flat sequence inside a single field; for two items the field reads
	 * name[@]type[@]target[@]name[@]type[@]target.
	 */
	public static final String POPUPMENU_SEPARATOR = "[@]";
	
	/**
	 * Column of the first effect field in a row. Each COLUMN_ constant is the enable-flag column
	 * of a group, and the group's data starts right after it: emerge spans 39–40, blink 41–46,
	 * move 47–56, fill 57–70, color change 71–83, tag display 84–88, drag 89–98, touch 99–112 and
	 * SVG 113–116, matching the field counts the writers emit.
	 */
	public static final int EFFECT_START_INDEX = 39;
	public static final int COLUMN_EMERGE = EFFECT_START_INDEX;
	public static final int COLUMN_BLINK = 41;
	public static final int COLUMN_MOVE = 47;
	public static final int COLUMN_FILL = 57;
	public static final int COLUMN_COLOR_CHANGE = 71;
	public static final int COLUMN_TAG_DISPLAY = 84;
	public static final int COLUMN_DRAG = 89;
	public static final int COLUMN_TOUCH = 99;
	public static final int COLUMN_SVG = 113;

	/**
	 * Reads an enable-flag column. Boolean.parseBoolean is true only for "true" in any letter
	 * case, so null, blank, "1" or "yes" all count as disabled.
	 */
	public static boolean useEffect(String token)
	{
		if( null != token && !token.trim( ).isEmpty( ) )
		{
			return Boolean.parseBoolean(token);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Always writes all nine groups, even for figure types whose load path ignores some of them; a
	 * null list sends null to each writer, which then emits "false" plus empty padding. Each
	 * getEffect result is cast to the group's type, so a slot holding another type throws
	 * ClassCastException. Each writer's output ends with its own last field, possibly empty, so
	 * the commas appended here are what separate one group from the next.
	 */
	public static String save( EffectList effects )
	{
		StringBuffer buffer = new StringBuffer( );
		boolean nullEffect = null == effects;
		
		buffer.append( emergeConvert(	nullEffect ? null : 
			(EmergeEffect) effects.getEffect( EffectList.EMERGE_IDX ) ) );
		buffer.append( "," );
		buffer.append( blinkConvert(	nullEffect ? null : 
			(BlinkEffect) effects.getEffect( EffectList.BLINK_IDX ) ) );
		buffer.append( "," );
		buffer.append( moveConvert(		nullEffect ? null : 
			(MoveEffect) effects.getEffect( EffectList.MOVE_IDX ) ) );
		buffer.append( "," );
		buffer.append( fillConvert(		nullEffect ? null : 
			(FillEffect) effects.getEffect( EffectList.FILL_IDX ) ) );
		buffer.append( "," );
		buffer.append( colorConvert(	nullEffect ? null : 
			(ColorChangeEffect) effects.getEffect( EffectList.COLORCHANGE_IDX ) ) );
		buffer.append( "," );
		buffer.append( displayConvert(	nullEffect ? null : 
			(TagValueEffect) effects.getEffect( EffectList.TAGDISPLAY_IDX ) ) );
		buffer.append( "," );
		buffer.append( dragConvert(		nullEffect ? null : 
			(DragEffect) effects.getEffect( EffectList.DRAG_IDX ) ) );
		buffer.append( "," );
		buffer.append( touchConvert(	nullEffect ? null : 
			(TouchEffect) effects.getEffect( EffectList.TOUCH_IDX ) ) );
		buffer.append( "," );
		buffer.append( svgConvert(		nullEffect ? null : 
			(SVGEffect) effects.getEffect( EffectList.SVG_IDX ) ) );

		return buffer.toString( );
	}
	
	/**
	 * Only groups whose flag column reads true are converted, and a reader that yields null, such
	 * as emerge with a blank condition, is still handed to setEffect. The flag reads sit outside
	 * any try, so a row shorter than the highest column read raises ArrayIndexOutOfBoundsException
	 * rather than CSVTokenException. Returns null instead of an empty list when nothing was set,
	 * which save writes back as every group disabled.
	 */
	public static final EffectList load( int figureType, String[] tokens ) throws CSVTokenException
	{
		EffectList effects = new EffectList( );

		switch( figureType )
		{
			case HMIFigure.TYPE_GROUP :
				// no effects for this object type
				break;
			// Bean figures read only the touch and SVG groups; any other flags in their row are
			// ignored.
			case HMIFigure.TYPE_BEANS :
				if( useEffect(tokens[COLUMN_TOUCH]) )
					effects.setEffect( touchConvert(tokens), EffectList.TOUCH_IDX);
				if( useEffect(tokens[COLUMN_SVG]) )
					effects.setEffect( svgConvert(tokens), EffectList.SVG_IDX);
				break;
			default:
				// Every other figure type reads the seven groups from emerge to touch; the SVG
				// columns are not read here even when their flag is true.
				if( useEffect(tokens[COLUMN_EMERGE]) )
					effects.setEffect( emergeConvert(tokens), EffectList.EMERGE_IDX);
				if( useEffect(tokens[COLUMN_BLINK]) )
					effects.setEffect( blinkConvert(tokens), EffectList.BLINK_IDX);
				if( useEffect(tokens[COLUMN_MOVE]) )
					effects.setEffect( moveConvert(tokens), EffectList.MOVE_IDX);
			
				if( useEffect(tokens[COLUMN_FILL]) )
					effects.setEffect( fillConvert(tokens), EffectList.FILL_IDX);
				if( useEffect(tokens[COLUMN_COLOR_CHANGE]) )
					effects.setEffect( colorConvert(tokens), EffectList.COLORCHANGE_IDX);
				if( useEffect(tokens[COLUMN_TAG_DISPLAY]) )
					effects.setEffect( displayConvert(tokens), EffectList.TAGDISPLAY_IDX);
				if( useEffect(tokens[COLUMN_DRAG]) )
					effects.setEffect( dragConvert(tokens), EffectList.DRAG_IDX);
				
				if( useEffect(tokens[COLUMN_TOUCH]) )
					effects.setEffect( touchConvert(tokens), EffectList.TOUCH_IDX);
				break;
		}

		if( effects.isEmpty() )
			effects = null;
		
		return effects;
	}
	
	/**
	 * Packs a condition into one field as type:source:comparator:value, where the last part is the
	 * compared number for a tag condition and the alarm type for an alarm condition. For example a
	 * tag condition with source T1, comparator 2 and value 10.0 gives its type number followed by
	 * :T1:2:10.0. Any other type gives just the type and a colon, which the reader's switch has no
	 * case for, so it reads back as null; a null condition gives an empty field.
	 */
	public static String convertCondition( ICondition condition )
	{
		if( null == condition )
		{
			return "";
		}
		
		StringBuffer buffer = new StringBuffer( );
		
		buffer.append( condition.getType( ) )
			  .append( ":" );

		switch( condition.getType( ) )
		{
			// 태그값
			case ICondition.TAG:
				buffer.append( ((TagValueCondition)condition).getConditionSource( ) )
				.append( ":" )
				.append( ((TagValueCondition)condition).getComparator( ) )
				.append( ":" )
				.append( ((TagValueCondition)condition).getComparedValue( ) );
				break;
			// 알람
			case ICondition.ALARM:
				buffer.append( ((AlarmStateCondition)condition).getConditionSource( ) )
				.append( ":" )
				.append( ((AlarmStateCondition)condition).getComparator( ) )
				.append( ":" )
				.append( ((AlarmStateCondition)condition).getSatisfiedAlarmType( ) );
				break;
			default:
				break;
		}
		
		return buffer.toString( );
	}
	
	/**
	 * Inverse of the writer above: splits on colons and dispatches on the leading type number.
	 * Blank input and unknown types both give null. Any parse or index failure, such as a tag
	 * condition lacking its compared value, becomes a CSVTokenException; the first argument is
	 * only carried into that exception, and the effect readers in this class pass a column index
	 * in it.
	 */
	public static ICondition convertCondition( int lineNumber, String token ) throws CSVTokenException
	{
		if( null == token || token.trim( ).isEmpty( ) )
		{
			return null;
		}		

		ICondition condition = null;
		String[] tokens = StringUtils.split( token, ":" );
		
		try
		{
			switch( Integer.parseInt( tokens[0] ) )
			{
				case ICondition.TAG:
					condition = new TagValueCondition( );
					condition.setConditionSource( tokens[1] );
					((TagValueCondition)condition).setComparator( 
							Integer.parseInt( tokens[2] ) );
					((TagValueCondition)condition).setComparedValue( 
							Double.parseDouble( tokens[3] ) );
					break;
				case ICondition.ALARM:
					condition = new AlarmStateCondition( );
					condition.setConditionSource(tokens[1] );
					((AlarmStateCondition)condition).setComparator( 
							Integer.parseInt( tokens[2] ) );
					((AlarmStateCondition)condition).setSatisfiedAlarmType( 
							Integer.parseInt( tokens[3] ) );
					break;
			}
		}
		catch( Exception e )
		{
			throw new CSVTokenException( lineNumber, "효과 조건", token );
		}
		
		return condition;
	}
	
	/**
	 * Parses type:width:color, with the colour part going through the inherited convertColor.
	 * Blank input gives null, which the writer also accepts; subtokens after the third are
	 * ignored, while too few throw and are reported as CSVTokenException with the cause attached.
	 */
	public static LineForm convertLineForm( int lineNumber, String token ) throws CSVTokenException
	{
		LineForm form = null;
		
		if( null == token || token.trim( ).isEmpty( ) )
		{
			return null;
		}

		try
		{
			String[] subtokens = StringUtils.split( token, ":" );
			form = new LineForm( );
			form.setType( Integer.parseInt( subtokens[0] ) );
			form.setWidth( Integer.parseInt( subtokens[1] ) );
			form.setColor( convertColor( subtokens[2] ) );
		}
		catch( Exception e )
		{
			e.printStackTrace( );
			throw new CSVTokenException( lineNumber, "LineForm", token, e );
		}
		return form; 
	}

	/**
	 * Writes type:width:color, the mirror of the reader; a null form gives an empty field. An
	 * exception while building is printed and swallowed, so the field can come back partly written
	 * instead of failing the whole save.
	 */
	public static String convertLineForm( LineForm form )
	{
		if( null == form )
		{
			return "";
		}
		
		StringBuffer buffer = new StringBuffer( );
		
		try
		{
			buffer.append( form.getType( ) ).append( ":" );
			buffer.append( form.getWidth( ) ).append( ":" );
			buffer.append( convertColor( form.getColor( ) ) );
		}
		catch( Exception e )
		{
			e.printStackTrace( );
		}

		return buffer.toString( ); 
	}

	/**
	 * Parses type:gradientKind:color and, only when there are exactly four subtokens, a Base64
	 * texture image as the fourth part. Blank input gives null.
	 */
	public static FillForm convertFillForm( int lineNumber, String token ) throws CSVTokenException
	{
		FillForm form = null;
		
		if( null == token || token.trim( ).isEmpty( ) )
		{
			return null;
		}

		try
		{
			String[] subtokens = StringUtils.split( token, ":" );
			form = new FillForm( );
			form.setType( Integer.parseInt( subtokens[0] ) );
			form.setGradientKind( Integer.parseInt( subtokens[1] ) );
			form.setColor( convertColor( subtokens[2] ) );
			if( subtokens.length == 4 )
				form.setTextureImageFromBase64Text( subtokens[3] );
		}
		catch( Exception e )
		{
			e.printStackTrace( );
			throw new CSVTokenException( lineNumber, "FillForm", token, e );
		}
		
		return form; 
	}

	/**
	 * Writes type:gradientKind:color and adds the Base64 texture as a fourth part only for a
	 * texture-type fill that actually holds an image, which is the four-part case the reader looks
	 * for. Errors are printed and swallowed as in convertLineForm.
	 */
	public static String convertFillForm( FillForm form )
	{
		if( null == form )
		{
			return "";
		}
		
		StringBuffer buffer = new StringBuffer( );
		
		try
		{
			buffer.append( form.getType( ) ).append( ":" );
			buffer.append( form.getGradientKind( ) ).append( ":" );
			buffer.append( convertColor( form.getColor( ) ) );
			// type 4 carries a texture image as Base64 text
			if( ( form.getType( ) == FillForm.TYPE_TEXTURE ) &&
					null != form.getTextureImage( ) )
			{
				buffer.append( ":" );
				buffer.append( form.getTextureImageToBase64Text( ) );
			}	
		}
		catch( Exception e )
		{
			e.printStackTrace( );
		}

		return buffer.toString( ); 
	}

	/**
	 * Walks the split values three at a time as name, action type and target. A blank field yields
	 * an empty ArrayList; otherwise a LinkedList is built. A value count that is not a multiple of
	 * three, or a non-numeric action type, raises CSVTokenException. Example: "Open[@]1[@]Main"
	 * gives one item named Open with action type 1 and target Main.
	 */
	public static List<PopupMenuItem> convertPopupItems( int lineNumber, String token ) throws CSVTokenException
	{
		if( null == token || token.trim( ).isEmpty( ) )
		{
			return new ArrayList<PopupMenuItem>( ); 
		}
		
		List<PopupMenuItem> list = new LinkedList<PopupMenuItem>( );
		PopupMenuItem item = null;
		
		try
		{
			String[] subtokens = StringUtils.split( token, POPUPMENU_SEPARATOR );
			
			for( int i = 0; i < subtokens.length; i+=3 )
			{
				item = new PopupMenuItem( );
				item.setMenuName( subtokens[i] );
				item.setActionType( Integer.parseInt( subtokens[i+1] ) );
				item.setActionTarget( subtokens[i+2] );
				list.add( item );
			}
		}
		catch( Exception e )
		{
			throw new CSVTokenException( lineNumber, "PopupMenuItem", token, e );
		}

		return list; 
	}

	/**
	 * Appends name, action type and target for each item with a separator after every value, then
	 * cuts the final separator off. A null or blank menu name contributes nothing, leaving two
	 * separators back to back. With items (Open,1,Main) and (Stop,2,T1) the buffer ends in T1[@],
	 * and the delete trims those three characters to give Open[@]1[@]Main[@]Stop[@]2[@]T1. The
	 * early return for an empty list keeps that delete from running on an empty buffer, where a
	 * start of -3 would throw.
	 */
	public static String convertPopupItems( List<PopupMenuItem> popupItems )
	{
		if( null == popupItems || popupItems.isEmpty( ) )
		{
			return "";
		}
		
		StringBuffer buffer = new StringBuffer( );
		
		for( PopupMenuItem item : popupItems )
		{
			if( null != item.getMenuName( ) && !item.getMenuName( ).trim().isEmpty( ))
				buffer.append( item.getMenuName( ) );
			else
				buffer.append( "" );
			buffer.append( POPUPMENU_SEPARATOR );
			buffer.append( item.getActionType( ) ).append( POPUPMENU_SEPARATOR );
			buffer.append( item.getActionTarget( ) ).append( POPUPMENU_SEPARATOR );
		}
		buffer.delete( buffer.length( ) - POPUPMENU_SEPARATOR.length( ), buffer.length( ) );
		
		return buffer.toString( ); 
	}

	/**
	 * Emerge has a single data column, the condition at 40. A blank condition yields null rather
	 * than an effect without a condition.
	 */
	public static EmergeEffect emergeConvert( String[] tokens ) throws CSVTokenException
	{
		EmergeEffect effect = null;
		
		String token = tokens[EFFECT_START_INDEX+1];
			
		if( null != token && !token.trim( ).isEmpty( ) )
		{
			effect = new EmergeEffect( convertCondition( EFFECT_START_INDEX+1, token ) );
		}
		
		return effect;
	}

	/**
	 * Writes the flag and the condition, two fields; when the effect is absent, "false," leaves
	 * the condition column empty.
	 */
	public static String emergeConvert( EmergeEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			buffer.append( convertCondition( effect.getCondition( ) ) );
		}
		
		return buffer.toString( );
	}

	/**
	 * Reads the condition at 42, the blink cycle at 43 and the use-colour flag at 44; only when
	 * that flag is true are the line form at 45 and the fill form at 46 read. CSVTokenException
	 * from the nested converters is rethrown unchanged so its own column and label survive, and
	 * every other exception is wrapped with this effect's label.
	 */
	public static BlinkEffect blinkConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_BLINK+1;
		BlinkEffect effect = null;
		
		try
		{
			// Java evaluates arguments left to right, so convertCondition receives 42 before the
			// post-increment moves index on to 43.
			effect = new BlinkEffect( convertCondition(index,tokens[index++]) );
			effect.setBlinkCycle(Integer.parseInt(tokens[index++]));
			effect.setUseColor(Boolean.parseBoolean(tokens[index++]));
			
			if( effect.isUseColor( ) )
			{
				effect.setLineForm( convertLineForm(index,tokens[index]) );
				index++;
				
				effect.setFillForm( convertFillForm(index,tokens[index]) );
			}
		}
		catch( CSVTokenException e )
		{
			throw e;
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index,"깜박임 효과",tokens[index],e);
		}
		
		return effect;
	}
	
	/**
	 * Always emits six fields: flag, condition, cycle, use-colour flag, line form and fill form.
	 * Without colour the two form fields are written empty; with no effect, the four commas after
	 * "false," pad the other five columns.
	 */
	public static String blinkConvert( BlinkEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			buffer.append( convertCondition( effect.getCondition( ) ) ).append( "," );
			buffer.append( effect.getBlinkCycle( ) ).append( "," );
			buffer.append( effect.isUseColor( ) ).append( "," );
			
			if( effect.isUseColor( ) )
			{
				buffer.append( convertLineForm( effect.getLineForm( ) ) ).append( "," );
				buffer.append( convertFillForm( effect.getFillForm( ) ) );
			}
			else
			{
				buffer.append( "," );
			}
		}
		else
		{
			buffer.append( "," );
			buffer.append( "," );
			buffer.append( "," );
			buffer.append( "," );
		}
		
		return buffer.toString( );
	}

	/**
	 * The direction at 48 decides which halves are filled, with isHorizontal and isVertical
	 * derived from it by MoveEffect. The horizontal tag key, min, max and distance take 49–52 and
	 * are skipped by four when unused, so the vertical four always start at 53.
	 */
	public static MoveEffect moveConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_MOVE+1;
		MoveEffect effect = null;

		try
		{
			effect = new MoveEffect( );
			effect.setDirection( Integer.parseInt( tokens[index++] ) );
			
			if( effect.isHorizontal( ) )
			{
				effect.setHorizontalTagKey( tokens[index++] );
				effect.setHorizontalTagMinValue( Float.parseFloat( tokens[index++] ) );
				effect.setHorizontalTagMaxValue( Float.parseFloat( tokens[index++] ) );
				effect.setHorizontalMoveDistance( Integer.parseInt( tokens[index++] ) );			
			}
			else
				index+=4;

			if( effect.isVertical( ) )
			{
				effect.setVerticalTagKey( tokens[index++] );
				effect.setVerticalTagMinValue( Float.parseFloat( tokens[index++] ) );
				effect.setVerticalTagMaxValue( Float.parseFloat( tokens[index++] ) );
				effect.setVerticalMoveDistance( Integer.parseInt( tokens[index++] ) );
			}
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index, "이동 효과", tokens[index], e);
		}

		return effect;
	}
	
	/**
	 * Emits ten fields whatever the direction. An unused horizontal half writes four commas, one
	 * per omitted field, while an unused vertical half writes three because it ends the group and
	 * needs no trailing separator. With no effect, eight commas after "false," give the ten
	 * fields.
	 */
	public static String moveConvert( MoveEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			buffer.append( effect.getDirection( ) ).append( "," );
			if( effect.isHorizontal( ) )
			{ 
				buffer.append( effect.getHorizontalTagKey( ) ).append( "," );		
				buffer.append( effect.getHorizontalTagMinValue( ) ).append( "," );
				buffer.append( effect.getHorizontalTagMaxValue( ) ).append( "," );
				buffer.append( effect.getHorizontalMoveDistance( ) ).append( "," );
			}
			else
				for( int i=COLUMN_MOVE+1 ; i<=COLUMN_MOVE+4 ; i++ )
					buffer.append( "," );
					
			if( effect.isVertical( ) )
			{
				buffer.append( effect.getVerticalTagKey( ) ).append( "," );		
				buffer.append( effect.getVerticalTagMinValue( ) ).append( "," );
				buffer.append( effect.getVerticalTagMaxValue( ) ).append( "," );
				buffer.append( effect.getVerticalMoveDistance( ) );
			}
			else
				for( int i=COLUMN_MOVE+5 ; i<COLUMN_MOVE+8 ; i++ )
					buffer.append( "," );
		}
		else
			for( int i=COLUMN_MOVE ; i<COLUMN_MOVE+8 ; i++ )
				buffer.append( "," );
		
		return buffer.toString( );
	}

	/**
	 * Columns: direction 58, line form 59, fill form 60, then horizontal tag key, min, max,
	 * always-fill and always-empty at 61–65 and the same five vertical values at 66–70. Unlike the
	 * other readers, index is advanced before each read, so after the fill form it sits on 60, the
	 * skip of five lands on 65, and the vertical block's first increment reaches 66.
	 */
	public static FillEffect fillConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_FILL+1;
		FillEffect effect = null;
		
		try
		{
			effect = new FillEffect( );
			effect.setDirection(Integer.parseInt(tokens[index]));	
			index++;
			
			effect.setLineForm(convertLineForm(index,tokens[index]));
			index++;

			effect.setFillForm(convertFillForm(index,tokens[index]));
			
			if( effect.isHorizontal( ) )
			{
				index++;
				effect.setHorizontalTagKey(tokens[index]);		
				index++;
				effect.setHorizontalTagMinValue(Float.parseFloat(tokens[index]));
				index++;
				effect.setHorizontalTagMaxValue(Float.parseFloat(tokens[index]));
				index++;
				effect.setHorizontalAlwaysFill(Integer.parseInt(tokens[index]));
				index++;
				effect.setHorizontalAlwaysEmpty(Integer.parseInt(tokens[index]));
			}
			else
				index += 5;

			if( effect.isVertical( ) )
			{
				index++;
				effect.setVerticalTagKey(tokens[index]);		
				index++;
				effect.setVerticalTagMinValue(Float.parseFloat(tokens[index]));		
				index++;
				effect.setVerticalTagMaxValue(Float.parseFloat(tokens[index]));		
				index++;
				effect.setVerticalAlwaysFill(Integer.parseInt(tokens[index]));		
				index++;
				effect.setVerticalAlwaysEmpty(Integer.parseInt(tokens[index]));		
			}
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index,"채우기 효과", tokens[index],e);
		}

		return effect;
	}
	
	/**
	 * Fourteen fields in every case: flag, direction, two forms, five horizontal and five vertical
	 * values. The empty horizontal half writes five commas and the empty vertical half four, as
	 * the group's last field takes no separator; a missing effect writes twelve commas after
	 * "false,".
	 */
	public static String fillConvert( FillEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			buffer.append( effect.getDirection( ) ).append( "," );
			buffer.append( convertLineForm( effect.getLineForm( ) ) ).append( "," );
			buffer.append( convertFillForm( effect.getFillForm( ) ) ).append( "," );
			if( effect.isHorizontal( ) )
			{
				buffer.append( effect.getHorizontalTagKey( ) ).append( "," );		
				buffer.append( effect.getHorizontalTagMinValue( ) ).append( "," );
				buffer.append( effect.getHorizontalTagMaxValue( ) ).append( "," );
				buffer.append( effect.getHorizontalAlwaysFill( ) ).append( "," );
				buffer.append( effect.getHorizontalAlwaysEmpty( ) ).append( "," );
			}			
			else
				for( int i=COLUMN_FILL+5 ; i<=COLUMN_FILL+9 ; i++ )
					buffer.append( "," );
				
			if( effect.isVertical( ) )
			{
				buffer.append( effect.getVerticalTagKey( ) ).append( "," );		
				buffer.append( effect.getVerticalTagMinValue( ) ).append( "," );
				buffer.append( effect.getVerticalTagMaxValue( ) ).append( "," );
				buffer.append( effect.getVerticalAlwaysFill( ) ).append( "," );
				buffer.append( effect.getVerticalAlwaysEmpty( ) );
			}
			else
				for( int i=COLUMN_FILL+10 ; i<COLUMN_FILL+14 ; i++ )
					buffer.append( "," );
		}
		else
			for( int i=COLUMN_FILL+1 ; i<COLUMN_FILL+13 ; i++ )
				buffer.append( "," );
		
		return buffer.toString( );
	}

	public static ScaleEffect scaleConvert( String token )
	{
		return null;
	}

	public static String scaleConvert( ScaleEffect effect )
	{
		return null;
	}
	
	public static RotateEffect rotateConvert( String token )
	{
		return null;
	}

	public static String rotateConvert( RotateEffect effect )
	{
		return null;
	}
	
	/**
	 * Reads four slots of condition, line form and fill form, three columns each, with slots
	 * starting at 72, 75, 78 and 81. A blank condition skips its two form columns and leaves that
	 * slot's form entries as the effect already held them. The arrays obtained from getLineForms
	 * and getFillForms are filled in place and then set back on the effect.
	 */
	public static ColorChangeEffect colorConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_COLOR_CHANGE+1;
		ColorChangeEffect effect = null;
		ICondition[] conditions;
		LineForm[] lines;
		FillForm[] fills;
					
		try
		{
			effect = new ColorChangeEffect( );
			conditions = new ICondition[ 4 ];
			lines = effect.getLineForms( );
			fills = effect.getFillForms( );

			for( int i=0 ; i<conditions.length ; i++, index++ )
			{
				conditions[i] = convertCondition(index, tokens[index]);
				// When a condition is present, ++index runs before tokens[index] in each form
				// call, so with the condition at 72 the line form comes from 73, the fill form
				// from 74, and the loop's index++ moves on to 75; the else branch adds the same
				// two, so a blank slot also ends at 75.
				if( null != conditions[i] )
				{
					//어차피 이 3개만 같이 붙어서 오니까. 3개가 비어있으면 다 비어있겠네....
					lines[i]= convertLineForm( ++index, tokens[index] );
					fills[i]= convertFillForm( ++index, tokens[index] );
				}
				else
					index+=2;
			}
			effect.setConditions( conditions );
			effect.setLineForms( lines );
			effect.setFillForms( fills );
		}
		catch( CSVTokenException e )
		{
			throw e;
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index, "색변화 효과", tokens[index], e);
		}

		return effect;
	}
	
	/**
	 * Writes one triple per condition, and null entries come out empty because each convert method
	 * returns an empty string for null. The trailing comma of the last triple is deleted, so four
	 * conditions give twelve fields after the flag. With no effect, eleven commas after "false,"
	 * give thirteen fields, the same span as flag plus four triples.
	 */
	public static String colorConvert( ColorChangeEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			ICondition[] conds = effect.getConditions( );
			LineForm[] lines = effect.getLineForms( );
			FillForm[] fills = effect.getFillForms( );			
			
			for( int i=0 ; i<conds.length ; i++ )
			{
				buffer.append( convertCondition( conds[i] ) ).append( "," );
				buffer.append( convertLineForm( lines[i] ) ).append( "," );
				buffer.append( convertFillForm( fills[i] ) ).append( "," );	
			}
			buffer.deleteCharAt( buffer.length( ) - 1 );
		}
		else
			for( int i=COLUMN_COLOR_CHANGE ; i<COLUMN_COLOR_CHANGE+11 ; i++ )
				buffer.append( "," );
		
		return buffer.toString( );
	}

	/**
	 * Tag key at 85, format at 86 as two integers separated by a semicolon (for example "3;2"
	 * becomes TagValueFormat(3, 2)), use-tag-field flag at 87, and the tag field number at 88 only
	 * when that flag is true. A format missing its second number fails on subtokens[1] and
	 * surfaces as CSVTokenException.
	 */
	public static TagValueEffect displayConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_TAG_DISPLAY+1;
		TagValueEffect effect = null;
		
		try
		{
			effect = new TagValueEffect( );
			effect.setTagKey( tokens[index++] );		
			
			String [] subtokens = StringUtils.split( tokens[index++], ";" );
			effect.setTagValueFormat( new TagValueFormat( 
					Integer.parseInt( subtokens[0] ),
					Integer.parseInt( subtokens[1] ) ) );
			
			effect.setUseTagField( Boolean.parseBoolean( tokens[index++] ) );
			
			if( effect.isUseTagField( ) )
				effect.setTagField( Integer.parseInt( tokens[index] ) );
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index,"값표시 효과", tokens[index],e);
		}

		return effect;
	}
	
	/**
	 * Writes five fields: flag, tag key, upper format and lower count joined by a semicolon, the
	 * use-tag-field flag, and the tag field only when it is used. The format is read without a
	 * null check, so the effect must carry one. Without an effect, three commas after "false," pad
	 * the four data columns.
	 */
	public static String displayConvert( TagValueEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			buffer.append( effect.getTagKey( ) ).append( "," );
			TagValueFormat format = effect.getTagValueFormat( );
			buffer.append(format.getUpperFormat( )).append( ";" );
			buffer.append(format.getLowerCount( ) );
			buffer.append( "," );
			buffer.append( effect.isUseTagField( ) ).append( "," );
			if( effect.isUseTagField( ) )
				buffer.append( effect.getTagField( ) );
		}
		else
			for( int i=COLUMN_TAG_DISPLAY+1 ; i<COLUMN_TAG_DISPLAY+4 ; i++ )
				buffer.append( "," );
		
		return buffer.toString( );
	}

	/**
	 * Same layout as moveConvert shifted to the drag block: direction at 90, horizontal values at
	 * 91–94, skipped by four when unused, and vertical values at 95–98.
	 */
	public static DragEffect dragConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_DRAG+1;
		DragEffect effect = null;

		try
		{
			effect = new DragEffect( );
			effect.setDirection( Integer.parseInt( tokens[index++] ) );
			
			if( effect.isHorizontal( ) )
			{
				effect.setHorizontalTagKey( tokens[index++] );
				effect.setHorizontalTagMinValue( Float.parseFloat( tokens[index++] ) );
				effect.setHorizontalTagMaxValue( Float.parseFloat( tokens[index++] ) );
				effect.setHorizontalMoveDistance( Integer.parseInt( tokens[index++] ) );			
			}
			else
				index+=4;

			if( effect.isVertical( ) )
			{
				effect.setVerticalTagKey( tokens[index++] );
				effect.setVerticalTagMinValue( Float.parseFloat( tokens[index++] ) );
				effect.setVerticalTagMaxValue( Float.parseFloat( tokens[index++] ) );
				effect.setVerticalMoveDistance( Integer.parseInt( tokens[index++] ) );
			}
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index,"끌기 효과", tokens[index],e);
		}

		return effect;
	}
	
	/**
	 * Mirrors the move writer for the drag span and always yields ten fields: four commas for an
	 * unused horizontal half, three for an unused vertical half, and eight after "false," when
	 * there is no effect.
	 */
	public static String dragConvert( DragEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			buffer.append( effect.getDirection( ) ).append( "," );
			if( effect.isHorizontal( ) )
			{ 
				buffer.append( effect.getHorizontalTagKey( ) ).append( "," );		
				buffer.append( effect.getHorizontalTagMinValue( ) ).append( "," );
				buffer.append( effect.getHorizontalTagMaxValue( ) ).append( "," );
				buffer.append( effect.getHorizontalMoveDistance( ) ).append( "," );
			}
			else
				for( int i=COLUMN_DRAG+1 ; i<=COLUMN_DRAG+4 ; i++ )
					buffer.append( "," );
					
			if( effect.isVertical( ) )
			{
				buffer.append( effect.getVerticalTagKey( ) ).append( "," );		
				buffer.append( effect.getVerticalTagMinValue( ) ).append( "," );
				buffer.append( effect.getVerticalTagMaxValue( ) ).append( "," );
				buffer.append( effect.getVerticalMoveDistance( ) );
			}
			else
				for( int i=COLUMN_DRAG+5 ; i<COLUMN_DRAG+8 ; i++ )
					buffer.append( "," );
		}
		else
			for( int i=COLUMN_DRAG ; i<COLUMN_DRAG+8 ; i++ )
				buffer.append( "," );
		
		return buffer.toString( );
	}

	/**
	 * The operation mode at 100 is a bit mask, and each set bit enables one block: open screen
	 * 101–102, close screen 103–104, tag control 105–109, script 110–111 and popup menu 112. A
	 * clear bit skips its block's width (2, 2, 5, 2), so later blocks stay at fixed columns, and
	 * several bits can be set together. The tag field column is consumed by the index++ after it
	 * whether or not the tag field is in use.
	 */
	public static TouchEffect touchConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_TOUCH+1;
		TouchEffect effect = null;
		int opmode;
		
		try
		{
			effect = new TouchEffect( );
			opmode = Integer.parseInt(tokens[index++]);
			effect.setOperationMode(opmode);
			
			// open screen
			if( (opmode & TouchEffect.SCREEN_OPEN) != 0)
			{
				effect.setTouchType( TouchEffect.SCREEN_OPEN , 
						Integer.parseInt(tokens[index++]) );
				effect.setOpenScreenName(tokens[index++]);
			}
			else
				index+=2;
			
			// close screen
			if( (opmode & TouchEffect.SCREEN_CLOSE) != 0)
			{
				effect.setTouchType( TouchEffect.SCREEN_CLOSE , 
						Integer.parseInt(tokens[index++]) );
				effect.setCloseScreenName(tokens[index++]);
			}
			else
				index+=2;
			
			// tag control
			if( (opmode & TouchEffect.TAG_CONTROL) != 0)
			{
				effect.setTouchType( TouchEffect.TAG_CONTROL , 
						Integer.parseInt(tokens[index++]) );
				effect.setTagKey(tokens[index++] );
				effect.setUseTagField( Boolean.parseBoolean(tokens[index++]) );
				
				if( effect.isUseTagField( ) )
					effect.setTagField( Integer.parseInt( tokens[index] ) );
				index++;
				effect.setControlDialogType(Integer.parseInt(tokens[index++]));
			}
			else
				index+=5;
			
			// script
			if( (opmode & TouchEffect.SCRIPT_EXECUTE) != 0)
			{
				effect.setTouchType( TouchEffect.SCRIPT_EXECUTE , 
						Integer.parseInt(tokens[index++]) );
				effect.setScript(tokens[index++] );
			}
			else
				index+=2;
			
			// popup menu
			if( (opmode & TouchEffect.POPUP_MENU) != 0)
				effect.setPopupItems( convertPopupItems(index, tokens[index]) );
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index,"터치 효과", tokens[index],e);
		}

		return effect;
	}
	
	/**
	 * Always emits fourteen fields, flag, mode and the five blocks in the reader's order, writing
	 * commas in place of any block whose bit is clear. Screen names, the script and the popup
	 * field go through makeCSVToken, while the tag key is written as is. With no effect, twelve
	 * commas after "false," pad columns 100 to 112.
	 */
	public static String touchConvert( TouchEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			int opmode = effect.getOperationMode( );
			
			buffer.append( opmode ).append( "," );
			
			if( (opmode & TouchEffect.SCREEN_OPEN) != 0)
			{
				buffer.append( effect.getTouchType(TouchEffect.SCREEN_OPEN))
				.append(",");
				buffer.append( 
						CSVFileWriter.makeCSVToken( effect.getOpenScreenName( ) ) )
						.append(",");
			}
			else
				buffer.append(",").append(",");

			if( (opmode & TouchEffect.SCREEN_CLOSE) != 0)
			{
				buffer.append( effect.getTouchType(TouchEffect.SCREEN_CLOSE))
				.append( "," );
				buffer.append( 
						CSVFileWriter.makeCSVToken( effect.getCloseScreenName( ) ) )
						.append(",");
			}
			else
				buffer.append(",").append(",");
			
			if( (opmode & TouchEffect.TAG_CONTROL) != 0)
			{
				buffer.append( effect.getTouchType(TouchEffect.TAG_CONTROL))
				.append( "," );
				buffer.append( effect.getTagKey( ) ).append( "," );
				buffer.append( effect.isUseTagField( ) ).append( "," );
				// The tag field column stays empty when unused, but the separator appended after
				// it is always written so the dialog type lands on its own column.
				if( effect.isUseTagField( ) )
					buffer.append( effect.getTagField( ) );
				buffer.append( "," );
				buffer.append( effect.getControlDialogType( ) ).append(",");
			}
			else
				buffer.append( "," ).append( "," ).append( "," ).append( "," )
				.append( "," );
			
			if( (opmode & TouchEffect.SCRIPT_EXECUTE) != 0)
			{
				buffer.append( effect.getTouchType(TouchEffect.SCRIPT_EXECUTE))
				.append( "," );
				buffer.append( 
						CSVFileWriter.makeCSVToken( effect.getScript( ) ) )
						.append(",");
			}
			else
				buffer.append(",").append(",");

			// The popup items are the last field, so no comma follows. When the bit is clear, that
			// field is simply left empty. The whole field is one CSV token, so a comma or quote in
			// any item's name or target stays inside it.
			if( (opmode & TouchEffect.POPUP_MENU) != 0)
			{
				buffer.append( CSVFileWriter.makeCSVToken( 
						convertPopupItems( effect.getPopupItems( ) ) ) );
			}

		}
		else
			for( int i=COLUMN_TOUCH ; i<COLUMN_TOUCH+12 ; i++ )
				buffer.append( "," );
		
		return buffer.toString( );
	}
	
	/**
	 * Reads the operation, fault and display tags from 114, 115 and 116; a blank column leaves the
	 * matching setter uncalled instead of storing an empty string.
	 */
	public static SVGEffect svgConvert( String[] tokens ) throws CSVTokenException
	{
		int index = COLUMN_SVG+1;
		SVGEffect effect = null;
		
		try
		{
			effect = new SVGEffect( );

			String token = tokens[index++];
			if( null != token && !token.trim( ).isEmpty( ) )
			{
				effect.setOperationTag( token );
			}
			token = tokens[index++];
			if( null != token && !token.trim( ).isEmpty( ) )
			{
				effect.setFaultTag( token );
			}
			token = tokens[index++];
			if( null != token && !token.trim( ).isEmpty( ) )
			{
				effect.setDisplayTag( token );
			}
		}
		catch( Exception e )
		{
			throw new CSVTokenException(index,"SVG 효과", tokens[index],e);
		}

		return effect;
	}
	
	/**
	 * Writes the three tags in the reader's order, leaving a null or blank tag as an empty field.
	 * With no effect, two commas after "false," give the four-field span.
	 */
	public static String svgConvert( SVGEffect effect )
	{
		StringBuffer buffer = new StringBuffer( );

		boolean useEffect = null != effect;
		
		buffer.append( String.valueOf( useEffect ) ).append( "," );
		
		if( useEffect )
		{
			String tag = null;
			
			tag = effect.getOperationTag( );
			if( null != tag && !tag.trim( ).isEmpty( ) )
				buffer.append( tag );
			buffer.append( "," );
			
			tag = effect.getFaultTag( );
			if( null != tag && !tag.trim( ).isEmpty( ) )
				buffer.append( tag );
			buffer.append( "," );
			
			tag = effect.getDisplayTag( );
			if( null != tag && !tag.trim( ).isEmpty( ) )
				buffer.append( tag );
		}
		else
			for( int i=COLUMN_SVG+1 ; i<COLUMN_SVG+3 ; i++ )
				buffer.append( "," );
		
		return buffer.toString( );
	}
}
