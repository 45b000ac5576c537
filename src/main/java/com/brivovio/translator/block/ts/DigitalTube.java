/*
 * Generates a statement that shows a number on a TM1637 display. The code text comes from four
 * required sockets: clock pin, data pin, value and points. Each call registers the header, a
 * display object named after the pin pair, and setup lines that begin it on those pins and set a
 * fixed brightness. It then returns one showNumberDec statement. Sockets 0 to 3 are read first, so
 * a missing one throws before anything is registered.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class DigitalTube extends TranslatorBlock
{

	public DigitalTube(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String clk = translatorBlock.toCode();
		String ret;
		translatorBlock = getRequiredTranslatorBlockAtSocket(1);
		String dio = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(2);
		String display = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(3);
		String points = translatorBlock.toCode();
		
		// The instance name joins the clk and dio code text, so blocks on the same pin pair share
		// one display object; e.g. clk "2", dio "3" gives tm1637_pins_2_3.
		String displayName = "tm1637_pins_" + clk + "_" + dio;
		
		translator.addHeaderFile("TM1637.h");
		translator.addDefinitionCommand("TM1637 " + displayName + ";");
		translator.addSetupCommand(displayName + ".begin(" + clk + "," + dio + ");\n"+
			displayName + ".setBrightness(0x0f);\n");
		
		// The display and points code texts are spliced in unchanged around the fixed arguments
		// false, 4 and 0.
		ret = displayName + ".showNumberDec("+ display + ", false, 4, 0, "+points+");\n";
		
		return ret;
	}

}
