/*
 * Turns a send block into a statement that writes the value from socket 2 through a TSSerial
 * object bound to the RX/TX pins in sockets 0 and 1. The pin code names the object. The header,
 * declaration and init call are registered with the translator before the send statement is built.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class BLESend extends TranslatorBlock
{
	public BLESend(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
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

		//Get chars to send
		String value = this.getRequiredTranslatorBlockAtSocket(2).toCode();

		//Build setup code
		String name = String.join("_", "ble", pin_rx, pin_tx);
		translator.addHeaderFile("TSSerial.h");
		translator.addDefinitionCommand("TSSerial " + name + ";");
		translator.addSetupCommand(name + ".init(" + pin_rx + ", " + pin_tx + ", " + 115200 + ");");

		// compose statement
		ret = name + ".send(" + pin_rx + ", " + pin_tx + ", "+ value + ");";

		return ret;
	}
}
