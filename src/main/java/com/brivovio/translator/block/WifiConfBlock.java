/*
 * Turns the Wi-Fi settings block into firmware that keeps the API key, and optionally an email
 * address and a LINE token, in Preferences under the SCHOOMY namespace, then connects as a station
 * during setup. toCode reads the required SSID, password and key sockets, walks a stack of extra
 * settings, and registers globals, helpers and setup lines with the translator. It returns an
 * empty string because all its output goes to definitions and setup. The chipId and schooMyApiKey
 * globals set here are the ones the weather and web button blocks read.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WifiConfBlock extends TranslatorBlock {

    public WifiConfBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
            throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.unsupported);
        }
        final String ssid = getRequiredTranslatorBlockAtSocket(0).toCode();
        final String pass = getRequiredTranslatorBlockAtSocket(1).toCode();
        final String apiKey = getRequiredTranslatorBlockAtSocket(2).toCode();

        String emailAddress = "";
        String lineToken = "";

        // Each block in socket 3 must produce text of the form name,value. The name becomes a
        // String global, only schooMyEmailAddress and schooMyLineToken keep their value, and a
        // repeated name keeps the last one. Text without a comma leaves one element, so either
        // known name with no value makes addConfig[1] throw ArrayIndexOutOfBoundsException.
        TranslatorBlock translatorBlock = getTranslatorBlockAtSocket(3);
        while (translatorBlock != null) {
            String[] addConfig = translatorBlock.toCode()
                    .split(",");
            translator.addDefinitionCommand(String.format("String %s;", addConfig[0]));
            if(addConfig[0].equals("schooMyEmailAddress")) {
                emailAddress = addConfig[1];
            }
            if(addConfig[0].equals("schooMyLineToken")) {
                lineToken = addConfig[1];
            }

            translatorBlock = translatorBlock.nextTranslatorBlock();
        }

        translator.addHeaderFile("WiFi.h");
        translator.addHeaderFile("Preferences.h");
        translator.addDefinitionCommand("String chipId;");
        translator.addDefinitionCommand("String schooMyApiKey;");

        // The network is written into the firmware only when both the SSID and the password differ
        // from their default texts; if either is left at its default, the connect function calls
        // WiFi.begin() with no arguments.
        final boolean isNewWifi = !ssid.equals(getMessage("bg.wifi_ssid_default")) && !pass.equals(getMessage("bg.wifi_pass_default"));
        if (isNewWifi) {
            translator.addDefinitionCommand(String.format("const std::string wifiSsid = \"%s\";", ssid));
            // The password check runs only for a new network and before wifiPass is emitted; a
            // failing check stops translation with passwordlength9Error, after wifiSsid has
            // already been registered.
            if(!validateStrLen(pass, 8)) {
                throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.passwordlength9Error);
            }
            translator.addDefinitionCommand(String.format("const std::string wifiPass = \"%s\";", pass));
        }

        final StringBuilder apiKeyString = new StringBuilder();
        // _sbeGetSchooMyApiKey writes its argument to the API-KEY entry only when it is non-empty,
        // then reads the entry back, so an empty argument just returns the stored key. The
        // Preferences object declared here is reused by the email and token helpers below.
        apiKeyString
                .append("Preferences preferences;")
                .append("String _sbeGetSchooMyApiKey(String registerKey) {")
                .append("preferences.begin(\"SCHOOMY\", false);")
                .append("if (registerKey != \"\") {")
                .append("preferences.putString(\"API-KEY\", registerKey);")
                .append("}")
                .append("String s = preferences.getString(\"API-KEY\");")
                .append("preferences.end();")
                .append("return s;")
                .append("}");
        translator.addDefinitionCommand(apiKeyString.toString());

        final StringBuilder connectWifiMethodString = new StringBuilder();
        // A new network also passes true as the second disconnect argument, clearing saved access
        // point settings before the new ones are used. The connect loop polls once per second,
        // prints a dot per try, and has no time limit.
        connectWifiMethodString
                .append("void _sbeConnectWifi() {")
                .append(isNewWifi ? "WiFi.disconnect(true, true);" : "WiFi.disconnect(true);")
                .append("WiFi.mode(WIFI_STA);");
        if (isNewWifi) {
            connectWifiMethodString.append("WiFi.begin(wifiSsid.c_str(), wifiPass.c_str());");
        } else {
            connectWifiMethodString.append("WiFi.begin();");
        }
        connectWifiMethodString
                .append("while (WiFi.status() != WL_CONNECTED) {")
                .append("delay(1000);")
                .append("Serial.print(\".\");")
                .append("}")
                .append("Serial.println(\"\");")
                .append("Serial.printf(\"Connected to WiFi. >> %s\", WiFi.localIP().toString().c_str());")
                .append("Serial.println(\"\");")
                .append("}");
        translator.addDefinitionCommand(connectWifiMethodString.toString());

        // Emailの処理
        if(!emailAddress.isEmpty()) {
            existsWifiConfEmailBlock = true; // pairs with the spreadsheet block
            final boolean isNewEmailAddress = !emailAddress.equals(getMessage("bg.email_address_default"));

            if(isNewEmailAddress) {
                if(!validateEmailAddress(emailAddress)) {
                    throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.emailAddressFormatError);
                }
            }
            final StringBuilder emailAddressString = new StringBuilder();
            emailAddressString
                    .append("String _sbeGetSchooMyEmailAddress(String registerEmail) {")
                    .append("preferences.begin(\"SCHOOMY\", false);")
                    .append("if (registerEmail != \"\") {")
                    .append("preferences.putString(\"EMAIL\", registerEmail);")
                    .append("}")
                    .append("String s = preferences.getString(\"EMAIL\");")
                    .append("preferences.end();")
                    .append("return s;")
                    .append("}")
            ;

            translator.addDefinitionCommand(emailAddressString.toString());
            translator.addSetupCommand(String.format("%s = _sbeGetSchooMyEmailAddress(\"%s\");",
                    "schooMyEmailAddress",
                    getMessage("bg.additional_parameter_default").equals(emailAddress) ? "" : emailAddress));
        }
        // LineTokenの処理
        if(!lineToken.isEmpty()) {
            existsWifiConfLineTokenBlock = true; // pairs with the LINE notification block
            final StringBuilder lineTokenString = new StringBuilder();
            lineTokenString
                    .append("String _sbeGetSchooMyLineToken(String registerLineToken) {")
                    .append("preferences.begin(\"SCHOOMY\", false);")
                    .append("if (registerLineToken != \"\") {")
                    .append("preferences.putString(\"LineToken\", registerLineToken);")
                    .append("}")
                    .append("String s = preferences.getString(\"LineToken\");")
                    .append("preferences.end();")
                    .append("return s;")
                    .append("}")
            ;

            translator.addDefinitionCommand(lineTokenString.toString());
            translator.addSetupCommand(String.format("%s = _sbeGetSchooMyLineToken(\"%s\");",
                    "schooMyLineToken",
                    getMessage("bg.additional_parameter_default").equals(lineToken) ? "" : lineToken));
        }

        final StringBuilder setupString = new StringBuilder();
        // This setup line is added after the email and token lines, so those reads come before the
        // chip id, the key and the connection. A key equal to bg.api_key_default becomes an empty
        // argument, and the stored key is used.
        setupString
                .append("chipId = scmUtils.getChipId(ESP.getEfuseMac());")
                .append(String.format("schooMyApiKey = _sbeGetSchooMyApiKey(\"%s\");",
                        getMessage("bg.api_key_default").equals(apiKey) ? "" : apiKey))
                .append("_sbeConnectWifi();");

        translator.addSetupCommand(setupString.toString());

        return "";
    }
}
