/*
 * Callback following an operation's lifecycle: started, updated and ended, each with its
 * OperationData.
 */
package com.nortenor.uclair.listeners;

import com.nortenor.uclair.net.OperationData;

import java.util.EventListener;

public interface OperationStateListener extends EventListener {
	void operationStarted(OperationData operationData);
	void operationUpdated(OperationData operationData);
	void operationEnded(OperationData operationData);
}
