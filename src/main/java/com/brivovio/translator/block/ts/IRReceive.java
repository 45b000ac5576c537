/*
 * Produces the expression IRReceiveNEC() and registers the TSIR header plus a setup line that
 * initialises IR on the receive pin from socket 0.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class IRReceive extends TranslatorBlock
{

	public IRReceive(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String pin_rx = translatorBlock.toCode();
		String ret;
		
		translator.addHeaderFile("TSIR.h");
		translator.addSetupCommand("IR.Init(" + pin_rx + ");");
		
		ret = "IRReceiveNEC()";
		
		// The call is returned inside codePrefix and codeSuffix, with no semicolon or newline of
		// its own.
		return codePrefix+ret+codeSuffix;
	}

}
