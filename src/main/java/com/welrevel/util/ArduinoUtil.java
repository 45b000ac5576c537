/*
 * Drives the Arduino command-line tools. arduino-builder compiles a sketch into a hex file in a
 * temp build folder, and avrdude then writes that hex to a board over a serial port. Both compiler
 * overloads and upload share one isWorking flag, so only one job runs at a time and a call made
 * meanwhile returns false at once. State passes through static fields: compiling sets _binPath,
 * which upload checks and flashes, and the chosen port is kept and reused while still listed.
 * Failures return false and leave a message for getLastError.
 */
package com.welrevel.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import processing.app.I18n;
import processing.app.Platform;
import processing.app.debug.MessageSiphon;

public class ArduinoUtil {
	// for compile
	private static final String COMPILER_COMMAND = "arduino-builder -compile -logger=machine -hardware hardware -tools tools-builder -tools hardware/tools/avr -built-in-libraries libraries -libraries welrevel/libraries -fqbn=arduino:avr:uno -ide-version=10803 -warnings=none -prefs=build.warn_data_percentage=75 -prefs=runtime.tools.avr-gcc.path=hardware/tools/avr -prefs=runtime.tools.avrdude.path=hardware/tools/avr -prefs=runtime.tools.arduinoOTA.path=hardware/tools/avr -build-cache CACHE_PATH -build-path BUILD_PATH SOURCE";
	// for upload
	private static final String UPLOAD_COMMAND = "hardware/tools/avr/bin/avrdude -Chardware/tools/avr/etc/avrdude.conf -patmega328p -carduino -b115200 -D -P%s -Uflash:w:%s:i";

	/**
	 * Set by createFolder on every compile; compiler(File) then replaces the source and hex paths.
	 */
	private static String _cachedir, _builddir, _srcPath, _binPath;

	/**
	 * Checked once without the lock for a quick exit, then again inside the lock so two threads
	 * cannot both claim it; cleared at the end of each job.
	 */
	private static boolean isWorking = false;

	private static String serialport = null;
	private static String _lastError = null;
	/**
	 * Set by isAvrdudeFailed from the output readers, cleared at the start of each upload.
	 */
	private static boolean _uploadFailed;

	private static void createFolder() {
		String tmpdir = System.getProperty("java.io.tmpdir");
		// Ensures a separator, so "/tmp" becomes "/tmp/java/lib/cache".
		if (!tmpdir.endsWith("/") && !tmpdir.endsWith("\\")) {
			tmpdir += "/";
		}
		_cachedir = tmpdir + "java/lib/cache";
		_builddir = tmpdir + "java/lib/build";

		// Relative to the working directory; compiler(String) writes the sketch here, so the hex
		// is template.ino.hex.
		_srcPath = "java/lib/template.ino";
		_binPath = _builddir + "/template.ino.hex";

		File cache = new File(_cachedir);
		// delete() fails on a non-empty directory, so earlier build output may remain; mkdirs then
		// ensures the folders exist. The earlier hex files are removed, so a failed build leaves
		// none to upload.
		cache.delete();
		cache.mkdirs();

		File build = new File(_builddir);
		build.delete();
		build.mkdirs();
		File[] oldHex = build.listFiles((dir, name) -> name.endsWith(".hex"));
		for (int i = 0; oldHex != null && i < oldHex.length; i++)
			oldHex[i].delete();
	}

	public static Process exec(String[] command) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(command);
		Map<String, String> env = pb.environment();
		// Tells Cygwin-built tools not to warn about DOS-style paths.
		env.put("CYGWIN", "nodosfilewarning");
		return pb.start();
	}

	public static boolean compiler(File file) {
		assert (file.exists());
		if (isWorking)
			return false;
		synchronized (ArduinoUtil.class) {
			if (isWorking)
				return false;
			isWorking = true;
		}
		boolean success = false;
		try {
			createFolder();

			_srcPath = file.getAbsolutePath();
			// The hex file is named after the full source file name, e.g. blink.ino gives
			// /blink.ino.hex.
			_binPath = _builddir + String.format("/%s.hex", file.getName());

			String[] command = COMPILER_COMMAND.split(" ");
			// Placeholders are replaced by position: the last tokens are CACHE_PATH, -build-path,
			// BUILD_PATH and SOURCE, so the command string must keep that tail; paths with spaces
			// survive because they replace whole elements.
			command[command.length - 4] = _cachedir;
			command[command.length - 2] = _builddir;
			command[command.length - 1] = _srcPath;

			Process proc;
			int result = -1;
			try {
				proc = exec(command);
				MessageSiphon in = new MessageSiphon(proc.getInputStream(), (msg, obj) -> {
					System.out.println(msg);
				}, null);
				MessageSiphon err = new MessageSiphon(proc.getErrorStream(), (msg, obj) -> {
					System.out.println(msg);
				}, null);

				// Both output streams are drained and joined before waiting, so the child never
				// blocks on a full pipe and all output is printed before the exit code is read.
				in.join();
				err.join();

				result = proc.waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A builder that can't start or fails gives false, with the failure as the last error.
			if (result != 0) {
				// Reads like "arduino-builder returned 1", or -1 when the process never ran.
				_lastError = I18n.format(I18n.tr("{0} returned {1}"), command[0], result);
				System.err.println(_lastError);
			}
			success = result == 0;
		} catch (Exception e) {
			e.printStackTrace();
			_lastError = e.toString();
		}
		// Reached even after an exception, since both catch blocks fall through here.
		isWorking = false;
		return success;
	}

	public static boolean compiler(String sourceCode) {
		if (isWorking)
			return false;
		synchronized (ArduinoUtil.class) {
			if (isWorking)
				return false;
			isWorking = true;
		}
		boolean success = false;
		try {
			createFolder();

			File src = new File(_srcPath);
			try {
				src.delete();
				src.createNewFile();
				FileOutputStream out = new FileOutputStream(src);
				// The source is written as UTF-8 and the stream closed before the builder reads
				// the file.
				out.write(sourceCode.getBytes("UTF-8"));
				out.close();
			} catch (IOException e) {
				src.delete();
				throw new Exception(e);
			}
			String[] command = COMPILER_COMMAND.split(" ");
			command[command.length - 4] = _cachedir;
			command[command.length - 2] = _builddir;
			command[command.length - 1] = _srcPath;

			Process proc;
			int result = -1;
			try {
				proc = exec(command);
				MessageSiphon in = new MessageSiphon(proc.getInputStream(), (msg, obj) -> {
					System.out.println(msg);
				}, null);
				MessageSiphon err = new MessageSiphon(proc.getErrorStream(), (msg, obj) -> {
					System.out.println(msg);
				}, null);

				in.join();
				err.join();

				result = proc.waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (result != 0) {
				_lastError = I18n.format(I18n.tr("{0} returned {1}"), command[0], result);
				System.err.println(_lastError);
			}
			success = result == 0;
		} catch (Exception e) {
			e.printStackTrace();
			_lastError = e.toString();
		}

		// The temporary source is removed whether or not the build worked; the hex stays for
		// upload.
		new File(_srcPath).delete();
		isWorking = false;
		return success;
	}

	public static boolean upload() {
		if (isWorking)
			return false;
		synchronized (ArduinoUtil.class) {
			if (isWorking)
				return false;
			isWorking = true;
		}
		boolean refreshSerialPort = true;

		// Keeps the saved port only while it is still listed; otherwise the first listed port is
		// taken, and none listed fails with a message.
		if (serialport != null) {
			for (String com : Platform.listSerialsNative()) {
				if (com.equals(serialport)) {
					refreshSerialPort = false;
					break;
				}
			}
		}
		if (refreshSerialPort) {
			String[] candidates = Platform.listSerialsNative();
			if (candidates.length < 1) {
				_lastError = "请连接方糖机器人";
				isWorking = false;
				return false;
			}
			serialport = candidates[0];
		}

		// A hex from an earlier compile is required; _binPath is null only before any compile ran.
		if (_binPath == null || _binPath.length() < 1 || new File(_binPath).exists() == false) {
			_lastError = "请先验证代码";
			System.err.println(_lastError);
			isWorking = false;
			return false;
		}

		String[] command = UPLOAD_COMMAND.split(" ");
		// Fills "-P%s" with the port name up to the first underscore, then the hex path into the
		// flash argument.
		command[command.length - 2] = String.format(command[command.length - 2], serialport.split("_")[0]);
		command[command.length - 1] = String.format(command[command.length - 1], _binPath);

		Process proc;
		int result = -1;
		_uploadFailed = false;
		try {
			proc = exec(command);
			MessageSiphon in = new MessageSiphon(proc.getInputStream(), (msg, obj) -> {
				// The process is passed as the callback's object so a matched error line can kill
				// it; once failed, isAvrdudeFailed is skipped, keeping the first matched message.
				if (_uploadFailed || isAvrdudeFailed(msg)) {
					((Process) obj).destroy();
				}
			}, proc);

			MessageSiphon err = new MessageSiphon(proc.getErrorStream(), (msg, obj) -> {
				if (_uploadFailed || isAvrdudeFailed(msg)) {
					((Process) obj).destroy();
				}
				System.err.println(msg);
			}, proc);

			in.join();
			err.join();

			result = proc.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An avrdude that can't start or fails with an unlisted error fails the upload too.
		if (result != 0 && !_uploadFailed) {
			_lastError = I18n.format(I18n.tr("{0} returned {1}"), command[0], result);
		}
		// Only exit codes above 1 are printed.
		if (result > 1) {
			System.err.println(I18n.format(I18n.tr("{0} returned {1}"), command[0], result));
		}
		isWorking = false;
		// Success needs a zero exit and no matched error line, since a killed process could still
		// report other codes.
		return !_uploadFailed && result == 0;
	}

	/**
	 * A matching line sets _uploadFailed, which stays set until the next upload starts.
	 */
	public synchronized static boolean isAvrdudeFailed(String msg) {
		// Rows are checked in table order and the first row whose text appears in the line wins;
		// both output readers call this, hence the lock.
		for (String[] gpError : AvrdudeError.val) {
			if (msg.contains(gpError[0])) {
				_lastError = gpError[1];
				_uploadFailed = true;
				return true;
			}
		}
		return false;
	}

	public static String getSerialPort() {
		return serialport;
	}

	public static void setSerialPort(String serialport) {
		ArduinoUtil.serialport = serialport;
	}

	public static String getLastError() {
		return _lastError;
	}

	class AvrdudeUploadException extends Exception {
		private static final long serialVersionUID = 1L;

		public AvrdudeUploadException() {
		}

		public AvrdudeUploadException(String msg) {
			super(msg);
		}
	}
}
