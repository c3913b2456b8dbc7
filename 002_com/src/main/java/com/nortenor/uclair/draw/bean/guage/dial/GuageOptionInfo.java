package com.nortenor.uclair.draw.bean.guage.dial;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title       :DialGuage オプション情報</p>
 * <p>Description :  DialGuage のオプション情報を保持する</p>
 *
 */
public class GuageOptionInfo
implements Externalizable, Cloneable{

	private static final long serialVersionUID = 1L;

	/** Mark list for GuageMarkInfo.*/
	private List<GuageMarkInfo> markList = null;

	/** Use display marks of color on the gauge.
	 * true : use mark color<br>
	 * false : use line setting color
	 */
	private boolean useDisplayMarkColor = false;
	/** Mark Display way.
	 * Enabled Values{@link IGuageContants#MARK_AS_LINE} or {@link IGuageContants#MARK_AS_BACKGROUND}
	 */
	private int displayMarkType = IGuageContants.MARK_AS_LINE;


	/**
	 * Constructor.
	 *
	 */
	public GuageOptionInfo(){
		markList = new ArrayList<GuageMarkInfo>();
	}

	/**
	 * Returns mark list.
	 * @return mark List.
	 */
	public List<GuageMarkInfo> getMarkList() {
		return markList;
	}

	/**
	 * Sets mark list.
	 * @param theMarkList new mark list.
	 */
	public void setMarkList( List<GuageMarkInfo> theMarkList) {
		markList = theMarkList;
	}

	/**
	 * Get true,use color if mark section.
	 * @return display mark color
	 *         true : use mark color
	 *         false: use default fill color of setting color<i>default</i>
	 */
	public boolean isUseDisplayMarkColor() {
		return useDisplayMarkColor;
	}
	/**
	 * Set to use mark color.<br>
	 * @param theUseDisplayMarkColor
	 *         <code>true</code>:
	 *                      use mark color<br>
	 *         <code>false</code>:
	 *                      use fill color of setting color<br>
	 *
	 */
	public void setUseDisplayMarkColor(boolean theUseDisplayMarkColor) {
		useDisplayMarkColor = theUseDisplayMarkColor;
	}
	/**
	 * Returns mark way.
	 * @return mark way.
	 */
	public int getDisplayMarkType(){
		return displayMarkType;
	}
	/**
	 * Sets mark way.
	 * Enabled values{@link IGuageContants#MARK_AS_LINE} or {@link IGuageContants#MARK_AS_BACKGROUND}
	 * @param theDisplayMarkType mark way.
	 */

	public void setDisplayMarkType(int theDisplayMarkType){
		// Any int is stored here; no range check is done, and the value is serialized as given.
		displayMarkType = theDisplayMarkType;
	}

	public void readExternal( ObjectInput input )
			throws IOException,ClassNotFoundException{

		// A version mismatch throws IOException; no fields are changed before the check.
		long version = input.readLong();
		if( version == serialVersionUID ){
			// A false flag keeps the empty list made by the constructor, so a null list reads back
			// as empty.
			if( input.readBoolean() ){
				// The cast cannot check element types; a list holding other objects only fails
				// when an element is used as GuageMarkInfo.
				markList = (List<GuageMarkInfo>)input.readObject();
			}
			// Primitives follow the list without flags, in the same order writeExternal uses.
			useDisplayMarkColor = input.readBoolean();
			displayMarkType = input.readInt();
		} else {
			throw new IOException( "GuageOptionInfo serialVersionUID is not match" );
		}

	}

	public void writeExternal( ObjectOutput output ) throws IOException{
		// Order must match readExternal: version, flag and list, then useDisplayMarkColor, then
		// displayMarkType.
		output.writeLong( serialVersionUID );

		output.writeBoolean( null != markList );
		if( null != markList ){
			output.writeObject( markList );
		}

		output.writeBoolean( useDisplayMarkColor );
		output.writeInt( displayMarkType );
	}
}
