/*
 * Callback told whether a watched condition is now satisfied.
 */
package com.nortenor.uclair.listeners;

import java.util.EventListener;

public interface ConditionChangeListener extends EventListener {
	void conditionChanged(boolean valueIsSatisfied);
}
