/*
 * Drives ArduinoUtil's compile and upload against a device folder set through the serial.devices
 * property, checking the boolean results and the text left by getLastError. The After method
 * clears that property and the chosen port, so each test starts with neither.
 */
package com.welrevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * ArduinoUtil as the toolbar calls it, with the serial devices listed from an empty folder.
 */
public class ArduinoUtilTest {

	@After
	public void noDevices() {
		System.clearProperty("serial.devices");
		ArduinoUtil.setSerialPort(null);
	}

	@Test
	public void uploadWithoutSerialDeviceAsksToConnect() throws Exception {
		System.setProperty("serial.devices", Files.createTempDirectory("dev").toString());
		// A chosen port that isn't in the device folder doesn't count: with no devices upload
		// fails, and the chosen port is left as it was.
		ArduinoUtil.setSerialPort("/dev/ttyUSB7");

		assertFalse(ArduinoUtil.upload());
		assertEquals("请连接方糖机器人", ArduinoUtil.getLastError());
		assertEquals("/dev/ttyUSB7", ArduinoUtil.getSerialPort());
	}

	/** One serial device, a plain file that avrdude can't set up as a port; returns the hex a compile leaves. */
	private static File oneDeviceAndTheTemplateHex() throws Exception {
		File devices = Files.createTempDirectory("dev").toFile();
		new File(devices, "ttyUSB0").createNewFile();
		System.setProperty("serial.devices", devices.getPath());
		// The hex path under the temp directory is where these tests expect a compile to leave its
		// output.
		return new File(System.getProperty("java.io.tmpdir"), "java/lib/build/template.ino.hex");
	}

	@Test
	public void failedCompileLeavesNoHexToUpload() throws Exception {
		File hex = oneDeviceAndTheTemplateHex();
		hex.getParentFile().mkdirs();
		// A minimal hex record is written first so the test can see that the failed compile
		// deletes it.
		Files.write(hex.toPath(), ":00000001FF\n".getBytes(StandardCharsets.US_ASCII));

		assertFalse(ArduinoUtil.compiler("void setup() { undeclared(); }\nvoid loop() {}\n"));
		assertEquals("arduino-builder returned 1", ArduinoUtil.getLastError());
		assertFalse(hex.exists());
		// With no hex left, upload fails before avrdude runs and sets its own message.
		assertFalse(ArduinoUtil.upload());
		assertEquals("请先验证代码", ArduinoUtil.getLastError());
	}

	@Test
	public void uploadThatAvrdudeFailsWithAnUnlistedErrorFails() throws Exception {
		File hex = oneDeviceAndTheTemplateHex();
		// The compile fails and removes the hex, and writing the hex afterwards lets upload reach
		// avrdude, which fails on the plain-file port with an error its table doesn't list.
		ArduinoUtil.compiler("void setup() { undeclared(); }\nvoid loop() {}\n");
		Files.write(hex.toPath(), ":00000001FF\n".getBytes(StandardCharsets.US_ASCII));

		assertFalse(ArduinoUtil.upload());
		assertEquals("hardware/tools/avr/bin/avrdude returned 1", ArduinoUtil.getLastError());
	}

	@Test
	public void avrdudeLinesGiveTheirMessages() {
		// Each row pairs text found in an avrdude line with the message it sets; the prefix and
		// suffix check that the text is matched inside a longer line.
		for (String[] error : AvrdudeError.val) {
			assertTrue(ArduinoUtil.isAvrdudeFailed("avrdude: " + error[0] + " (attempt 1)"));
			assertEquals(error[1], ArduinoUtil.getLastError());
		}
		// A final sync-attempt line counts as failed, while avrdude's closing done line does not.
		assertTrue(ArduinoUtil.isAvrdudeFailed("avrdude: stk500_getsync() attempt 10 of 10: not in sync"));
		assertFalse(ArduinoUtil.isAvrdudeFailed("avrdude done.  Thank you."));
	}
}
