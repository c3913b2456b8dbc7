/*
 * A creation tool that places a newly built Swing component wrapped in a BeanContainerFigure. Each
 * creation instantiates the stored class through its no-argument constructor. HMIBean instances
 * are connected to the shared script engine and resource managers before they are wrapped.
 */
package com.nortenor.uclair.draw.tool;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIBean;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.script.EngineManager;

import javax.swing.JComponent;

import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.Figure;

public class BeanCreationTool extends CreationTool {
	/**
	 * Class instantiated for each new figure; it stays null if the constructor got null and no
	 * setter has been called.
	 */
	private Class prototype;
	
	public BeanCreationTool(JComponent prototype) {
		super(new BeanContainerFigure(prototype));
		if (null != prototype)
		{
			this.prototype = prototype.getClass();
		}
	}

	public void setBean(JComponent object) {
		// Only the class is kept, and the given instance itself is never placed.
		prototype = object.getClass();
	}

	public void setBeanClass(Class objectClass) {
		prototype = objectClass;
	}
	
	@Override
	protected Figure createFigure() {
        try {
        	// Needs an accessible no-argument constructor; any failure, including the cast, is
        	// printed and yields null.
        	JComponent bean = (JComponent)prototype.newInstance();
    		if (bean instanceof HMIBean) {
    			((HMIBean)bean).setScriptEngineManager(EngineManager.getInstance());
    			((HMIBean)bean).setSystemResourceManager(SystemResourceManager.getInstance());
    		}
            return new BeanContainerFigure(bean);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
	}
	
}
