/*
 * Generates board code that posts a JSON message to a notification endpoint no more often than a
 * chosen interval. toCode sets the inherited existsLineNotificationApiBlock flag, which LoopBlock
 * checks against the token-configuration flag after the whole chain is translated. It rejects
 * boards for which isSchoomyBoard holds. Otherwise it registers global variables, a JSON builder
 * function and a sender function as definitions, and returns only the call sendLineMessage();.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class LineNotificationApiBlock extends TranslatorBlock{

  public LineNotificationApiBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException {
    // The flag is set before the board check, so it is already true when the unsupported-board
    // exception is thrown.
    existsLineNotificationApiBlock = true; // LINE Tokenが認証済みであるかチェック用にtrueセット

    if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
      throw new SocketNullException(blockId, SocketNullException.SocketErrorType.unsupported);
    }

    String typeInterval = getRequiredTranslatorBlockAtSocket(0).toCode();
    // The socket value is seconds converted to milliseconds: 10 becomes 10000 for
    // lineIntervalTime. Non-integer text throws NumberFormatException.
    int intervalTime = Integer.parseInt(typeInterval) * 1000;

    translator.addHeaderFile("ArduinoJson.h");
    translator.addHeaderFile("HTTPClient.h");
    StringBuilder variableFormat = new StringBuilder();
    // The endpoint URL is read from the message key schoomy.api.url.line_notification through
    // getMessage.
    variableFormat.append(String.format("String lineNotificationApiUrl = \"%s\";", getMessage("schoomy.api.url.line_notification")))
                  .append(String.format("int lineIntervalTime = %s;", intervalTime))
                  .append("unsigned long linePreviousMillis = 0; ")
                  .append("unsigned long lineCurrentMillis = 0;");
    translator.addDefinitionCommand(variableFormat.toString());

    StringBuilder getMessage = new StringBuilder();
    TranslatorBlock messageBlock = getRequiredTranslatorBlockAtSocket(1);
    int cnt = 0;
    // Socket 1 starts a chain of blocks; each one becomes one indexed entry, so three chained
    // blocks fill content[0] through content[2].
    while (messageBlock != null) {
      String messageVal = messageBlock.toCode();
      getMessage.append(String.format("content[%s][\"data\"] = %s;", cnt, messageVal));
      messageBlock = messageBlock.nextTranslatorBlock();
      cnt++;
    }

    StringBuilder interruptString = new StringBuilder();
    interruptString.append("String createLineMessageJson(){")
                    .append("DynamicJsonDocument doc(256);")
                    .append("String json_buffer;")
                    .append(String.format("doc[\"token\"] = %s;", "schooMyLineToken"))
                    .append("JsonArray content = doc.createNestedArray(\"content\");")
                    .append(getMessage)
                    .append("serializeJson(doc, json_buffer);")
                    .append("return json_buffer;")
                    .append("}");
    translator.addDefinitionCommand(interruptString.toString());

    StringBuilder postData = new StringBuilder();
    postData.append("void sendLineMessage() {")
            .append("lineCurrentMillis = millis();")
            .append("if (linePreviousMillis == 0 || lineCurrentMillis - linePreviousMillis >= lineIntervalTime) {")
            .append("linePreviousMillis = lineCurrentMillis;")
            .append("HTTPClient http;")
            .append("String json_buffer = createLineMessageJson();")
            .append("http.begin(lineNotificationApiUrl.c_str());")
            .append("http.addHeader(\"Authorization\", chipId + \"-\" + schooMyApiKey);")
            .append("http.addHeader(\"Content-Type\", \"application/json\");")
            .append("int httpResponseCode = http.POST(json_buffer);")
            .append("http.end();")
            .append("Serial.print(\"LineNotify HTTP status: \");")
            .append("Serial.println(httpResponseCode);")
            .append("}")
            .append("}");
    translator.addDefinitionCommand(postData.toString());
    return "sendLineMessage();";
  }
}
