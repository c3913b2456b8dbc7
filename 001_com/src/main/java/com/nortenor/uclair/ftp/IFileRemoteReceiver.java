/*
 * Remote contract shared by FileServer, its stub and its skeleton: chunked upload through prepare,
 * sendToken and close keyed by an ID, a single-call send, and deploy.
 */
package com.nortenor.uclair.ftp;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * rmi 인터페이스
 */
public interface IFileRemoteReceiver extends Remote {
	String BIND_NAME = "FileRemoteReceiver";
	/**
	 * Takes a host and then a port, for example String.format(RMI_URL, "localhost", 1099).
	 */
	String RMI_URL = "rmi://%s:%d/"+BIND_NAME;
	void prepare(int id, int totalToken) throws RemoteException;
	void sendToken(int id, byte[] fileData) throws RemoteException;
	void close(int id, String fileName) throws RemoteException;
	void send(String fileName, byte[] fileData) throws RemoteException;
	boolean deploy(int flag) throws RemoteException;
}
