// Stand-in for the Arduino IDE's platform layer: lists this machine's serial devices, in /dev or in
// the folder that the system property serial.devices names.
package processing.app;

import java.io.File;
import java.util.Arrays;

public class Platform {
	/**
	 * The USB serial and ACM devices, sorted by name; none when there are none.
	 */
	public static String[] listSerialsNative() {
		// Lists folder names, unlike the Arduino IDE, which asks native code.
		File[] devices = new File(System.getProperty("serial.devices", "/dev")).listFiles((dir, name) -> name.startsWith("ttyUSB") || name.startsWith("ttyACM"));
		if (devices == null) {
			return new String[0];
		}
		String[] ports = new String[devices.length];
		for (int i = 0; i < devices.length; i++) {
			ports[i] = devices[i].getPath();
		}
		Arrays.sort(ports);
		return ports;
	}
}
