/*
 * Generates Arduino-style C++ that joins a Wi-Fi network as a station and, on each loop pass,
 * sends one number over TCP to a host whose last address octet comes from a child block. toCode
 * rejects the board that isSchoomyBoard matches. It then translates three sockets: the address
 * index, the send condition and the value. It registers a header, globals and a connectWifi
 * function with the translator, adds a setup call to that function, and returns the loop body. The
 * returned loop code uses the client and connectWifi definitions registered here, so those
 * definitions must reach the output along with it.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WifiConnectStaBlock extends TranslatorBlock {

    public WifiConnectStaBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {

        // シューマイボードの場合は未対応として例外を投げる。
        if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
            // The check runs before any child is translated, so on that board nothing is added to
            // the translator.
            throw new SocketNullException(blockId, SocketNullException.SocketErrorType.unsupported);
        }

        // 子要素のコードを取得。
        String networkIndex = getRequiredTranslatorBlockAtSocket(0).toCode();
        // Socket 1 is pasted in as an if-condition and socket 2 as a float initializer, so both
        // children must produce C++ expressions.
        String wifiStaSendCond = getRequiredTranslatorBlockAtSocket(1).toCode();
        String wifiStaSendData = getRequiredTranslatorBlockAtSocket(2).toCode();

        // 定義系をTranslatorへ追加する。
        translator.addHeaderFile("WiFi.h");
        // These definitions use the same names, client, wifiSsid and wifiPass, as
        // WifiConnectStaSimpleBlock, and WifiConnectStaSendDataBlock writes to this client.
        translator.addDefinitionCommand("static WiFiClient client;");
        translator.addDefinitionCommand(String.format("const std::string wifiSsid = \"%s\";", "S_BB_NETWORK"));
        translator.addDefinitionCommand(String.format("const std::string wifiPass = \"%s\";", "00001031"));

        // Wi-Fi接続メソッドを定義する。
        StringBuilder connectWifiMethodString = new StringBuilder();
        // The generated function disconnects, switches to station mode, then polls the status once
        // per second and prints a dot each time until connected, so setup waits with no timeout
        // while no network is reachable.
        connectWifiMethodString.append("void connectWifi() {")
                               .append("WiFi.disconnect(true, true);")
                               .append("WiFi.mode(WIFI_STA);")
                               .append("WiFi.begin(wifiSsid.c_str(), wifiPass.c_str());")
                               .append("while (WiFi.status() != WL_CONNECTED) {")
                               .append("delay(1000);")
                               .append("Serial.print(\".\");")
                               .append("}")
                               .append("Serial.println(\"\");")
                               .append("Serial.printf(\"Connected to WiFi. >> %s\", WiFi.localIP().toString().c_str());")
                               .append("Serial.println(\"\");")
                               .append("}");
        translator.addDefinitionCommand(connectWifiMethodString.toString());

        // [スケッチ]Wi-Fi接続処理を設定する。
        StringBuilder setupString = new StringBuilder();
        setupString.append("connectWifi();");
        // Connecting once in setup leaves each loop pass only to open and close a TCP connection.
        translator.addSetupCommand(setupString.toString());

        // [ループ]Wi-Fi接続メソッド実行処理を設定する。
        StringBuilder loopString = new StringBuilder();
        // Each pass waits 200 ms and connects to the fixed port; if connected, it sends once when
        // the condition holds, waits 300 ms, then stops the client. A value of 3.14159 is sent as
        // "3.14\r\n". The char buffer is one longer than the text so toCharArray can store its
        // terminator, while write sends only the text bytes.
        loopString.append("delay(200);")
                  .append(String.format("IPAddress staIp(192,168,10,%s);", networkIndex))
                  .append("client.connect(staIp, 1031);")
                  .append(String.format("Serial.println(\"%s\");", getMessage("device.comment.wifi.sta.wait")))
                  .append("if(client.connected()) {")
                  .append(String.format("Serial.println(\"%s\");", getMessage("device.comment.wifi.sta.connect")))
                  .append(String.format("if(%s) {", wifiStaSendCond))
                  .append(String.format("float sendvFloat = %s;", wifiStaSendData))
                  .append("String sendvString = String(sendvFloat, 2) + \"\\r\\n\";")
                  .append("int sendvLen = sendvString.length();")
                  .append("char sendvc[sendvLen + 1];")
                  .append("sendvString.toCharArray(sendvc, sendvLen + 1);")
                  .append("client.write(sendvc, sendvLen);")
                  .append(String.format("Serial.println(\"%s\");", getMessage("device.comment.wifi.sta.send")))
                  .append("Serial.println(sendvString);")
                  .append("}")
                  .append("delay(300);")
                  .append("}")
                  .append("client.stop();");

        // Only the loop body is returned; definitions and setup code reach the output through the
        // translator.
        return loopString.toString();
    }

}
