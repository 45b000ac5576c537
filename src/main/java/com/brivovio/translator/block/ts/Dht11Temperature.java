/*
 * Turns a temperature block into an expression that reads from a DHT object on the pin given by
 * socket 0. It registers the DHT.h header, a global declaration with 11 as the second constructor
 * argument, and a begin() call in setup, then returns the readTemperature() call.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Dht11Temperature extends TranslatorBlock
{
	public Dht11Temperature(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String pinNumber = translatorBlock.toCode();
		
		// Example: pin "4" gives "dht11_pin_4", the same name the humidity block builds for that
		// pin.
		String dht11Name = "dht11_pin_" + pinNumber;
		translator.addHeaderFile("DHT.h");
		translator.addDefinitionCommand("DHT " + dht11Name + "(" + pinNumber + ", 11);\n");
		translator.addSetupCommand(dht11Name + ".begin();\n");

		String ret = dht11Name + ".readTemperature()";
		
		// compose statement
		ret = codePrefix + ret + codeSuffix;
		
		return ret;
	}
}
