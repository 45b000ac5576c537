/*
 * Generates the same Wi-Fi station setup and per-loop TCP connection as WifiConnectStaBlock.
 * Instead of one conditional send, it splices the code of a whole chain of statement blocks from
 * socket 1 into the connected branch. toCode rejects one board type and reads the address index
 * from socket 0. It registers the header, globals, connectWifi and a setup call with the
 * translator, then walks socket 1 and its successors through nextTranslatorBlock. The returned
 * string is the loop body only.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WifiConnectStaSimpleBlock extends TranslatorBlock {

    public WifiConnectStaSimpleBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {

        // シューマイボードの場合は未対応として例外を投げる。
        if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
            // Thrown before any definition is registered, so an unsupported board adds nothing to
            // the translator from this block.
            throw new SocketNullException(blockId, SocketNullException.SocketErrorType.unsupported);
        }

        // 子要素のコードを取得。
        String networkIndex = getRequiredTranslatorBlockAtSocket(0).toCode();

        // 定義系をTranslatorへ追加する。
        translator.addHeaderFile("WiFi.h");
        // These definitions match those of WifiConnectStaBlock, so both blocks target the same
        // global client that sendStaData calls write to.
        translator.addDefinitionCommand("static WiFiClient client;");
        translator.addDefinitionCommand(String.format("const std::string wifiSsid = \"%s\";", "S_BB_NETWORK"));
        translator.addDefinitionCommand(String.format("const std::string wifiPass = \"%s\";", "00001031"));

        // Wi-Fi接続メソッドを定義する。
        StringBuilder connectWifiMethodString = new StringBuilder();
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
        translator.addSetupCommand(setupString.toString());

        // [ループ]Wi-Fi接続メソッド実行処理を設定する。
        StringBuilder loopString = new StringBuilder();
        // Each pass opens a fresh TCP connection to the fixed port, and the chained code appended
        // below runs only inside the branch where the connection succeeded.
        loopString.append("delay(200);")
                  .append(String.format("IPAddress staIp(192,168,10,%s);", networkIndex))
                  .append("client.connect(staIp, 1031);")
                  .append(String.format("Serial.println(\"%s\");", getMessage("device.comment.wifi.sta.wait")))
                  .append("if(client.connected()) {")
                  .append(String.format("Serial.println(\"%s\");", getMessage("device.comment.wifi.sta.connect")));

        // 次要素が続く限り各コードを挿入する。
        TranslatorBlock wifiStaSendDataCmd = getRequiredTranslatorBlockAtSocket(1);
        // The loop ends when nextTranslatorBlock returns null, so a chain of three blocks appends
        // three code fragments in order, all inside the connected if.
        while (wifiStaSendDataCmd != null) {
            loopString.append(wifiStaSendDataCmd.toCode());

            // 次要素へ移動する。
            wifiStaSendDataCmd = wifiStaSendDataCmd.nextTranslatorBlock();
        }

        // Closes the if opened above and stops the client on every pass, so the next pass
        // reconnects.
        loopString.append("delay(300);")
                  .append("}")
                  .append("client.stop();");

        return loopString.toString();
    }

}
