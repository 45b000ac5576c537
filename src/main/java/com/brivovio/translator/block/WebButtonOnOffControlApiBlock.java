/*
 * Turns a web on/off button block into firmware that fetches an HTML template from the API, fills
 * in a title, status and two button labels, and serves it from a web server on port 80.
 * Translation registers globals and four handler functions, then adds setup code that loads the
 * page once and routes /, /push and unknown paths. The returned handleClient call must run in the
 * loop for any request to be served. Requests to /push set the shared buttonStatus and run the
 * statement stack attached to the on or off socket.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WebButtonOnOffControlApiBlock extends TranslatorBlock {

    public WebButtonOnOffControlApiBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
            throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.unsupported);
        }
        translator.addHeaderFile("WebServer.h");
        translator.addHeaderFile("HTTPClient.h");
        translator.addDefinitionCommand("WebServer webServer(80);");
        final StringBuilder urlBuffer = new StringBuilder();
        // The URL is the configured API domain followed by the on/off page path, both read from
        // the message resources.
        translator.addDefinitionCommand(String.format("String webButtonOnOffControlApiUrl = \"%s\";",
                urlBuffer.append(getMessage("schoomy.api.domain")).append(getMessage("schoomy.api.url.html.buttonOnOff"))
                        .toString()));
        translator.addDefinitionCommand("String html;");
        translator.addDefinitionCommand("String buttonStatus = \"off\";");

        // Sockets 0, 1 and 3 give code expressions for the title and the two button labels; they
        // are pasted into getHtml as arguments to replace, so they must be String values in the
        // firmware. Sockets 2 and 4 hold statement stacks, collected below.
        final String title = getTranslatorBlockAtSocket(0).toCode();
        final String pushOn = getTranslatorBlockAtSocket(1).toCode();
        final String pushOff = getTranslatorBlockAtSocket(3).toCode();

        // HTML取得メソッド
        final StringBuilder getHtmlString = new StringBuilder();
        // getHtml runs once, from setup, so the placeholders are filled once. In these format
        // strings %% yields a single %, giving %__REPLACE_TITLE__%; the status line is appended
        // unformatted, so it is written with single % signs. Since buttonStatus starts as off, the
        // first page shows off. On a non-200 reply the page becomes "Error:" plus the code, and
        // that text is what / serves.
        getHtmlString
                .append("String getHtml() {")
                .append("HTTPClient http;")
                .append("http.begin(webButtonOnOffControlApiUrl.c_str());")
                .append("http.addHeader(\"Authorization\", chipId + \"-\" + schooMyApiKey);")
                .append("int httpResponseCode = http.GET();")
                .append("String payload;")
                .append("if (httpResponseCode == 200) {")
                .append("payload = http.getString();")
                .append(String.format("payload.replace(\"%%__REPLACE_TITLE__%%\", %s);", title))
                .append("payload.replace(\"%__REPLACE_STATUS__%\", buttonStatus);")
                .append(String.format("payload.replace(\"%%__REPLACE_BUTTON_ON__%%\", %s);", pushOn))
                .append(String.format("payload.replace(\"%%__REPLACE_BUTTON_OFF__%%\", %s);",
                        pushOff)).append("Serial.println();")
                .append("Serial.println(\" ********************************* \");")
                .append("Serial.print(\"http://\");")
                .append("Serial.print(WiFi.localIP());")
                .append("Serial.println(\"/\");")
                .append("Serial.println(\" ********************************* \");")
                .append("} else {").append("payload = \"Error:\" + String(httpResponseCode);").append("}")
                .append("http.end();").append("return payload;").append("}");
        translator.addDefinitionCommand(getHtmlString.toString());
        // root呼び出し
        final StringBuilder handleRootString = new StringBuilder();
        // handleRoot swaps the status image in the cached html: whichever of status_on.png or
        // status_off.png is present is replaced with the file named by buttonStatus, so each call
        // shows the latest press without fetching the page again.
        handleRootString
                .append("void handleRoot() {")
                .append("if (html.indexOf(\"status_on.png\") > -1) {")
                .append("html.replace(\"status_on.png\", \"status_\" + buttonStatus + \".png\");")
                .append("} else {")
                .append("html.replace(\"status_off.png\", \"status_\" + buttonStatus + \".png\");")
                .append("}")
                .append("webServer.send(200, \"text/html\", html);")
                .append("}");
        translator.addDefinitionCommand(handleRootString.toString());
        // ONの時の処理
        TranslatorBlock pushOnBlock = getTranslatorBlockAtSocket(2);
        StringBuilder pushOnBlockString = new StringBuilder();
        while (pushOnBlock != null) {
            pushOnBlockString.append(pushOnBlock.toCode());
            pushOnBlock = pushOnBlock.nextTranslatorBlock();
        }

        // OFFの時の処理
        TranslatorBlock pushOffBlock = getTranslatorBlockAtSocket(4);
        StringBuilder pushOffBlockString = new StringBuilder();
        while (pushOffBlock != null) {
            pushOffBlockString.append(pushOffBlock.toCode());
            pushOffBlock = pushOffBlock.nextTranslatorBlock();
        }
        // 押した時
        final StringBuilder handlePushString = new StringBuilder();
        // A press is a request to /push with button=on or button=off. The status is set and the
        // page is sent before the user's blocks run. Any other value, or a missing button
        // argument, does nothing in this handler.
        handlePushString
                .append("void handlePushAction() {")
                .append("if (webServer.hasArg(\"button\")) {")
                .append("if (webServer.arg(\"button\").equals(\"on\")) {").append("buttonStatus=\"on\";")
                .append("handleRoot();").append(pushOnBlockString)
                .append("} else if (webServer.arg(\"button\").equals(\"off\")) {")
                .append("buttonStatus=\"off\";").append("handleRoot();").append(pushOffBlockString).append("}")
                .append("}").append("}");
        translator.addDefinitionCommand(handlePushString.toString());
        // 404の時
        final StringBuilder handleNotFoundString = new StringBuilder();
        handleNotFoundString
                .append("void handleNotFound() {")
                .append(String.format("webServer.send(404, \"text/plain\", \"%s\");",
                        getMessage("message.api.404"))).append("}");
        translator.addDefinitionCommand(handleNotFoundString.toString());

        // セットアップメソッド追加
        final StringBuilder setupString = new StringBuilder();
        // html is loaded before the routes are registered and the server is started, so the first
        // request already finds the page.
        setupString
                .append("html = getHtml();")
                .append("webServer.on(\"/\", handleRoot);")
                .append("webServer.on(\"/push\", handlePushAction);")
                .append("webServer.onNotFound(handleNotFound);")
                .append("webServer.begin();");
        translator.addSetupCommand(setupString.toString());

        // Returned as the block's statement; running in the loop, it passes pending requests to
        // the handlers above.
        return "webServer.handleClient();";
    }
}
