/*
 * Turns a temperature block into an expression that reads from a DHT object on the pin given by
 * socket 0. It registers the DHT.h header, a global declaration with 22 as the second constructor
 * argument, and a begin() call in setup, then returns the readTemperature() call.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Dht22Temperature extends TranslatorBlock
{
	public Dht22Temperature(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String pinNumber = translatorBlock.toCode();
		
		// Example: pin "5" gives "dht22_pin_5", the same name the type-22 humidity block builds.
		String dht22Name = "dht22_pin_" + pinNumber;
		translator.addHeaderFile("DHT.h");
		translator.addDefinitionCommand("DHT " + dht22Name + "(" + pinNumber + ", 22);\n");
		translator.addSetupCommand(dht22Name + ".begin();\n");

		String ret = dht22Name + ".readTemperature()";
		
		// compose statement
		ret = codePrefix + ret + codeSuffix;
		
		return ret;
	}
}
