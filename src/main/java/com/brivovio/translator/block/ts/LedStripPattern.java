/*
 * Emits an animation call on the TSLedStrip object ls_<pin>. Before that, it registers the header,
 * the definition and an init setup line with the pin and LED count. All six sockets are required
 * and are read in order: pin, count, pattern, red, green, blue.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class LedStripPattern extends TranslatorBlock
{

	public LedStripPattern(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String pin = translatorBlock.toCode();
		String ret;
		translatorBlock = getRequiredTranslatorBlockAtSocket(1);
		String led_count = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(2);
		String pattern = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(3);
		String red = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(4);
		String green = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(5);
		String blue = translatorBlock.toCode();
		
		// This matches the naming in LedStripBrightness, so brightness and pattern blocks on the
		// same pin share the variable. Their init lines differ only if their counts differ.
		String name = "ls_"+pin;
		
		translator.addHeaderFile("TSLedStrip.h");
		translator.addDefinitionCommand("TSLedStrip " + name + ";");
		translator.addSetupCommand(name+".init("+pin+","+led_count+");");
		// Pattern and colours pass through unchanged; for example, pin 6, pattern 2 and 255,0,0
		// give ls_6.animation(2,255,0,0).
		ret = name+".animation("+pattern+","+red+","+green+","+blue+");\n";
		
		return codePrefix+ret+codeSuffix;
	}

}
