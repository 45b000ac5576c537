/*
 * Emits a brightness statement for a TSLedStrip object whose name comes from the pin code; for
 * example, pin 6 gives ls_6. LedStripPattern uses the same naming, so blocks of both kinds on one
 * pin refer to one variable.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class LedStripBrightness extends TranslatorBlock
{

	public LedStripBrightness(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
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
		String brightness = translatorBlock.toCode();
		
		String name = "ls_"+pin;
		
		translator.addHeaderFile("TSLedStrip.h");
		translator.addDefinitionCommand("TSLedStrip " + name + ";");
		// The LED count from socket 1 appears only in this setup line, which passes pin and count
		// to init.
		translator.addSetupCommand(name+".init("+pin+","+led_count+");");
		ret = name+".mStrip->setBrightness("+brightness+");\n";
		
		return codePrefix+ret+codeSuffix;
	}

}
