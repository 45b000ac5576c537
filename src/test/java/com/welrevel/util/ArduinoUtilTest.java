package com.welrevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		ArduinoUtil.setSerialPort("/dev/ttyUSB7");

		assertFalse(ArduinoUtil.upload());
		assertEquals("请连接方糖机器人", ArduinoUtil.getLastError());
		assertEquals("/dev/ttyUSB7", ArduinoUtil.getSerialPort());
	}

	@Test
	public void avrdudeLinesGiveTheirMessages() {
		for (String[] error : AvrdudeError.val) {
			assertTrue(ArduinoUtil.isAvrdudeFailed("avrdude: " + error[0] + " (attempt 1)"));
			assertEquals(error[1], ArduinoUtil.getLastError());
		}
		assertTrue(ArduinoUtil.isAvrdudeFailed("avrdude: stk500_getsync() attempt 10 of 10: not in sync"));
		assertFalse(ArduinoUtil.isAvrdudeFailed("avrdude done.  Thank you."));
	}
}
