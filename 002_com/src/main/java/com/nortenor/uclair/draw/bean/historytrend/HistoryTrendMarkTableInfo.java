package com.nortenor.uclair.draw.bean.historytrend;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.io.Serializable;

/**
 * Settings of one mark of the history trend.
 */
public class HistoryTrendMarkTableInfo implements Serializable {
	/** serialVersionUID  */
    private static final long serialVersionUID = 1L;
    
    /** Mark name */
    private String markName = "";
    
    /** Y axis name */
    private String markYAxisName ="";
    
    /** Mark position */
    private int markPosition = 10;
    
    /** Mark color */
    private Color markColor = null;
    
    /** Mark depth */
    private int markDepth = 1;

    /**
     * HistoryTrendMarkTableInfo constructor.
     */
    public HistoryTrendMarkTableInfo(){
        super();
    }
    
    /**
     * Returns whether the given mark has the same settings.
     * @param info
     */
    public boolean containsMarkValue(HistoryTrendMarkTableInfo info){
        // Two marks match when depth, position, color and both names agree. The color and name
        // helpers are lenient, so a.containsMarkValue(b) need not equal b.containsMarkValue(a).
        if( markDepth == info.getMarkDepth() &&
            colorEquals(markColor,info.getMarkColor()) &&
            !isChangedString(markName,info.getMarkName()) &&
            !isChangedString(markYAxisName,info.getMarkYAxisName()) &&
            markPosition == info.getMarkPosition()){
            
            return true;
        }
        return false;
    }
    
    public String getMarkYAxisName() {
        return markYAxisName;
    }

    public void setMarkYAxisName(String markYAxisName) {
        this.markYAxisName = markYAxisName;
    }
    public String getMarkName() {
        return markName;
    }
    public void setMarkName(String markName) {
        this.markName = markName;
    }
    public int getMarkPosition() {
        return markPosition;
    }
    public void setMarkPosition(int markPosition) {
        this.markPosition = markPosition;
    }
    public Color getMarkColor() {
        return markColor;
    }
    public void setMarkColor(Color markColor) {
        this.markColor = markColor;
    }
    public int getMarkDepth() {
        return markDepth;
    }
    public void setMarkDepth(int markDepth) {
        this.markDepth = markDepth;
    }
    
    /**
     * A null color on the left matches only a null color on the right.
     */
    private boolean colorEquals(Color copareColor1,Color copareColor2){
        if(copareColor1 == null){
            if(copareColor2  == null)
                return true;
            else{
                return false;
            }
        }
        if(copareColor2 == null)
            // a null compared color counts as equal
            return true;
        
        return copareColor1.equals(copareColor2);
    }
    
    /**
     * Returns whether the value has changed.
     * @param copareStr1
     * @param copareStr2
     * @return true: changed, false: not changed
     */
    private boolean isChangedString(String copareStr1,String copareStr2){
        // A null stored name counts as unchanged only when the other name is empty, and the other
        // name must then not be null.
        if(copareStr1 ==null){
            if(copareStr2.length() == 0){
                return false;
            }else{
                return true;
            }
        }
        if(!StringUtils.equals(copareStr1, copareStr2)){
            return true;
        }
        return false;
    }
}
