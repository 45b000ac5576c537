/*
 * Produces the expression getHeartRate() for a sensor on the pin from socket 0. It also adds a
 * setup line that attaches heartPulseISR to that pin's interrupt on rising edges.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class HeartRate extends TranslatorBlock
{

	public HeartRate(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String pinNumber = translatorBlock.toCode();
		String ret;
		
		translator.addHeaderFile("TSHeartRate.h");
		translator.addSetupCommand("attachInterrupt(digitalPinToInterrupt("+pinNumber+"), heartPulseISR, RISING);");
		ret = "getHeartRate()";
		// The result is an expression rather than a statement, so it is wrapped in codePrefix and
		// codeSuffix.
		return codePrefix+ret+codeSuffix;
	}

}
