/*
 * Tests the Translator end to end: each test builds a block program with the Program helper, which
 * writes and loads it as a workspace file, translates it from a root and checks fragments of the
 * sketch text. JUnit makes a new instance for each test method, so p is a new Program and block
 * ids count from 1 again. Passing tests check headers, setup lines, helper functions and the board
 * each root selects; failing ones check the exception type, the block id it carries and its
 * message through assertFails.
 */
package com.brivovio.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivovio.core.exception.CarryBlockInfo;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

import org.junit.Test;

/**
 * Block programs, made through the block-library stand-in and the real genus data, translated into
 * sketches.
 */
public class TranslatorTest {

	/**
	 * Ids follow creation order, and the arguments of p.block() are made first, so a block's
	 * children always have smaller ids than the block itself.
	 */
	private final Program p = new Program();

	/** A SchooMy loop on the board of that code, with the chain in its main socket. */
	private Long loop(String board, Long chain) {
		// The board value is created after the chain, as the last block before the loop; its
		// label, such as "0" or "1", is the board code.
		return p.block("loop", "", p.value("number", board), chain);
	}

	/**
	 * Each run loads a new workspace from the whole Program, so a test can add blocks and
	 * translate again from another root.
	 */
	private String translate(Long loop) throws Exception {
		return p.translate("loop", loop);
	}

	/**
	 * Counts non-overlapping occurrences: the limit -1 keeps trailing empty pieces, so "a;b;"
	 * split on ";" gives three pieces and a count of 2, and Pattern.quote makes characters such as
	 * "(" match literally.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * fail() throws AssertionError, which is an Error and not an Exception, so the catch below
	 * never swallows a translation that succeeded; the test then fails with the sketch in its
	 * message.
	 */
	private void assertFails(Long loop, Class<? extends Exception> type, Long blockId, String message) throws Exception {
		try {
			fail("translated: " + translate(loop));
		} catch (Exception e) {
			// The exact class is compared, so a subclass of the expected type would not pass.
			assertEquals(type, e.getClass());
			// The cast needs the exception to carry a block id; the type check above runs first.
			assertEquals(blockId, ((CarryBlockInfo) e).getBlockId());
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void schooMyLoopWritesOneSketchForItsBoard() throws Exception {
		// The string label holds quotes, which Program escapes for the file and the sketch must
		// escape again inside the printed C string literal.
		Long print = p.block("print_serial", "", p.value("true", ""), p.value("string", "Hi \"you\""));
		String sketch = translate(loop("1", print));

		assertTrue(sketch.startsWith("#include <SchooMyUtilities.h>\n"));
		assertTrue(sketch.contains("SchooMyUtilities scmUtils = SchooMyUtilities();\n"));
		// The version 0.9 that Program.load() writes into the file shows up in the sketch's
		// comment header.
		assertTrue(sketch.contains("* Last saved with the block editor version 0.9 \n"));
		// Board "1" starts Serial at 115200 baud, while the loop of the next test, with no board
		// value, uses 9600.
		assertTrue(sketch.contains("void setup() {\nSerial.begin(115200);\n}\n"));
		assertTrue(sketch.endsWith("void loop() {\nSerial.println(\"Hi \\\"you\\\"\");}\n\n"));
		// setup() and loop() each appear once, so the root writes its sketch a single time.
		assertEquals(1, count(sketch, "void setup()"));
		assertEquals(1, count(sketch, "void loop()"));
	}

	@Test
	public void loopWithoutBoardSocketIsForTheSchooMyBoard() throws Exception {
		// This loop has one socket, holding the delay, and no board value.
		Long loop = p.block("loop", "", p.block("delay_hub_second", "", p.value("number", "2")));
		String sketch = translate(loop);

		assertTrue(sketch.contains("Serial.begin(9600);"));
		// Two seconds become delay(2000), the seconds times 1000.
		assertTrue(sketch.contains("void loop() {\ndelay(2000);}"));
	}

	@Test
	public void robotLoopWritesTheWholeSketchWithItsTimer() throws Exception {
		Long humidity = p.block("ts_dht11_humidity", "", p.value("number", "4"));
		Long assign = p.block("ts_assign", "", p.value("constant", "h"), humidity);
		Long follow = p.value("constant", "TYPE2_startswithC(2, sensorDist);");
		Long keep = p.value("constant", "TYPE6_startswithF(36, 10);d = sensorDist;");
		// The first socket holds a chain: the assignment, then two constants holding raw calls;
		// the second socket holds 0.
		Long loop = p.block("welrevel_loop", "", p.chain(assign, follow, keep), p.value("number", "0"));
		String sketch = p.translate("welrevel_loop", loop);

		// This root writes the whole sketch itself, and the sketch starts with the Wire header.
		assertTrue(sketch.startsWith("#include <Wire.h>\n"));
		// The DHT header and object follow the //User Definition marker.
		assertTrue(sketch.contains("//User Definition\n#include <DHT.h>\n\n\nDHT dht11_pin_4(4, 11);\n"));
		assertTrue(sketch.contains("h = dht11_pin_4.readHumidity();\nTYPE2_startswithC(2, sensorDist);"));
		assertTrue(sketch.contains("  i =0;\n"));
		assertTrue(sketch.contains("void INTtimer() {\n"));
		assertTrue(sketch.contains("  //\nTYPE2_startswithC(2, sensorDist);user_require_sensor_data = 1;"));
		// Even a sketch the root writes itself has one setup().
		assertEquals(1, count(sketch, "void setup()"));
		assertTrue(sketch.contains("void countBots() {\n  sensorCounter = 0;\n  memset(TYPES, 0, sizeof(TYPES));\n"));
		assertTrue(sketch.contains("int previous_remote_key = -1;\n"));
	}

	@Test
	public void robotLoopWithoutItsSecondSocketFailsAndLeavesNothingForTheNext() throws Exception {
		// The second socket is left empty, which this root does not allow.
		Long empty = p.block("welrevel_loop", "", p.value("constant", "TYPE6_startswithF(36, sensorDist);"), null);
		try {
			fail("translated: " + p.translate("welrevel_loop", empty));
		} catch (SocketNullException e) {
			// The exception names the root, not the constant.
			assertEquals(empty, e.getBlockId());
		}

		Long loop = p.block("welrevel_loop", "", p.value("constant", "TYPE6_startswithF(36, sensorDist);"), p.value("number", "0"));
		// The same Program is translated again with a filled root; the command must appear exactly
		// twice, so a copy left behind by the failed run would raise the count.
		assertEquals(2, count(p.translate("welrevel_loop", loop), "TYPE6_startswithF(36, sensorDist);"));
	}

	@Test
	public void controlAndMathsBlocks() throws Exception {
		// 1 becomes a long and 2.5 a double in the helper, which returns double.
		Long sum = p.block("addition", "", p.value("number", "1"), p.value("number", "2.5"));
		Long test = p.block("greater", "", sum, p.value("number", "3"));
		Long ifBlock = p.block("if", "", test, p.block("delay_hub_second", "", p.value("constant", "t")));
		Long forBlock = p.block("for", "", p.value("constant", "k,10"), p.block("print_serial_v2", "", p.value("false", ""), p.value("constant", "k")));
		Long rest = p.block("modulo", "", p.value("number", "7"), p.value("number", "2"));
		Long whileBlock = p.block("while", "", p.block("and", "", p.value("true", ""), p.block("less", "", rest, p.value("number", "1"))), null);
		Long loop = loop("0", p.chain(ifBlock, forBlock, whileBlock));
		String sketch = translate(loop);

		// Helper names end in a per-kind counter that starts at 1, so the first addition is
		// _sbeAddition_1 and the first modulo is _getMultiplication_1.
		assertTrue(sketch.contains("double _sbeAddition_1() {long schoomyAutoIndexM = 1;double schoomyAutoIndexN = 2.5;return schoomyAutoIndexM + schoomyAutoIndexN;}"));
		assertTrue(sketch.contains("long _getMultiplication_1() {long schoomyAutoIndexM = 7;long schoomyAutoIndexN = 2;return schoomyAutoIndexM % schoomyAutoIndexN;}"));
		// The for label "k,10" gives a counter k from 0 while below 10, and the false value in
		// print_serial_v2 gives print where true gives println.
		assertTrue(sketch.contains("void loop() {\nif(_sbeAddition_1() > 3) {delay(t * 1000);}"
				+ "for (int k = 0; k < 10; k++) {Serial.print(k);}while((true && _getMultiplication_1() < 1)) {}}"));
		// the loop numbers the helper functions anew on each translation
		assertEquals(sketch, translate(loop));
	}

	@Test
	public void sensorsAndActuatorsUseTheBoardsPins() throws Exception {
		Long distance = p.block("distance_sensor", "", p.value("number", "18"));
		Long motor = p.block("dcmotor", "", p.value("number", "10"), p.value("number", "1"));
		Long led = p.block("fullcolor_led", "", p.value("number", "6"), p.value("number", "5"),
				p.chain(p.block("rgb", "", p.value("number", "0"), p.value("number", "2"), p.value("number", "0")),
						p.block("rgb", "", p.value("number", "1"), p.value("number", "0"), p.value("number", "0"))));
		Long print = p.block("print_serial_v2", "", p.value("true", ""), distance);
		String sketch = translate(loop("0", p.chain(print, motor, led)));

		// The distance sensor on pin 18 is called with 18 and 19.
		assertTrue(sketch.contains("Serial.println(_sbeGetDistanceUsingDistanceSensor(18 , 19));"));
		assertTrue(sketch.contains("unsigned long distanceTimeOut = 100000;"));
		// The motor on pin 10 with value 1 writes 10 LOW and 9 HIGH.
		assertTrue(sketch.contains("digitalWrite(10, LOW);digitalWrite(9, HIGH);"));
		// Red on 6 and green on 5 put blue on 3, and the pins and the setColor helper are named
		// after all three.
		assertTrue(sketch.contains("pinMode(redPin6, OUTPUT);\npinMode(greenPin5, OUTPUT);\npinMode(bluePin3, OUTPUT);"));
		// The two chained rgb blocks fade from (0, 2, 0) towards (1, 0, 0): each counter steps by
		// one towards the next block's value, and the next assertion checks the last colour set
		// directly.
		assertTrue(sketch.contains("for (int fclRedCnt = 0, fclGreenCnt = 2, fclBlueCnt = 0;;) {setColor_6_5_3(fclRedCnt, fclGreenCnt, fclBlueCnt, 5);"
				+ "if (fclRedCnt != 1) fclRedCnt++;if (fclGreenCnt != 0) fclGreenCnt--;"));
		assertTrue(sketch.contains("setColor_6_5_3(1, 0, 0, 5);}"));
	}

	/** Prints the distance between (35, 139) and that point, in km for unit 1. */
	private Long distanceTo(String unit, String latitude, String longitude) {
		// Each call adds six blocks, the five numbers and then the distance block, whose id names
		// its helper function.
		return p.block("between_distance", "", p.value("number", unit), p.value("number", "35"), p.value("number", "139"),
				p.value("number", latitude), p.value("number", longitude));
	}

	@Test
	public void sensorMp3AndInfraredBlocksSetUpTheirDevices() throws Exception {
		Long gps = p.block("gps_sensor", "", p.value("number", "18"), p.value("constant", "lat"), p.value("constant", "lon"));
		Long temperature = p.block("ts_assign", "", p.value("constant", "t"), p.block("temperature_sensor", "", p.value("number", "2")));
		Long alcohol = p.block("print_serial_v2", "", p.value("true", ""), p.block("alcohol_sensor", "", p.value("number", "19"), p.value("number", "2")));
		Long mp3 = p.block("mp3", "", p.value("number", "18"), p.value("number", "1"), p.value("number", "20"), p.value("true", ""));
		Long ir = p.block("ir_custom", "", p.value("number", "5"), p.value("number", "3"));
		Long near = distanceTo("1", "34", "135");
		Long far = distanceTo("0", "36", "140");
		Long distances = p.block("print_serial_v2", "", p.value("true", ""), p.block("addition", "", near, far));
		// All six blocks share one chain on board "0", so their definitions and setup lines end up
		// in one sketch.
		String sketch = translate(loop("0", p.chain(gps, temperature, alcohol, mp3, ir, distances)));

		// the missing GPS is reported once no character is pending
		assertTrue(sketch.contains("delay(1000);}}if (millis() > 5000 && gps.charsProcessed() < 10) {Serial.println(\"No GPS detected: check the wiring\");}}\n"));
		// The temperature sensor on pin 2 is started and given its resolution in setup().
		assertTrue(sketch.contains("sensors_2.begin();\nsensors_2.setResolution(SENSOR_BIT);\n"));
		assertTrue(sketch.contains("  void _getMvc(int pinNumber) {"));
		// The MP3 block on pin 18 opens a SoftwareSerial on 18 and 19.
		assertTrue(sketch.contains("SoftwareSerial mySoftwareSerial(18, 19);"));
		assertTrue(sketch.contains("unsigned int rawData[99];\nunsigned int rawDataLength = 0;\n"));
		assertTrue(sketch.contains("rawDataLength = results.rawlen - 1;  Serial.println(\"};\");"));
		assertTrue(sketch.contains("irsend.sendRaw(rawData, rawDataLength, khz);"));
		// Distance helpers are named by block id rather than by a counter, so the two stay apart:
		// near subtracts 35 from 34, far from 36.
		assertTrue(sketch.contains("float _sbeGetTwoPointDistance_" + near + "() {float diffLat = TO_RAD(34 - 35);"));
		assertTrue(sketch.contains("float _sbeGetTwoPointDistance_" + far + "() {float diffLat = TO_RAD(36 - 35);"));
		// The addition block gives one distance helper to each operand.
		assertTrue(sketch.contains(" schoomyAutoIndexM = _sbeGetTwoPointDistance_" + near + "();"));
		assertTrue(sketch.contains(" schoomyAutoIndexN = _sbeGetTwoPointDistance_" + far + "();"));
	}

	@Test
	public void displaysAndSound() throws Exception {
		// A sharp A in the upper range with length 250 yields F_AS4, tone(9, F_AS4, 250) and
		// delay(250); the rest's label LEN,100 becomes delay(100).
		Long note = p.block("scale_a", "", p.block("scale_sharp", "", p.block("range_up", "", p.value("number", "250"))));
		Long rest = p.block("sound_rest", "", p.value("number", "LEN,100"));
		Long speaker = p.block("speaker", "", p.value("number", "9"), p.value("true", ""), p.chain(note, rest));
		// The OLED chain holds a println item and a print item, written between clearDisplay() and
		// display().
		Long oled = p.block("print_oled", "", p.value("number", "18"), p.value("number", "2"),
				p.chain(p.value("println_item", "\"T\""), p.value("print_item", "t")));
		String sketch = translate(loop("0", p.chain(speaker, oled)));

		assertTrue(sketch.contains("#define F_AS4 932"));
		assertTrue(sketch.contains("void loop() {\ntone(9, F_AS4, 250);delay(250);noTone(9);delay(100);"
				+ "oled.clearDisplay();oled.setCursor(0, 0);oled.setTextSize(2);oled.setTextColor(WHITE);oled.println(\"T\");oled.print(t);oled.display();\n}"));
		// setup() begins Wire and then a transmission.
		assertTrue(sketch.contains("Wire.begin();\nWire.beginTransmission(0x3c);"));
	}

	@Test
	public void infraredReceiverAndTransmitter() throws Exception {
		// The transmitter sits in the receiver's third socket, so its send runs inside the decode
		// branch.
		Long receive = p.block("ir_receiver", "", p.value("number", "5"), p.value("number", "3"), p.block("ir_transmitter", "", p.value("number", "4"), p.value("number", "2")));
		String sketch = translate(loop("0", receive));

		assertTrue(sketch.contains("#include <IRremote.h>\n"));
		// Receiver values 5 and 3 name irrecv_5 and results_3; the transmitter's 4 and 2 name
		// irsend_4 and rawData_2.
		assertTrue(sketch.contains("IRrecv irrecv_5(5);\ndecode_results results_3;\n"));
		assertTrue(sketch.contains("if (irrecv_5.decode(&results_3)) {if (results_3.value == 0xC79A6582) {irsend_4.sendRaw(rawData_2, sizeof(rawData_2) / sizeof(rawData_2[0]), khz);delay(500);} else {"));
		assertTrue(sketch.contains("uint16_t rawData_2[] = {1300,400,1250"));
	}

	@Test
	public void wifiSettingsAreChecked() throws Exception {
		// A seven-character password fails with passwordlength9Error, carried on the wifi block.
		Long shortPass = p.block("wifi_conf", "", p.value("constant", "home"), p.value("constant", "1234567"), p.value("constant", "key"), null);
		assertFails(loop("1", shortPass), SocketNullException.class, shortPass, "passwordlength9Error");

		// With eight characters the password passes, so the email without an @ is what fails next.
		Long badEmail = p.block("wifi_conf", "", p.value("constant", "home"), p.value("constant", "12345678"), p.value("constant", "key"),
				p.value("email_address", "me-at-home"));
		assertFails(loop("1", badEmail), SocketNullException.class, badEmail, "emailAddressFormatError");
	}

	@Test
	public void spreadsheetBlockPairsWithTheEmailSetting() throws Exception {
		Long wifi = p.block("wifi_conf", "", p.value("constant", "SSID"), p.value("constant", "PASSWORD"), p.value("constant", "API_KEY"),
				p.value("email_address", "me@example.com"));
		// The label t/Temp gives the value t and the label name Temp, and interval 5 becomes 5000.
		Long sheet = p.block("spreadsheet_control_api", "", p.value("number", "1"), p.value("number", "5"), p.value("constant", "t/Temp"), null);
		String sketch = translate(loop("1", p.chain(wifi, sheet)));

		assertTrue(sketch.contains("String schooMyEmailAddress;"));
		// The wifi block's email setting reaches the spreadsheet code through schooMyEmailAddress.
		assertTrue(sketch.contains("schooMyEmailAddress = _sbeGetSchooMyEmailAddress(\"me@example.com\");"));
		assertTrue(sketch.contains("schooMyApiKey = _sbeGetSchooMyApiKey(\"\");_sbeConnectWifi();"));
		assertTrue(sketch.contains("void _sbeConnectWifi() {WiFi.disconnect(true);WiFi.mode(WIFI_STA);WiFi.begin();"));
		assertTrue(sketch.contains("int status_code = http.POST(json_buffer);resetflag = 0;"));
		assertTrue(sketch.contains("int spreadWriteIntervalTime = 5000;"));
		assertTrue(sketch.contains("String spreadsheetControlApiUrl = \"https://api.example.com/spreadsheet/control\";"));
		assertTrue(sketch.contains("float postSensorData1 = t;String postSensorData2 = \"\";char* sensorDataLabelName1 = \"Temp\";"));
		// The loop only calls the write helper; everything else is in the definitions and setup().
		assertTrue(sketch.endsWith("void loop() {\n_sbeWriteToSpread();}\n\n"));
	}

	@Test
	public void wifiBlocksJoinTheirNetworksAndAskForTheirOwnWeather() throws Exception {
		Long stored = p.block("wifi_conf_s", "", p.value("constant", "KEY"));
		// The two weather blocks differ only in their first value, 1 and 2.
		Long rain = p.block("weather_api_lat_lon", "", p.value("number", "1"), p.value("number", "3"), p.value("number", "35"), p.value("number", "139"));
		Long heat = p.block("weather_api_lat_lon", "", p.value("number", "2"), p.value("number", "3"), p.value("number", "35"), p.value("number", "139"));
		Long print = p.block("print_serial_v2", "", p.value("true", ""), p.block("addition", "", rain, heat));
		Long note = p.block("speaker", "", p.value("number", "25"), p.value("true", ""), p.block("scale_a", "", p.block("scale_normal", "", p.block("range_up", "", p.value("number", "0")))));
		String sketch = translate(loop("1", p.chain(stored, print, note)));

		assertTrue(sketch.contains("void connectWifi() {WiFi.disconnect(true);WiFi.mode(WIFI_STA);WiFi.begin();"));
		// Per-block helpers end in the block id, so each weather block gets its own functions.
		assertTrue(sketch.contains("String _sbeCreateWeatherJsonByLatLon_" + rain + "() {"));
		assertTrue(sketch.contains("String _sbeCreateWeatherJsonByLatLon_" + heat + "() {"));
		// Only the heat block's helper writes data kind 2.
		assertEquals(1, count(sketch, "content[\"data_kind_id\"] = 2;"));
		assertTrue(sketch.contains("float _sbeGetWeatherDataByLatLon_" + heat + "() {String rawResponsesContent = _sbeWeatherSendDataByLatLon_" + heat + "();"));
		// a lasting note on an ESP32 board attaches its pin too
		assertTrue(sketch.endsWith("ledcAttachPin(25,1);ledcWriteTone(1,F_A4);}\n\n"));

		Long station = p.block("wifi_connect_sta", "", p.value("number", "2"), p.value("true", ""), p.value("constant", "v"));
		// A new root with only the station block is translated from the same Program; the earlier
		// blocks are loaded too but are not reached from this root.
		String client = translate(loop("1", station));
		assertTrue(client.contains("const std::string wifiPass = \"00001031\";"));
	}

	@Test
	public void unpairedApiBlockFails() throws Exception {
		Long loop = loop("1", p.block("line_notification_api", "", p.value("number", "5"), p.value("string", "hi")));
		// The notification block has no paired block, and the error carries the loop's id rather
		// than its own.
		assertFails(loop, SocketNullException.class, loop, "relatedBlocksError");
	}

	@Test
	public void apiBlockOnTheSchooMyBoardIsUnsupported() throws Exception {
		Long weather = p.block("weather_api_lat_lon", "", p.value("number", "1"), p.value("number", "3"), p.value("number", "35"), p.value("number", "139"));
		// On board "0" the weather block is refused with unsupported and its own id.
		assertFails(loop("0", p.block("print_serial_v2", "", p.value("true", ""), weather)), SocketNullException.class, weather, "unsupported");
	}

	@Test
	public void emptyRequiredSocketFails() throws Exception {
		// The servo's middle socket is empty; the exception for an empty required socket carries
		// the block's id and no message.
		Long servo = p.block("servo_motor180", "", p.value("number", "9"), null, p.value("number", "1"));
		assertFails(loop("0", servo), SocketNullException.class, servo, null);

		// The same holds on board "1" and for an empty first socket.
		Long line = p.block("line_notification_api", "", null, p.value("string", "hi"));
		assertFails(loop("1", line), SocketNullException.class, line, null);
		Long file = p.block("sdcard_write", "", null, p.value("println_item", "t"));
		assertFails(loop("0", file), SocketNullException.class, file, null);
	}

	@Test
	public void badSubroutineNameFails() throws Exception {
		// The name 2blink is rejected, and the subroutine block is the one reported.
		Long subroutine = p.block("subroutine", "", p.value("constant", "2blink"), null);
		assertFails(loop("0", subroutine), SubroutineNotDeclaredException.class, subroutine, null);
	}

	@Test
	public void blockWithoutTranslationFails() throws Exception {
		// teleport has no entry in the genus data, so getTranslatorBlock throws BlockException
		// with this message; being unchecked, it reaches the test through the loop's translation.
		Long unknown = p.block("teleport", "");
		assertFails(loop("0", unknown), BlockException.class, unknown, "No translation for the genus teleport");
	}

	@Test
	public void tsBlocksShareTheirDefinitions() throws Exception {
		Long humidity = p.block("ts_dht11_humidity", "", p.value("number", "4"));
		Long temperature = p.block("ts_dht11_temperature", "", p.value("number", "4"));
		// Humidity and temperature on pin 4 add the same definition and begin line, and the
		// Translator's sets keep one of each.
		Long both = p.block("ts_assign", "", p.value("constant", "h"), p.block("addition", "", humidity, temperature));
		Long drive = p.block("ts_driver_drv8835", "", p.value("constant", "LEFT_TURN"), p.value("number", "200"), p.value("number", "100"));
		String sketch = translate(loop("0", p.chain(both, drive)));

		assertEquals(1, count(sketch, "DHT dht11_pin_4(4, 11);"));
		assertEquals(1, count(sketch, "dht11_pin_4.begin();"));
		// Headers keep the order first added: DHT before the motor driver.
		assertTrue(sketch.contains("#include <DHT.h>\n#include <DRV8835MotorShield.h>\n"));
		// LEFT_TURN flips both motors before the speeds 200 and 100 are set.
		assertTrue(sketch.contains("h = _sbeAddition_1();\ndrv8835MotorDriver.flipM1(true);\ndrv8835MotorDriver.flipM2(true);\ndrv8835MotorDriver.setSpeeds(200,100);\n}"));
	}

	/** The wifirobots display and sensor in a program for that kind of board. */
	private String wifirobots(String rootName) throws Exception {
		// The root block's genus stays loop in all three runs; only the name given to
		// setRootBlockName changes, and that name alone decides the board kind.
		Long display = p.block("wr_12864_display", "", p.value("constant", "a"), p.value("constant", "b"), p.value("constant", "c"), p.value("constant", "d"));
		Long print = p.block("print_serial_v2", "", p.value("true", ""), p.block("wr_dht11_temperature", "", p.value("constant", "")));
		Long humidity = p.block("print_serial_v2", "", p.value("true", ""), p.block("wr_dht11_humidity", "", p.value("constant", "")));
		return p.translate(rootName, loop("0", p.chain(display, print, humidity)));
	}

	@Test
	public void wifirobotsBlocksFollowTheProgramsBoard() throws Exception {
		// An Arduino program uses the LCD12864RSPI header and defines its own Get_TempRH function.
		String arduino = wifirobots("loop");
		assertTrue(arduino.contains("#include <LCD12864RSPI.h>\n"));
		assertTrue(arduino.contains("LCDA.Initialise();\nLCDA.CLEAR();\nLCDA.DisplayString(0,0,\"a\");\n"));
		assertTrue(arduino.contains("int Get_TempRH(int a)\n{\n bgn:\n"));
		assertTrue(arduino.contains("tol=chr[16]*128+chr[17]*64+chr[18]*32+chr[19]*16+chr[20]*8+chr[21]*4+chr[22]*2+chr[23];\n"));
		// The temperature block calls Get_TempRH(0) and the humidity block Get_TempRH(1).
		assertTrue(arduino.contains("Serial.println(Get_TempRH(0));Serial.println(Get_TempRH(1));"));
		assertFalse(arduino.contains("SystemInit();"));

		String stm = wifirobots("stmduino_loop");
		// The init functions are kept in a set, so SystemInit() is written once.
		assertEquals(1, count(stm, "SystemInit();"));
		assertTrue(stm.contains("LCD_12864_init();\nGPIO_ALL_Config();"));
		assertTrue(stm.contains("lcd_string(3,0,\"d\");\n"));
		assertFalse(stm.contains("LCD12864RSPI"));

		String c51 = wifirobots("51duino_loop");
		// A 51duino program takes its own headers instead.
		assertTrue(c51.contains("#include <Include.h>\n"));
		assertTrue(c51.contains("#include <DHT11.h>\n"));
		assertTrue(c51.contains("Lcd_Init();\nDis_string(0,0,\"a\");\n"));
	}
}
