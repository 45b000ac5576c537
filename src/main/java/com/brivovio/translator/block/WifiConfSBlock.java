/*
 * A smaller Wi-Fi settings block that takes only the API key. It sets chipId and schooMyApiKey in
 * setup and connects with WiFi.begin() using no credentials from the program. The key is read
 * through scmUtils.getSchooMyApiKey rather than through a generated helper. The connect function
 * is named connectWifi, and the block returns an empty string because all its output goes to
 * definitions and setup.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WifiConfSBlock extends TranslatorBlock {

    public WifiConfSBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
            throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.unsupported);
        }

        final String apiKey = getRequiredTranslatorBlockAtSocket(0).toCode();

        translator.addHeaderFile("WiFi.h");
        translator.addDefinitionCommand("String chipId;");
        translator.addDefinitionCommand("String schooMyApiKey;");

        final StringBuilder connectWifiMethodString = new StringBuilder();
        // The connection uses only what the board already holds; the loop polls once per second
        // until it connects, with no time limit.
        connectWifiMethodString
                .append("void connectWifi() {")
                .append("WiFi.disconnect(true);")
                .append("WiFi.mode(WIFI_STA);")
                .append("WiFi.begin();")
                .append("while (WiFi.status() != WL_CONNECTED) {")
                .append("delay(1000);")
                .append("Serial.print(\".\");")
                .append("}")
                .append("Serial.println(\"\");")
                .append("Serial.printf(\"Connected to WiFi. >> %s\", WiFi.localIP().toString().c_str());")
                .append("}");
        translator.addDefinitionCommand(connectWifiMethodString.toString());

        final StringBuilder setupString = new StringBuilder();
        setupString
                .append("chipId = scmUtils.getChipId(ESP.getEfuseMac());")
                .append(String.format("schooMyApiKey = scmUtils.getSchooMyApiKey(\"%s\");",
                        getMessage("bg.api_key_default").equals(apiKey) ? "" : apiKey))
                .append("connectWifi();");

        translator.addSetupCommand(setupString.toString());

        return "";
    }
}
