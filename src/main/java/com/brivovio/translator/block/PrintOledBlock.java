/*
 * Emits code that prints a chain of text items on an SSD1306 OLED. toCode first registers with the
 * translator the headers, a fixed 128 by 32 display object and the I2C setup. It then walks the
 * blocks chained from socket 2 and returns their print calls, framed by clear, cursor, size and
 * color commands at the start and a display refresh at the end. Socket 0 gives the SDA pin and
 * socket 1 the text size.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class PrintOledBlock extends TranslatorBlock {
    public PrintOledBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        // add header files
        translator.addHeaderFile("Wire.h");
        translator.addHeaderFile("Adafruit_GFX.h");
        translator.addHeaderFile("Adafruit_SSD1306.h");

        // add definition command
        translator.addDefinitionCommand(
        		"Adafruit_SSD1306 oled(128, 32, &Wire, -1);");

        // add setup command
        String sdaPin = getRequiredTranslatorBlockAtSocket(0).toCode();
        // The SCL pin is derived from the board type and the SDA pin. It is used only on IoT
        // boards, where Wire.begin takes explicit pins; other boards start I2C with their default
        // pins.
        String sclPin = PinNumberOfBoardEnum.getSecondPinByFirstPin(BOARD_TYPE.getBoardTypeCd(), sdaPin);
        if (BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
            translator.addSetupCommand(String.format("Wire.begin(%s, %s);", sdaPin, sclPin));
        } else {
            translator.addSetupCommand("Wire.begin();");
        }
        translator.addSetupCommand("Wire.beginTransmission(0x3c);");
        translator.addSetupCommand("oled.begin(SSD1306_SWITCHCAPVCC, 0x3C);");
        // delete for initialize
        translator.addSetupCommand("oled.clearDisplay();");

        String textSize = getRequiredTranslatorBlockAtSocket(1).toCode();
        // 文字色は白固定
        String textColor = "WHITE";

        // 引数を画面に表示する処理のコマンドを生成
        StringBuilder ret = new StringBuilder();
        // An empty socket 2 throws SocketNullException, which is caught below, so toCode returns
        // an empty string while the headers, object and setup commands stay registered. The same
        // catch also receives the exception from a chained block's toCode, in which case the items
        // appended before it are returned without the refresh.
        try {
            TranslatorBlock dispBlock = getRequiredTranslatorBlockAtSocket(2);
            int cnt = 0;
            // Each chained block is followed through nextTranslatorBlock until it is null. The
            // framing commands are added only on the first item.
            while(dispBlock != null) {
                if (cnt == 0) {
                    ret.append("oled.clearDisplay();");
                    ret.append("oled.setCursor(0, 0);");
                    ret.append(String.format("oled.setTextSize(%s);", textSize));
                    ret.append(String.format("oled.setTextColor(%s);", textColor));
                }
                // Each item's code has the form "flag,expression" and is split at the first comma
                // only. So "true,\"Hi\"" gives oled.println("Hi");, and "false,f(1, 2)" keeps its
                // inner comma and gives oled.print(f(1, 2));.
                String[] displayList = dispBlock.toCode().split(",", 2);
                String isNewline = displayList[0];
                String displayString = displayList[1];
                if("true".equals(isNewline)) {
                    ret.append(String.format("oled.println(%s);", displayString));
                } else {
                    ret.append(String.format("oled.print(%s);", displayString));
                }
                dispBlock = dispBlock.nextTranslatorBlock();
                cnt++;
            }
            // The refresh is added only when at least one item was printed.
            if (cnt != 0) {
                ret.append("oled.display();\n");
            }
        } catch(SocketNullException e) {
            // nothing to display: emit no display commands
        }

        return ret.toString();
    }
}
