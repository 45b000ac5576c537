/*
 * Makes the board a Wi-Fi access point with a fixed network name and password and a TCP server on
 * port 1031, then reads incoming lines as numbers. Translation registers the access point settings
 * and a settingWifiAp function that setup calls. The returned loop code waits 100 ms on each pass
 * and takes a waiting client. For each line read it runs the socket 2 stack; when no client is
 * present it runs the socket 3 stack instead.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WifiConnectApBlock extends TranslatorBlock {

    public WifiConnectApBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
            throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.unsupported);
        }
        final String apSsidDefault = "S_BB_NETWORK";
        final String apPassDefault = "00001031";

        translator.addHeaderFile("WiFi.h");
        translator.addDefinitionCommand(String.format("const std::string apSsid = \"%s\";", apSsidDefault));
        translator.addDefinitionCommand(String.format("const std::string apPass = \"%s\";", apPassDefault));

        final String networkIndex = getRequiredTranslatorBlockAtSocket(0).toCode();

        translator.addDefinitionCommand(String.format("const IPAddress apIp(192,168,10,%s);", networkIndex));
        translator.addDefinitionCommand("const IPAddress apSubnet(255,255,255,0);");
        translator.addDefinitionCommand("WiFiServer server(1031);");

        // WifiAP 設定
        final StringBuilder settingSoftApMethodString = new StringBuilder();
        // softAPConfig gives the access point the same address as its gateway, after a short delay
        // following softAP, and the server is started only once that address is set.
        settingSoftApMethodString
                .append("void settingWifiAp() {")
                .append("WiFi.disconnect(true,true);")
                .append("WiFi.mode(WIFI_AP);")
                .append("WiFi.softAP(apSsid.c_str(), apPass.c_str());")
                .append("delay(100);")
                .append("WiFi.softAPConfig(apIp, apIp, apSubnet);")
                .append("IPAddress myApIp = WiFi.softAPIP();")
                .append("")
                .append("server.begin();")
                .append("Serial.println(\"\");")
                .append("Serial.printf(\"Connected to WiFi AP. >> %s\", myApIp.toString().c_str());")
                .append("Serial.println(\"\");")
                .append("Serial.println(\"Server start!\");")
                .append("}");
        translator.addDefinitionCommand(settingSoftApMethodString.toString());

        // セットアップメソッド追加
        final StringBuilder setupString = new StringBuilder();
        setupString.append("settingWifiAp();");
        translator.addSetupCommand(setupString.toString());

        // Socket 1 names the firmware variable for the received value, and a second String
        // variable with a String suffix holds the raw text; with temp the loop declares tempString
        // and float temp.
        final String recvValName = getRequiredTranslatorBlockAtSocket(1).toCode();

        // 受信時の処理
        TranslatorBlock wifiApRecvExecBlock = getTranslatorBlockAtSocket(2);
        StringBuilder wifiApRecvExecString = new StringBuilder();
        // Both stacks are built before the loop code is assembled; an empty one adds nothing.
        while (wifiApRecvExecBlock != null) {
            wifiApRecvExecString.append(wifiApRecvExecBlock.toCode());
            wifiApRecvExecBlock = wifiApRecvExecBlock.nextTranslatorBlock();
        }
        // 未受信時の処理
        TranslatorBlock wifiApNotRecvExecBlock = getTranslatorBlockAtSocket(3);
        StringBuilder wifiApNotRecvExecString = new StringBuilder();
        while (wifiApNotRecvExecBlock != null) {
            wifiApNotRecvExecString.append(wifiApNotRecvExecBlock.toCode());
            wifiApNotRecvExecBlock = wifiApNotRecvExecBlock.nextTranslatorBlock();
        }

        // loop文追加
        final StringBuilder loopString = new StringBuilder();
        // Each line read is converted with toFloat, which gives 0 for text that is not a number,
        // and the socket 2 code runs once per line while the client has data. Both variables are
        // declared inside the inner loop, so the user's code sees only the current value. The
        // client is stopped at the end of every pass, so each connection delivers one batch of
        // data.
        loopString
                .append("delay(100);")
                .append("WiFiClient client = server.available();")
                .append("if(client) {")
                .append("while(client.available()) {")
                .append(String.format("Serial.println(\"%s\");", getMessage("device.comment.wifi.ap.connect")))
                .append(String.format("String %s = client.readStringUntil('\\r\\n');", recvValName + "String"))
                .append(String.format("float %s = %s.toFloat();", recvValName, recvValName + "String"))
                .append(wifiApRecvExecString.toString())
                .append("}")
                .append("delay(300);")
                .append("} else {")
                .append(wifiApNotRecvExecString.toString())
                .append("}")
                .append("client.stop();");

        return loopString.toString();
    }
}
