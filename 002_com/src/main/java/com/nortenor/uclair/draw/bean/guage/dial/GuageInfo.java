package com.nortenor.uclair.draw.bean.guage.dial;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>Title       :Dial Guage information class.</p>
 * <p>Description : Holds the common, data and option information of the bean.</p>
 *
 */
public class GuageInfo
implements Externalizable, Cloneable{

	private static final long serialVersionUID = 1L;

	/** information common of beans. */
	private GuageCommonInfo commonInfo = null;

	/** information data of beans. */
	private GuageDataInfo dataInfo = null;

	/** information option of beans.*/
	private GuageOptionInfo optionInfo = null;


	/**
	 * Constructs the GuageInfo.
	 *
	 */
	public GuageInfo() {
		commonInfo = new GuageCommonInfo();
		dataInfo = new GuageDataInfo();
		optionInfo = new GuageOptionInfo();
	}

	/**
	 *Returns the GuageInfo common information.
	 * @return GuageInfo common information.
	 */
	public GuageCommonInfo getCommonInfo() {
		return commonInfo;
	}

	/**
	 *Sets the GuageInfo common information.
	 * @param theGuageCommonInfo info GuageInfo common information.
	 */
	public void setCommonInfo(
			GuageCommonInfo theGuageCommonInfo) {
		commonInfo = theGuageCommonInfo;
	}

/**
 * Returns data information.
 * @return data information.
 */
	public GuageDataInfo getDataInfo() {
		return dataInfo;
	}

/**
 * Sets data information.
 * @param theDataInfo information data of beans.
 */
	public void setDataInfo(GuageDataInfo theDataInfo) {
		dataInfo = theDataInfo;
	}

	/**
	 * Returns the GuageInfo option information.
	 * @return information option of beans.
	 */
	public GuageOptionInfo getOptionInfo() {
		return optionInfo;
	}

	/**
	 * Sets information option of beans.
	 * @param theGuageOptionInfo information option of beans.
	 */
	public void setOptionInfo(GuageOptionInfo theGuageOptionInfo) {
		optionInfo = theGuageOptionInfo;
	}

	public void readExternal( ObjectInput input )
			throws IOException, ClassNotFoundException{

		// The stream must begin with this class's version number; any other value aborts with
		// IOException, so changing serialVersionUID makes previously written data unreadable.
		long version = input.readLong();
		if( version == serialVersionUID ){
			// Each part follows a presence flag. A false flag leaves the instance made by the
			// public constructor in place, so a part written as null reads back as a fresh
			// default, not null.
			if( input.readBoolean() ){
				commonInfo = (GuageCommonInfo)input.readObject();
			}
			if( input.readBoolean() ){
				dataInfo = (GuageDataInfo)input.readObject();
			}
			if( input.readBoolean() ){
				optionInfo = (GuageOptionInfo)input.readObject();
			}
		} else {
			throw new IOException( "GuageInfo serialVersionUID is not match" );
		}
	}

	public void writeExternal(ObjectOutput output) throws IOException{
		// Must mirror readExternal exactly: version, then flag/object pairs for common, data and
		// option, in that order.
		output.writeLong( serialVersionUID );

		output.writeBoolean( null != commonInfo );
		if( null != commonInfo ){
			output.writeObject( commonInfo );
		}

		output.writeBoolean( null != dataInfo );
		if( null != dataInfo ){
			output.writeObject( dataInfo );
		}

		output.writeBoolean( null != optionInfo );
		if( null != optionInfo ){
			output.writeObject( optionInfo );
		}

	}
}
