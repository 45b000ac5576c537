/*
 * Translates a block into Arduino-style code that periodically posts two sensor readings as JSON
 * to a spreadsheet control API over HTTP. toCode reads four sockets: a reset choice, an interval
 * in seconds and two optional sensor sockets. It then registers headers, global variables and two
 * generated functions with the translator, adds a first write and a print of the returned body to
 * setup, and returns a call to the write routine. The generated _sbeWriteToSpread evaluates the
 * sensor expressions and calls _sbePostData, which sends them and stores the response body in
 * getSpreadsheetUrl.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class SpreadsheetControlApiBlock extends PrintOledBlock
{

	public SpreadsheetControlApiBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException
	{
		// The flag is raised before the board check, so it is already set when an unsupported
		// board makes the method throw.
		existsSpreadsheetControlApiBlock = true;
		if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE))
		{
			throw new SocketNullException(blockId, SocketNullException.SocketErrorType.unsupported);
		}
		
		/*** construct output ***/
		// 1. create & work data
		String typeSettingCd = getTranslatorBlockAtSocket(0).toCode();
		String typeInterval = getTranslatorBlockAtSocket(1).toCode(); // sec unit
		// Seconds become milliseconds for the millis() comparison, e.g. a socket value of "5"
		// gives 5000; a socket value that is not a plain integer makes parseInt throw
		// NumberFormatException.
		int intervalTime = Integer.parseInt(typeInterval) * 1000;  // msec
		TranslatorBlock sensingData1 = getTranslatorBlockAtSocket(2);
		TranslatorBlock sensingData2 = getTranslatorBlockAtSocket(3);
		
		// 2.1 Judgment
		boolean isNullSensingData1 = (sensingData1 == null);
		boolean isNullSensingData2 = (sensingData2 == null);
		// Each sensor socket yields a two-slot array holding a value expression and a label; an
		// empty socket leaves both slots as "", so the generated label is an empty string literal.
		String[] spreadsheetSensingData1 = {"", ""};
		String[] spreadsheetSensingData2 = {"", ""};
		String postSensorData1 = "postSensorData1";
		String postSensorData2 = "postSensorData2";
		String sensorDataLabelName1 = "sensorDataLabelName1";
		String sensorDataLabelName2 = "sensorDataLabelName2";
		// const value
		String argumentTypeFloat = "float ";
		String argumentTypeString = "String ";
		String substitutePatternBlank = " = ";
		String substitutePatternEmptyChar = " = \"\"";
		
		// 2.2 Sensing data processing
		String dataType1;
		String postDataArgumentType1;
		// A present socket's code is split only at its first slash, e.g. "analogRead(34)/Light"
		// gives the expression "analogRead(34)" and the label "Light"; the generated variable is a
		// float unless the expression part is empty.
		if (!isNullSensingData1) {
			dataType1 = argumentTypeFloat+postSensorData1+substitutePatternBlank;
			postDataArgumentType1 = argumentTypeFloat+postSensorData1;
			spreadsheetSensingData1 = getRequiredTranslatorBlockAtSocket(2).toCode().split("/", 2);
			// With an empty expression the variable and the _sbePostData parameter switch to
			// String, and the empty expression is appended after the quotes, so the emitted
			// statement becomes String postSensorData1 = "";.
			if(spreadsheetSensingData1[0].equals("")) {
				postDataArgumentType1 = argumentTypeString+postSensorData1;
				dataType1 = postDataArgumentType1+substitutePatternEmptyChar;
			}
		} else {
			// Without a sensor the same String form is used, so _sbePostData still receives two
			// values and the JSON still holds two data entries.
			postDataArgumentType1 = argumentTypeString+postSensorData1;
			dataType1 = postDataArgumentType1+substitutePatternEmptyChar;
			spreadsheetSensingData1[0] = "";
		}
		String dataType2;
		String postDataArgumentType2;
		// Same handling as the first sensor, for socket 3 and the second set of names.
		if (!isNullSensingData2) {
			dataType2 = argumentTypeFloat+postSensorData2+substitutePatternBlank;
			postDataArgumentType2 = argumentTypeFloat+postSensorData2;
			spreadsheetSensingData2 = getRequiredTranslatorBlockAtSocket(3).toCode().split("/", 2);
			if(spreadsheetSensingData2[0].equals("")) {
				postDataArgumentType2 = argumentTypeString+postSensorData2;
				dataType2 = postDataArgumentType2+substitutePatternEmptyChar;
			}
		} else {
			postDataArgumentType2 = argumentTypeString+postSensorData2;
			dataType2 = postDataArgumentType2+substitutePatternEmptyChar;
			spreadsheetSensingData2[0] = "";
		}
		
		/*** generate code ***/
		// 0. header file
		translator.addHeaderFile("ArduinoJson.h");
		translator.addHeaderFile("HTTPClient.h");
		
		// 1. definition
		StringBuilder variableFormat = new StringBuilder();
		// These globals are shared by both generated functions: the interval and the two millis
		// timestamps drive throttling, resetflag is read into each request, and getSpreadsheetUrl
		// keeps the last response body. The API URL is built from two message keys joined with no
		// separator.
		variableFormat
		.append(String.format("int spreadWriteIntervalTime = %s;", intervalTime))
		.append("unsigned long spreadWritePreviousMillis = 0;")
		.append("unsigned long spreadWriteCurrentMillis = 0;")
		.append("boolean resetflag = 0;")
		.append("String getSpreadsheetUrl;")
		.append(String.format("String spreadsheetControlApiUrl = \"%s\";", getMessage("schoomy.api.domain")+getMessage("schoomy.api.url.spreadsheet.control")))
		;
		translator.addDefinitionCommand(variableFormat.toString());
		
		// 2. subroutine(function) definition
		
	// 2.1 _sbePostData()
		StringBuilder postData = new StringBuilder();
		// The parameter types follow the choices above, so a float sensor yields a float parameter
		// and an absent or empty one yields a String parameter. The Authorization header joins
		// chipId and schooMyApiKey with a hyphen. resetflag is cleared after every POST, so a
		// reset request goes out with one post only.
		postData
		.append(String.format("void _sbePostData(%s, char* %s, %s, char* %s) {", 
				postDataArgumentType1, sensorDataLabelName1, postDataArgumentType2, sensorDataLabelName2))
		.append("HTTPClient http;")
		.append("http.setTimeout(10000);")
		.append("http.begin(spreadsheetControlApiUrl);")
		.append("http.addHeader(\"Authorization\", chipId +\"-\"+ schooMyApiKey);")
		.append("http.addHeader(\"Content-Type\", \"application/json\");")
		.append("DynamicJsonDocument doc(256);")
		.append("String json_buffer;")
		.append(String.format("doc[\"email\"] = %s;", "schooMyEmailAddress"))
		.append("doc[\"resetflag\"] = resetflag;")
		.append("JsonArray data = doc.createNestedArray(\"data\");")
		.append("JsonObject data_0 = data.createNestedObject();")
		.append(String.format("data_0[\"name\"] = %s;", sensorDataLabelName1))
		.append(String.format("data_0[\"value\"] = %s;", postSensorData1))
		.append("JsonObject data_1 = data.createNestedObject();")
		.append(String.format("data_1[\"name\"] = %s;", sensorDataLabelName2))
		.append(String.format("data_1[\"value\"] = %s;", postSensorData2))
		.append("serializeJson(doc, json_buffer);")
		.append("int status_code = http.POST(json_buffer);")
		.append("resetflag = 0;")
		.append("Serial.print(\"SpreadWrite HTTP status: \");")
		.append("Serial.println(status_code);")
		.append("getSpreadsheetUrl = http.getString();")
		.append("}");
		translator.addDefinitionCommand(postData.toString());
		
	// 2.2 _sbeWriteToSpread()
		StringBuilder routine = new StringBuilder();
		// The first call always posts because spreadWritePreviousMillis starts at 0; later calls
		// post only once the interval has elapsed. Sensor expressions are evaluated inside the
		// timed branch, so they run only when a post is due.
		routine
		.append("void _sbeWriteToSpread() {")
			.append("spreadWriteCurrentMillis = millis();")
			.append("if (spreadWritePreviousMillis == 0 || spreadWriteCurrentMillis - spreadWritePreviousMillis >= spreadWriteIntervalTime) {")
			.append("spreadWritePreviousMillis = spreadWriteCurrentMillis;")
			.append(String.format("%s%s;", dataType1, spreadsheetSensingData1[0]))
			.append(String.format("%s%s;", dataType2, spreadsheetSensingData2[0]))
			.append(String.format("char* %s = \"%s\";", sensorDataLabelName1, spreadsheetSensingData1[1]))
			.append(String.format("char* %s = \"%s\";", sensorDataLabelName2, spreadsheetSensingData2[1]))
			.append(String.format("_sbePostData(%s, %s, %s, %s);", postSensorData1, sensorDataLabelName1, postSensorData2, sensorDataLabelName2))
			.append(String.format("Serial.print(%s);", sensorDataLabelName1)).append("Serial.print(\": \");").append(String.format("Serial.println(%s);", postSensorData1))
			.append(String.format("Serial.print(%s);", sensorDataLabelName2)).append("Serial.print(\": \");").append(String.format("Serial.println(%s);", postSensorData2))
			.append("}")
		.append("}");
		translator.addDefinitionCommand(routine.toString());
		
		// 3. setup
		String typeSetting = "0".equals(typeSettingCd) ? "resetflag = 1;" : "";
		// A reset code of "0" sets resetflag before the first write in setup, so only that first
		// post asks for a reset; setup then prints the body that _sbePostData stored.
		StringBuilder setupString = new StringBuilder();
		setupString.append(typeSetting)
					.append("_sbeWriteToSpread();")
					.append("Serial.println(getSpreadsheetUrl);")
					;
		// The returned call is placed wherever this block sits; calls that come between intervals
		// return without posting.
		translator.addSetupCommand(setupString.toString());
	
		// 4. return
		return "_sbeWriteToSpread();";
	}
}
