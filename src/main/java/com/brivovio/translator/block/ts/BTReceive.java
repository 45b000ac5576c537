/*
 * Turns a receive block into an expression that reads from a TSSerial object bound to an RX/TX pin
 * pair. Both pin sockets are translated first because their code builds the object name. That name
 * is used to register the header, a global declaration and a setup init call before the receive
 * call is returned.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class BTReceive extends TranslatorBlock
{
	public BTReceive(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}
	
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String ret = "";
		
		//Get pin number RX
		String pin_rx = this.getRequiredTranslatorBlockAtSocket(0).toCode();

		//Get pin number TX
		String pin_tx = this.getRequiredTranslatorBlockAtSocket(1).toCode();

		//Build setup code
		String name = String.join("_", "bt", pin_rx, pin_tx);
		translator.addHeaderFile("TSSerial.h");
		translator.addDefinitionCommand("TSSerial " + name + ";");
		translator.addSetupCommand(name + ".init(" + pin_rx + ", " + pin_tx + ", " + 115200 + ");");

		// There is no semicolon because the result is an expression, wrapped below in the prefix
		// and suffix.
		ret = name + ".receive(" + pin_rx + ", " + pin_tx + ")";
		
		// compose statement
		ret = codePrefix + ret + codeSuffix;

		return ret;
	}
}
