package com.nortenor.common.logging;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * Makes and keeps BasicLoggers by name: file loggers write rolling files log/NAME.N.log under the
 * working folder, and basic loggers write to System.out. Messages are written as they are, one a
 * line, at every level.
 */
public final class LoggerManager {
	private static final Map<String, BasicLogger> loggers = new HashMap<String, BasicLogger>();

	private LoggerManager() {
	}

	/**
	 * A file logger of up to 10 files of 1024 KB each, appended to.
	 */
	public static BasicLogger getLogger(String name) {
		return getLogger(name, 1024L, 10, true);
	}

	/**
	 * A file logger of up to backupCount files of maxSize KB each. If the file cannot be opened,
	 * the logger writes to System.err.
	 */
	public static synchronized BasicLogger getLogger(String name, long maxSize, int backupCount, boolean append) {
		BasicLogger logger = loggers.get(name);
		if (null == logger) {
			Handler handler;
			try {
				File dir = new File(System.getProperty("user.dir"), "log");
				dir.mkdirs();
				String pattern = new File(dir, name.replace("%", "%%") + ".%g.log").getPath();
				handler = new FileHandler(pattern, (int) Math.min(Integer.MAX_VALUE, maxSize * 1024), backupCount, append);
				handler.setFormatter(new MessageFormatter());
			} catch (IOException e) {
				e.printStackTrace();
				handler = new FlushingHandler(System.err);
			}
			logger = makeLogger("log." + name, handler);
			loggers.put(name, logger);
		}
		return logger;
	}

	public static synchronized BasicLogger getBasicLogger(String name) {
		String key = "basic." + name;
		BasicLogger logger = loggers.get(key);
		if (null == logger) {
			logger = makeLogger(key, new FlushingHandler(System.out));
			loggers.put(key, logger);
		}
		return logger;
	}

	private static BasicLogger makeLogger(String name, Handler handler) {
		Logger logger = Logger.getLogger(LoggerManager.class.getName() + "." + name);
		logger.setUseParentHandlers(false);
		logger.setLevel(Level.ALL);
		handler.setLevel(Level.ALL);
		logger.addHandler(handler);
		return new BasicLogger(logger);
	}

	/**
	 * The message only, ending in one line break.
	 */
	private static class MessageFormatter extends Formatter {
		@Override
		public String format(LogRecord record) {
			String message = String.valueOf(record.getMessage());
			return message.endsWith("\n") ? message : message + System.lineSeparator();
		}
	}

	private static class FlushingHandler extends StreamHandler {
		FlushingHandler(OutputStream out) {
			super(out, new MessageFormatter());
		}

		@Override
		public synchronized void publish(LogRecord record) {
			super.publish(record);
			flush();
		}
	}
}
