package com.nortenor.common.net;

/**
 * <p>
 * Told when the connection of a {@link ClientController} changes: state 1 connected, 2
 * disconnected. The primary and secondary calls give the state of each server.
 * </p>
 */
public interface IClientControllerListener {

	void clientStateChanged(String name, int oldState, int newState);

	void primaryStateChanged(String name, int oldState, int newState);

	void secondaryStateChanged(String name, int oldState, int newState);
}
