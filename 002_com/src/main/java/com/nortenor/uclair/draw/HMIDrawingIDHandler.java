package com.nortenor.uclair.draw;

import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIFigure;

import java.util.HashSet;
import java.util.Set;

/**
 * Generates per-type default IDs such as "Rect_3" and tracks registered IDs so none is reused.
 */
public class HMIDrawingIDHandler {

	public final static String ID_DEFAULT = "Obj_";
	public final static String ID_LINE = "Line_";
	public final static String ID_RECT = "Rect_";
	public final static String ID_ROUND_RECT = "RoundRect_";
	public final static String ID_ELLIPSE = "Oval_";
	public final static String ID_TRIANGLE = "Triangle_";
	public final static String ID_DIAMOND = "Diamond_";
	public final static String ID_ARC = "Arc_";
	public final static String ID_POLYLINE = "Polyline_";
	public final static String ID_POLYGON = "Polygon_";
	public final static String ID_TEXT = "Text_";
	public final static String ID_MULTI_TEXT = "textArea_";
	public final static String ID_IMAGE = "Image_";
	public final static String ID_GROUP = "Group_";
	public final static String ID_SYMBOL = "Symbol_";
	public final static String ID_BEANS = "Beans_";
	public final static String ID_SVG = "Svg_";
	
    
    private int defaultIndex      = 1;
    private int lineIndex         = 1;
    private int rectIndex         = 1;
    private int roundRectIndex    = 1;
    private int ellipseIndex      = 1;
    private int triangleIndex     = 1;
    private int diamondIndex      = 1;
    private int arcIndex          = 1;
    private int polylineIndex     = 1;
    private int polygonIndex      = 1;
    private int textIndex         = 1;
    private int textAreaIndex     = 1;
    private int imageIndex        = 1;
    private int groupIndex        = 1;
    private int symbolIndex       = 1;
	private int beansIndex        = 1;
	private int svgIndex          = 1;
	
	private Set<String> idSet = new HashSet<String>();
	

	/**
	 * 인자로 받은 ID가 이미 등록 되어 있는지 여부를 반환한다.
	 * @param id		화면 개체 ID
	 * @return			이미 등록된 ID 인 경우 true, 아닌 경우 false
	 */
	public boolean isExistId(String id){
		
		return idSet.contains(id);
	}
	
	/**
	 * 화면 개체 타입별 기본 ID 값을 반환한다. <br>
	 * 등록되지 않은 ID 가 나올 때까지 타입별 인덱스를 증가시킨다. <br>
	 * Bean 화면 개체가 SVG 개체인 경우 "Svg_", <br>
	 * 그 외 Beans 개체인 경우 "Beans_" Prefix format 으로 ID 값을 생성한다.
	 * @param hmiFigure	화면 개체 ({@link HMIFigure})
	 * @return			기본 ID 값(Prefix + Int) 문자열 
	 */
	public String getDefaultId(HMIFigure hmiFigure) {
		
		// Each type has its own counter, and it advances even past taken IDs, so skipped numbers
		// are never retried. Example: with rectIndex 1 and Rect_1 and Rect_2 registered, this
		// returns Rect_3 and leaves rectIndex at 4. The returned ID is not registered here.
		// isExistId sees only IDs passed to addId.
		String id = null;
		
		switch (hmiFigure.getFigureType()) {
			case HMIFigure.TYPE_LINE: 		
				while(isExistId(id = ID_LINE + lineIndex++));
				break;
			case HMIFigure.TYPE_RECT: 		
				while(isExistId(id = ID_RECT + rectIndex++));
				break;
			case HMIFigure.TYPE_ROUND_RECT: 
				while(isExistId(id = ID_ROUND_RECT + roundRectIndex++));
				break;
			case HMIFigure.TYPE_ELLIPSE: 	
				while(isExistId(id = ID_ELLIPSE + ellipseIndex++));
				break;
			case HMIFigure.TYPE_TRIANGLE: 	
				while(isExistId(id = ID_TRIANGLE + triangleIndex++));
				break;
			case HMIFigure.TYPE_DIAMOND: 	
				while(isExistId(id = ID_DIAMOND + diamondIndex++));
				break;
			case HMIFigure.TYPE_ARC: 		
				while(isExistId(id = ID_ARC + arcIndex++));
				break;
			case HMIFigure.TYPE_POLYLINE: 	
				while(isExistId(id = ID_POLYLINE + polylineIndex++));
				break;
			case HMIFigure.TYPE_POLYGON: 	
				while(isExistId(id = ID_POLYGON + polygonIndex++));
				break;
			case HMIFigure.TYPE_TEXT: 		
				while(isExistId(id = ID_TEXT + textIndex++));
				break;
			case HMIFigure.TYPE_IMAGE: 		
				while(isExistId(id = ID_IMAGE + imageIndex++));
				break;
			case HMIFigure.TYPE_GROUP: 		
				while(isExistId(id = ID_GROUP + groupIndex++));
				break;
			case HMIFigure.TYPE_SYMBOL: 	
				while(isExistId(id = ID_SYMBOL + symbolIndex++));
				break;
			case HMIFigure.TYPE_MULTI_TEXT: 	
				while(isExistId(id = ID_MULTI_TEXT + textAreaIndex++));
				break;
			// Type 20 must be a BeanContainerFigure, or the cast throws ClassCastException.
			case HMIFigure.TYPE_BEANS:
				if(((BeanContainerFigure)hmiFigure).isSVG() ) {
					while(isExistId(id = ID_SVG + svgIndex++));
				} else {
					while(isExistId(id = ID_BEANS + beansIndex++));
				}
				break;
			default:						
				while(isExistId(id = ID_DEFAULT + defaultIndex++));
				break;
		}
		
		return id;
	}
	
	/**
	 * 중복을 방지하기 위한 ID를 등록한다.
	 * @param id
	 */
	public void addId(String id){
		
		idSet.add(id);
	}
	
	/**
	 * 등록한 id를 삭제한다.
	 * @param id
	 */
	public void removeId(String id){
		
		idSet.remove(id);
	}
	
	/**
	 * 도면내 등록된 id정보를 반환한다.
	 * @return
	 */
	public Set<String> getIdSet(){
		
		return idSet;
	}

	/**
	 * idSet is null afterwards, so any further call on this handler throws NullPointerException.
	 */
	public void dispose(){
		
		idSet.clear();
		idSet = null;
	}
}
