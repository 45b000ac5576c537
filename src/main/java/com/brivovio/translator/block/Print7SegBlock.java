/*
 * Emits code that shows a number on a TM1637 display. toCode first registers with the translator
 * the header, a display object named after the clock pin and its paired data pin, two helper
 * functions and the brightness setup. It then returns a single call to one of the helpers. Socket
 * 0 supplies the clock pin and socket 1 the value to show.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Print7SegBlock extends TranslatorBlock {

    public Print7SegBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    /**
     * Generated helper that formats the float with one decimal. When that decimal is not 0, it
     * shows ten times the value with a dot mask, so 12.5 shows 125 with the dot set and 12.0 shows
     * 12 without it.
     */
    public static final String SBE_DISPLAY_NUMBER = new StringBuilder()
    		.append("void dispNumber(TM1637Display numDisplay, float f) {")
    		.append(  "String val = String(f, 1);")
    		.append(  "int num = val.toInt();")
    		.append(  "uint8_t dot = 0x0;")
    		.append(  "if(!val.substring(val.length() - 1).equals(\"0\")) {")
    		.append(    "num = val.toFloat() * 10;")
    		.append(    "dot = 0b00100000;")
    		.append(  "}")
    		.append(  "numDisplay.showNumberDecEx(num, dot, false);")
    		.append("}")
    		.toString();

    /**
     * Generated helper that writes an all-zero segment array, so every digit is turned off.
     */
    public static final String SBE_DISPLAY_BLANK = new StringBuilder()
    		.append("void dispBlank(TM1637Display numDisplay) {")
    		.append(  "uint8_t SEG_BLANK[] = {0,0,0,0};")
    		.append(  "numDisplay.setSegments(SEG_BLANK); ")
    		.append("}")
    		.toString();


    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        // add header files
        translator. addHeaderFile("TM1637Display.h");

        // setting
        String clkPin = getRequiredTranslatorBlockAtSocket(0).toCode();
        // The data pin is looked up from the board type and the clock pin. For example, clock "2"
        // paired with data "3" names the object num_display_2_3, so different clock pins get
        // separate objects.
        String dioPin = PinNumberOfBoardEnum.getSecondPinByFirstPin(BOARD_TYPE.getBoardTypeCd(), clkPin);
        String objName = String.format("num_display_%s_%s", clkPin, dioPin);
        translator.addDefinitionCommand(String.format("TM1637Display %s(%s, %s);", objName, clkPin, dioPin));

        // functions
        translator.addDefinitionCommand(SBE_DISPLAY_NUMBER);
        translator.addDefinitionCommand(SBE_DISPLAY_BLANK);

        // setup
        translator.addSetupCommand("uint8_t data[] = {0xff, 0xff, 0xff, 0xff};");
        translator.addSetupCommand(String.format("%s.setBrightness(0x0f);", objName));

		String displayNumString = getRequiredTranslatorBlockAtSocket(1).toCode();
		String ret = "";
		try {
			// An empty value from socket 1 produces a blank call rather than dispNumber with an
			// empty argument.
			if("".equals(displayNumString)) {
				ret = String.format("dispBlank(%s);\n", objName);
			} else {
				ret = String.format("dispNumber(%s, %s);\n", objName, displayNumString);
			}
		} catch(Exception e) {

		}
        return ret;
    }
}
