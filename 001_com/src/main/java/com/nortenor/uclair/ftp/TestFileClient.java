/*
 * Command-line client that uploads one local file to a remote receiver found over RMI at host
 * args[0] and port args[1], then calls deploy on it. With three arguments the file is cut into
 * 1,000,000-byte tokens plus a shorter remainder. The count is announced with prepare, each token
 * goes out with sendToken, and close finishes with the file name. With four arguments the whole
 * file goes in a single send call. Any other argument count prints a sample command line and
 * exits.
 */
package com.nortenor.uclair.ftp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;

/**
 * <code>TestFileClient</code> class.
 * 
 */
public class TestFileClient {
	
	/**
	 * Main test.
	 * 
	 * @param args arguments
	 */
	public static void main(String args[]) {
		// args[2] is the local file in both branches; three arguments select the token upload.
		if(3 == args.length) {
			File target = new File(args[2]);
			if(target.exists()) {
				BufferedInputStream in = null;
				if(System.getSecurityManager() == null) {
					// Installed only when no manager exists yet, so one set earlier is kept.
					System.setSecurityManager(new RMISecurityManager());
				}
				try {
					IFileRemoteReceiver server = (IFileRemoteReceiver) Naming.lookup("rmi://" + args[0] + ":" + args[1] + "/" + "FileRemoteReceiver");
					int bufferSize = 1000000;
					
					in = new BufferedInputStream(new FileInputStream(target));
					
					long fSize = target.length();
					System.out.println(fSize);
					
					// split the file into full-size tokens plus an optional shorter last token
					int size = (int) (fSize / bufferSize);
					// Example: 2,500,000 bytes give size 2 and mod 500,000, so two full tokens
					// plus one 500,000-byte last token.
					int mod = (int) (fSize % bufferSize);
					byte[][] tempByte = new byte[size][bufferSize];
					for(int loop = 0; loop < size; loop++) {
						tempByte[loop] = new byte[bufferSize];
						// A short read is only reported on the console; the row keeps its full
						// length.
						int readCount = in.read(tempByte[loop], 0, tempByte[loop].length);
						if(readCount != tempByte[loop].length) {
							System.out.println("실제 읽은 데이터 수 : " + readCount);
						}
					}
					byte[] lastToken = null;
					if(0 < mod) {
						lastToken = new byte[mod];
						while(-1 != in.read(lastToken));
					}
					
					if(null != lastToken) {
						// After this, size counts the last token too; in the example it becomes 3,
						// the value passed to prepare.
						size++;
					}
					
					String fName = target.getName();
					int rType = 1;
					
					// prepare precedes every sendToken and close follows the last one, all with
					// the same rType.
					server.prepare(rType, size);
					// Excludes the remainder so this loop walks only the full rows of tempByte.
					int tokenSize = null == lastToken ? size : size - 1;
					for(int loop = 0; loop < tokenSize; loop++) {
						server.sendToken(rType, tempByte[loop]);
						System.out.println(loop + "번째 토큰 전송 :" + tempByte[loop].length);
					}
					if(null != lastToken) {
						server.sendToken(rType, lastToken);
						System.out.println("마지막 토큰 전송 : " + lastToken.length);
					}
					// Only the file's name is sent, not its directory.
					server.close(rType, fName);
					
					server.deploy(12);
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					if(null != in) {
						try {
							in.close();
						} catch(Exception ign) {
							ign.printStackTrace();
						}
					}
				}
			} else {
				System.out.println(target + " 파일이 없습니다.");
			}
		} else if(4 == args.length) {
			File target = new File(args[2]);
			if(target.exists()) {
				BufferedInputStream in = null;
				if(System.getSecurityManager() == null) {
					System.setSecurityManager(new RMISecurityManager());
				}
				try {
					IFileRemoteReceiver server = (IFileRemoteReceiver) Naming.lookup("rmi://" + args[0] + ":" + args[1] + "/" + "FileRemoteReceiver");
					in = new BufferedInputStream(new FileInputStream(target));
					// One array sized to the whole file, sent in one call below.
					byte[] contentArray = new byte[(int) target.length()];
					while(0 < contentArray.length && -1 != in.read(contentArray));
					
					server.send(target.getName(), contentArray);
					server.deploy(12);
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					if(null != in) {
						try {
							in.close();
						} catch(Exception ign) {
							ign.printStackTrace();
						}
					}
				}
			} else {
				System.out.println(target + " 파일이 없습니다.");
			}
		} else {
			usage();
		}
	}
	
	/**
	 * Prints usage.
	 */
	public static void usage() {
		// Prints a sample invocation: host, port, then the quoted file path.
		System.out.println("java TestFileClient 203.0.113.1 1234 \"c:\\Program Files\\aa.txt\"");
		// Exits with status -1, so main never returns after a bad argument count.
		System.exit(-1);
	}
}
