/*
 * Turns a block that asks for weather data at a latitude and longitude into generated firmware
 * code. toCode checks the board type, reads four sockets, registers two headers, two globals and
 * four helper functions with the translator, and returns only a call expression. At run time the
 * generated helpers chain: the getter calls the sender, the sender calls the JSON builder and
 * posts its text over HTTP, and the getter parses the reply twice. The sender uses chipId and
 * schooMyApiKey, which the Wi-Fi settings blocks in this package declare and set in setup.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WeatherApiLatLonBlock extends TranslatorBlock {

    public WeatherApiLatLonBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        // Boards that BoardTypeEnum reports as Schoomy boards are refused, and the error is raised
        // as an unsupported socket for this block id.
        if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
            throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.unsupported);
        }
        // Sockets 0 and 1 must produce integer literals because their values are fixed into the
        // JSON builder at translation time; text that is not a number makes parseInt throw
        // NumberFormatException. Sockets 2 and 3 are required and are pasted as code, so the
        // coordinates are read from firmware expressions each time a request is built.
        final int dataKindId = Integer.parseInt(getTranslatorBlockAtSocket(0).toCode());
        final int timeRange = Integer.parseInt(getTranslatorBlockAtSocket(1).toCode());
        final String latitudeValName = getRequiredTranslatorBlockAtSocket(2).toCode();
        final String longitudeValName = getRequiredTranslatorBlockAtSocket(3).toCode();

        // Fixed value sent in the source field of every request from this block.
        final int SOURCE_LAT_LON = 1;

        translator.addHeaderFile("ArduinoJson.h");
        translator.addHeaderFile("HTTPClient.h");

        StringBuilder variableFormat = new StringBuilder();
        variableFormat
                .append("String responsesContent;")
                .append(String.format("String weatherApiUrl = \"%s\";", getMessage("schoomy.api.url.weather")))
        ;
        translator.addDefinitionCommand(variableFormat.toString());

        // Json作成メソッド(緯度経度指定)
        StringBuilder sbeCreateWeatherJsonByLatLonString = new StringBuilder();
        // Helper names carry the block id, so two weather blocks each get their own builder with
        // their own time range and data kind; with block id 12 this is
        // _sbeCreateWeatherJsonByLatLon_12.
        sbeCreateWeatherJsonByLatLonString
                .append(String.format("String _sbeCreateWeatherJsonByLatLon_%s() {", blockId))
                .append("DynamicJsonDocument doc(256);")
                .append("String json_buffer;")
                .append(String.format("doc[\"source\"] = %d;", SOURCE_LAT_LON)) // "source"
                .append("JsonObject content = doc.createNestedObject(\"content\");")
                .append(String.format("content[\"time_range\"] = %d;", timeRange)) // "time_range"
                .append(String.format("content[\"data_kind_id\"] = %d;", dataKindId)) // "data_kind_id"
                .append(String.format("content[\"lat\"] = %s;", latitudeValName)) // "lat"
                .append(String.format("content[\"lon\"] = %s;", longitudeValName)) // "lon"
                .append("serializeJson(doc, json_buffer);")
                .append("return json_buffer;")
                .append("}");
        translator.addDefinitionCommand(sbeCreateWeatherJsonByLatLonString.toString());

        // json分析メソッド(緯度経度指定)
        StringBuilder sbeWeatherParseJsonByLatLonString = new StringBuilder();
        // The parser has no block id and no block-specific values, so every weather block emits
        // the same text. A failed parse is only printed to Serial, and the document is still
        // returned to the caller.
        sbeWeatherParseJsonByLatLonString
                .append("DynamicJsonDocument _sbeWeatherParseJsonByLatLon(String jsonString) {")
                .append("DynamicJsonDocument doc(256);")
                .append("DeserializationError error = deserializeJson(doc, jsonString);")
                .append("if (error) {")
                .append("Serial.print(F(\"deserializeJson() failed: \"));")
                .append("Serial.println(error.c_str());")
                .append("}")
                .append("return doc;")
                .append("}");
        translator.addDefinitionCommand(sbeWeatherParseJsonByLatLonString.toString());

        // JSON送信メソッド(緯度経度指定)
        StringBuilder sbeWeatherSendDataByLatLonString = new StringBuilder();
        // The Authorization header is chipId, a dash, then the stored API key. A non-200 status is
        // only logged; the response text is returned either way, and the getter judges the outcome
        // from its content.
        sbeWeatherSendDataByLatLonString
                .append(String.format("String _sbeWeatherSendDataByLatLon_%s() {", blockId))
                .append("HTTPClient http;")
                .append(String.format("String json_buffer = _sbeCreateWeatherJsonByLatLon_%s();", blockId))
                .append("http.begin(weatherApiUrl.c_str());")
                .append("http.addHeader(\"Authorization\", chipId + \"-\" + schooMyApiKey);")
                .append("http.addHeader(\"Content-Type\", \"application/json\");")
                .append("int httpResponseCode = http.POST(json_buffer);")
                .append("String response = http.getString();")
                .append("http.end();")
                .append("if (httpResponseCode != 200) {")
                .append("Serial.print(\"WeatherAPI HTTP status: \");")
                .append("Serial.println(httpResponseCode);")
                .append("}")
                .append("return response;")
                .append("}");
        translator.addDefinitionCommand(sbeWeatherSendDataByLatLonString.toString());

        // 天気情報取得メソッド(緯度経度指定)
        StringBuilder sbeGetWeatherDataLatLonString = new StringBuilder();
        // An envelope status_code of 1 means success: its body field is itself a JSON string, so
        // it is parsed again and data.weather_data is returned as a float. Status 0 falls through
        // silently and any other status is logged; both end at -1.
        sbeGetWeatherDataLatLonString
                .append(String.format("float _sbeGetWeatherDataByLatLon_%s() {", blockId))
                .append(String.format("String rawResponsesContent = _sbeWeatherSendDataByLatLon_%s();", blockId))
                .append("DynamicJsonDocument responsesContent = _sbeWeatherParseJsonByLatLon(rawResponsesContent);")
                .append("int statusCode = responsesContent[\"status_code\"];")
                .append("if (statusCode == 1) {")
                .append("String body_str = responsesContent[\"body\"];")
                .append("StaticJsonDocument<256> body_decoded;")
                .append("body_decoded = _sbeWeatherParseJsonByLatLon(body_str);")
                .append("return body_decoded[\"data\"][\"weather_data\"];")
                .append("} else if (statusCode != 1 && statusCode != 0) {")
                .append("Serial.print(\"WeatherAPI(緯度経度） ErrorCode : \");")
                .append("Serial.println(statusCode);")
                .append("}")
                .append("return -1;")
                .append("}");
        translator.addDefinitionCommand(sbeGetWeatherDataLatLonString.toString());

        // Only the call is returned, so the block can be used as a value; the helpers that carry
        // this block's request are named by its block id.
        return String.format("_sbeGetWeatherDataByLatLon_%s()", blockId);
    }
}
