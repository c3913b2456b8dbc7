/*
 * Extends Customizer with getObject, which takes an undo snapshot, returns whether to record it,
 * and throws when a value is rejected.
 */
package com.nortenor.uclair.draw.bean.customizer;

import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.beans.Customizer;

public interface HMIBeanCustomizer extends Customizer {	

	public boolean getObject(BeansUndoProperties props) 
		throws BeanValueIncorrectExeception;
}
