/*
 * Holds classpath image paths for the bean editors, grouped by where they are used, plus one
 * lookup that turns a path into an icon through JIDE's IconsFactory. Callers pass one of these
 * constants to getImageIcon instead of loading images themselves. The paths live in several
 * folders, some beside the bean packages and some in a shared resources folder.
 */
package com.nortenor.uclair.draw.bean.common;

import com.jidesoft.icons.IconsFactory;

import javax.swing.ImageIcon;

public class BeansIconFactory {
	
	/**
	 * Nine arrow images, a centre dot plus the eight compass directions, kept under this package's
	 * resources folder.
	 */
	public static final String CENTER 		= "/com/nortenor/uclair/draw/bean/common/resources/dot.gif";
	public static final String DOWN_LEFT 	= "/com/nortenor/uclair/draw/bean/common/resources/downleftpb.gif";
	public static final String DOWN 		= "/com/nortenor/uclair/draw/bean/common/resources/downpb.gif";
	public static final String DOWN_RIGHT 	= "/com/nortenor/uclair/draw/bean/common/resources/downrightpb.gif";
	public static final String RIGHT 		= "/com/nortenor/uclair/draw/bean/common/resources/rightpb.gif";
	public static final String UP_LEFT 		= "/com/nortenor/uclair/draw/bean/common/resources/upleftpb.gif";
	public static final String UP 			= "/com/nortenor/uclair/draw/bean/common/resources/uppb.gif";
	public static final String UP_RIGHT 	= "/com/nortenor/uclair/draw/bean/common/resources/uprightpb.gif";
	public static final String LEFT 		= "/com/nortenor/uclair/draw/bean/common/resources/leftpb.gif";
	
	/**
	 * Edge images for the four sides, stored under the effect UI package.
	 */
	public static final String EFFECT_TOP 	= "/com/nortenor/uclair/draw/effect/ui/images/UP_ON.png";
	public static final String EFFECT_BOTTOM= "/com/nortenor/uclair/draw/effect/ui/images/DW_ON.png";
	public static final String EFFECT_LEFT 	= "/com/nortenor/uclair/draw/effect/ui/images/L_ON.png";
	public static final String EFFECT_RIGHT = "/com/nortenor/uclair/draw/effect/ui/images/R_ON.png";
	
	/**
	 * One image per tag kind (digital, analog, text and array) plus the off state of a group tag.
	 */
	public static final String TAG_DIGITAL 	= "/com/nortenor/uclair/draw/effect/ui/images/tdigital_tag.png";
	public static final String TAG_ANALOG 	= "/com/nortenor/uclair/draw/effect/ui/images/tanalog_tag.png";
	public static final String TAG_STRING 	= "/com/nortenor/uclair/draw/effect/ui/images/ttext_tag.png";
	public static final String TAG_ARRAY 	= "/com/nortenor/uclair/draw/effect/ui/images/array_tag.png";
	public static final String TAG_GROUP_OFF = "/com/nortenor/uclair/draw/effect/ui/images/groupTag_OFF.gif";
	
	/**
	 * Toolbar images from the shared /resources/icons folder for list views, zoom, print, save,
	 * delete and playback controls.
	 */
	public static final String VIEW_TAG = "/resources/icons/tag_list_view.png";
	public static final String VIEW_TAG_CUSTOMIZER = "/resources/icons/tag_view_config.png";
	public static final String VIEW_ZOOM_OUT = "/resources/icons/zoom_out.png";
	public static final String VIEW_ZOOM_IN = "/resources/icons/zoom_in.png";
	public static final String VIEW_ZOOM_FIT = "/resources/icons/zoom_fit.png";
	public static final String VIEW_PRINT = "/resources/icons/print.png";
	public static final String VIEW_PRINT_CHART = "/resources/icons/print_chart.png";
	public static final String VIEW_SAVE = "/resources/icons/save.png";
	public static final String VIEW_GRAPH = "/resources/icons/tag_group_list_view.png";
	public static final String VIEW_GARBAGE = "/resources/icons/delete.png";
	public static final String VIEW_PLAY = "/resources/icons/play.png";
	public static final String VIEW_PAUSE = "/resources/icons/pause.png";
	public static final String VIEW_YAXIS_SIZE = "/resources/icons/tag_yaxis_size_config.png";
	public static final String VIEW_PREVIEW = "/resources/icons/preview.png";
	public static final String VIEW_NEXT = "/resources/icons/next.png";
	/**
	 * Time-span button images, one per span from three hours up to one year.
	 */
	public static final String VIEW_THREE_HOUR = "/resources/icons/3_time.png";
	public static final String VIEW_SIX_HOUR = "/resources/icons/6_time.png";
	public static final String VIEW_TWELVE_HOUR = "/resources/icons/12_time.png";
	public static final String VIEW_ONE_DAY = "/resources/icons/1_day.png";
	public static final String VIEW_ONE_WEEK = "/resources/icons/1_week.png";
	public static final String VIEW_ONE_MONTH = "/resources/icons/1_momth.png";
	public static final String VIEW_THREE_MONTH = "/resources/icons/3_month.png";
	public static final String VIEW_SIX_MONTH = "/resources/icons/6_month.png";
	public static final String VIEW_ONE_YEAR = "/resources/icons/1_year.png";
	
	
	/* UMS*/
	public static final String UMS_SEARCH_BUTTON = "/com/nortenor/uclair/draw/bean/ums/resources/images/ums_search_btn_bg.gif";
	/**
	 * Images for the UMS screens, kept in the UMS bean package together with UMS_SEARCH_BUTTON
	 * above.
	 */
	public static final String UMS_ADD_REMOVE_BUTTON = "/com/nortenor/uclair/draw/bean/ums/resources/images/ums_add_btn_bg.png";
	public static final String UMS_SAVE_BUTTON = "/com/nortenor/uclair/draw/bean/ums/resources/images/ums_define_btn_bg.png";
	public static final String UMS_TAB_HEADER = "/com/nortenor/uclair/draw/bean/ums/resources/images/ums_tab_header.png";	
	public static final String UMS_TAB_HEADER_ON = "/com/nortenor/uclair/draw/bean/ums/resources/images/ums_tab_header_on.png";
	public static final String UMS_DOT_SMALL = "/com/nortenor/uclair/draw/bean/ums/resources/images/ums_dot_small.gif";
	public static final String UMS_DOT_LARGE = "/com/nortenor/uclair/draw/bean/ums/resources/images/ums_dot_large.png";
	/**
	 * A null path returns null without calling IconsFactory. Any other path goes to IconsFactory
	 * with this class as the lookup anchor, so the result for a path with no image depends on that
	 * library.
	 */
	public static ImageIcon getImageIcon(String strPath) {
		
		if (null != strPath) {
			return IconsFactory.getImageIcon(BeansIconFactory.class, strPath);
		}

		return null;
	}
}
