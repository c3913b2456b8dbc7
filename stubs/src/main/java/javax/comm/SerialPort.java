/*
 * Stands in for Sun's Java Communications API (javax.comm, which no registry serves); written from
 * the callers in CommSerialModule.
 * The device is read and written as a file; line settings are checked and kept but not applied
 * to the device (there is no termios access from plain Java).
 */
package javax.comm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
	private final CommPortIdentifier identifier;
	private final String name;
	private InputStream in;
	private OutputStream out;
	private int receiveTimeout;
	private int baudRate;
	private int dataBits;
	private int stopBits;
	private int parity;
	private int flowControl;
	private boolean closed;

	SerialPort(CommPortIdentifier identifier, String name) {
		this.identifier = identifier;
		this.name = name;
	}

	public void enableReceiveTimeout(int receiveTimeout) throws UnsupportedCommOperationException {
		this.receiveTimeout = receiveTimeout;
	}

	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		if (baudRate <= 0 || dataBits < 5 || dataBits > 8) {
			throw new UnsupportedCommOperationException(name + ": " + baudRate + " bps, " + dataBits + " data bits");
		}
		this.baudRate = baudRate;
		this.dataBits = dataBits;
		this.stopBits = stopBits;
		this.parity = parity;
	}

	public void setFlowControlMode(int flowControl) throws UnsupportedCommOperationException {
		this.flowControl = flowControl;
	}

	public synchronized InputStream getInputStream() throws IOException {
		if (null == in) {
			in = new FileInputStream(name) {
				/** A tty cannot seek: the bytes are read and discarded. */
				@Override
				public long skip(long n) throws IOException {
					return Math.max(0, read(new byte[(int) Math.min(n, available())]));
				}
			};
		}
		return in;
	}

	public synchronized OutputStream getOutputStream() throws IOException {
		if (null == out) {
			out = new FileOutputStream(name);
		}
		return out;
	}

	/**
	 * May be called more than once.
	 */
	public synchronized void close() {
		if (closed) {
			return;
		}
		closed = true;
		try {
			if (null != in) {
				in.close();
			}
			if (null != out) {
				out.close();
			}
		} catch (IOException e) {
			// the port is released in any case
		}
		identifier.release();
	}
}
