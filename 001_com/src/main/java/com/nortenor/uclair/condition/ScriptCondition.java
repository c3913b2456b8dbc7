/*
 * Script condition that is never satisfied. Its resume reports failure, and stop, dispose and both
 * Externalizable methods do nothing, so no fields are written or read.
 */
package com.nortenor.uclair.condition;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ScriptCondition extends AbstractCondition
{
	
	@Override
	public boolean conditionSatisfied()
	{
		return false;
	}

	@Override
	public boolean isTrue()
	{
		return false;
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public int getType()
	{
		return SCRIPT;
	}

	@Override
	public boolean resume()
	{
		return false;
	}

	@Override
	public void stop()
	{
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
	}
	
	@Override
	public Object clone()
	{
		return null;
	}
}
