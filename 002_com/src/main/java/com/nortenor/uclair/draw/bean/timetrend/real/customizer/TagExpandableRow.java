package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.tag.Tag;

/** 실시간 차트의 태그 정보를 Tree Type 으로 보여주는 Item Member Bean Class */
public class TagExpandableRow extends DefaultExpandableRow{
	
	/** 태그 정보 Member */
	private TimeTrendDataTagInfo tagInfo;
	
	/** Table Column 별로 출력되는 속성 정보 */
	public Object getValueAt(int column){ 
		// With no tagInfo, every column is null. With a null tag, columns 0 and 1 show "tag null",
		// but columns 2 to 5 still read from tagInfo.
		if(null != tagInfo){
			Tag tag = tagInfo.getTag();
			
			switch(column){
				case 0 : 
					if(null != tag)
						return tag.getKey();
					else
						return "tag null";
				case 1 : 
					if(null != tag)
						return tag.getDescription();
					else
						return "tag null";
				case 2 : return tagInfo.getTagMinValue(); //min value
				case 3 : return tagInfo.getTagMaxValue(); //max value
				case 4 : return tagInfo.getTagLineColor(); //color
				case 5 : return tagInfo.getTagLineSize(); //line size
				// Any column outside 0 to 5 has no value.
				default : return null;
			}//endswitch
		}else{
			return null;
		}//endif-else
	}//endfunc
	
	/** Default Constructor */
	public TagExpandableRow(){ this.tagInfo = null; }

	/** TimeTrendDataTagInfo Member Object 삽입 */
	public TagExpandableRow(TimeTrendDataTagInfo tagInfo){ this.tagInfo = tagInfo; }
	
	public TimeTrendDataTagInfo getTagInfo(){ return tagInfo; }
	
	/**
	 * Unlike getValueAt, this reads tagInfo without a null check, so the row must have been built
	 * with tagInfo. It returns null when the tag is null.
	 */
	public String getTagKey(){
		Tag tag = tagInfo.getTag();
		
		if(null == tag)
			return null;
		else
			return tag.getKey();
	}//endfunc
}
