/*
 * Translates a block into code that periodically reads one value from a spreadsheet through an
 * HTTP JSON API and yields it as a float expression. toCode reads the row mode, interval,
 * spreadsheet ID, column and, optionally, a row from the sockets. It registers headers, globals
 * and two generated functions, and returns a call to _sbeReadSpreadData. That function builds the
 * request body with _sbeCreateSpreadReadJson, posts it and caches the parsed response in
 * sheetValue.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class SpreadsheetReadApiBlock extends TranslatorBlock
{

	public SpreadsheetReadApiBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException
	{
		if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE))
		{
			throw new SocketNullException(blockId, SocketNullException.SocketErrorType.unsupported);
		}
		
		/*** construct output ***/
		// 1. create & work data
		// 1.1 common
		String typeReadRowCd = getTranslatorBlockAtSocket(0).toCode();
		String typeInterval = getTranslatorBlockAtSocket(1).toCode(); // sec unit
		// Seconds become milliseconds, e.g. "2" becomes 2000; a non-integer string makes parseInt
		// throw NumberFormatException.
		int intervalTime = Integer.parseInt(typeInterval) * 1000;  // msec
		String spreadSheetID = getTranslatorBlockAtSocket(2).toCode();
		String readColumn = getTranslatorBlockAtSocket(3).toCode();
		String readRow = "";
		String rowValue = "";
		// Only row mode "1" reads socket 4 and adds a row field; any other mode leaves rowValue
		// empty, so the JSON carries only spreadsheet and column.
		if(typeReadRowCd.equals("1")) {
			readRow = getTranslatorBlockAtSocket(4).toCode();
			rowValue = String.format("doc[\"row\"] = %s;", readRow);
		}
		
		/*** generate code ***/
		// 0. header file
		translator.addHeaderFile("ArduinoJson.h");
		translator.addHeaderFile("HTTPClient.h");
		
		// 1. definition
		StringBuilder variableFormat = new StringBuilder();
		variableFormat
		.append(String.format("int spreadReadIntervalTime = %s;", intervalTime))
		.append("unsigned long spreadPreviousMillis = 0;")
		.append("unsigned long spreadCurrentMillis = 0;")
		.append("float sheetValue;")
		.append(String.format("String spreadsheetReadApiUrl = \"%s\";", getMessage("schoomy.api.domain")+getMessage("schoomy.api.url.spreadsheet.read")))
		;
		translator.addDefinitionCommand(variableFormat.toString());
		
		// 2. subroutine(function) definition
		
	// 2.1 _sbeCreateSpreadReadJson()
		StringBuilder createJson = new StringBuilder();
		// The spreadsheet ID is wrapped in quotes as a string literal, while the column and row
		// codes are inserted unquoted as expressions.
		createJson.append("String _sbeCreateSpreadReadJson() {")
		.append("DynamicJsonDocument doc(256);")
		.append("String json_buffer;")
		.append(String.format("doc[\"spreadsheet\"] = \"%s\";", spreadSheetID))
		.append(String.format("doc[\"column\"] = %s;", readColumn))
		.append(String.format("%s", rowValue))
		.append("serializeJson(doc, json_buffer);")
		.append("return json_buffer;")
		.append("}");
		translator.addDefinitionCommand(createJson.toString());
		
	// 2.2 _sbeReadSpreadData()
		StringBuilder sendData = new StringBuilder();
		// The first call, and each call once the interval has passed, posts and updates
		// sheetValue; calls in between return the cached value without any HTTP traffic. Arduino's
		// String toFloat gives 0 when the body does not start with a number, so a non-numeric
		// response reads as 0.
		sendData
		.append("float _sbeReadSpreadData(){")
			.append("spreadCurrentMillis = millis();")
			.append("if (spreadPreviousMillis == 0 || spreadCurrentMillis - spreadPreviousMillis >= spreadReadIntervalTime) {")
			.append("spreadPreviousMillis = spreadCurrentMillis;")
			.append("HTTPClient http;")
			.append("String json_buffer = _sbeCreateSpreadReadJson();")
			.append("http.begin(spreadsheetReadApiUrl.c_str());")
			.append("http.addHeader(\"Authorization\", chipId + \"-\" + schooMyApiKey);")
			.append("http.addHeader(\"Content-Type\", \"application/json\");")
			.append("int httpResponseCode = http.POST(json_buffer);")
			.append("String responsePayload = http.getString();")
			.append("sheetValue = responsePayload.toFloat();")
			.append("http.end();")
			.append("Serial.print(\"SpreadRead HTTP status: \");")
			.append("Serial.println(httpResponseCode);")
			.append("}")
			.append("return sheetValue;")
		.append("}");
		translator.addDefinitionCommand(sendData.toString());
	
		// 3. return
		return "_sbeReadSpreadData()";
	}
}
