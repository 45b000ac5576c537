/*
 * Generates a sendStaData function and a call to it that sends the value from socket 0 over the
 * client connection. The function writes the value as text with two decimals and CRLF, then logs
 * the message and the text over serial. The call passes the global client, which the connect
 * blocks in this document declare. WifiConnectStaSimpleBlock places chains of statement blocks
 * inside its connected branch.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WifiConnectStaSendDataBlock extends TranslatorBlock {

    public WifiConnectStaSendDataBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {

        // send用のメソッドを定義する。
        StringBuilder sendStaDataMethodString = new StringBuilder();
        // The value is sent as text with two decimals and CRLF; the buffer has room for the
        // terminator, so the whole line is written.
        sendStaDataMethodString.append("void sendStaData(WiFiClient wc, float fd) {")
                               .append("float sendvFloat = fd;")
                               .append("String sendvString = String(sendvFloat, 2) + \"\\r\\n\";")
                               .append("int sendvLen = sendvString.length();")
                               .append("char sendvc[sendvLen + 1];")
                               .append("sendvString.toCharArray(sendvc, sendvLen + 1);")
                               .append("wc.write(sendvc, sendvLen);")
                               .append(String.format("Serial.println(\"%s\");", getMessage("device.comment.wifi.sta.send")))
                               .append("Serial.println(sendvString);")
                               .append("}");
        // The function is registered on every toCode call, before the child is translated, so each
        // block in a chain adds the same definition again.
        translator.addDefinitionCommand(sendStaDataMethodString.toString());

        // 子要素のコードを取得。
        String data = getRequiredTranslatorBlockAtSocket(0).toCode();

        // send用のメソッドを実行するコードを設定する。
        StringBuilder ret = new StringBuilder();
        // A child producing temp yields sendStaData(client, temp);delay(10);, which adds a short
        // pause after each send.
        ret.append(String.format("sendStaData(client, %s);", data)).append("delay(10);");

        return ret.toString();
    }

}
