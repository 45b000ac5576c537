/*
 * Turns an assignment block into one statement: the code from socket 0 is the left side and the
 * code from socket 1 the right side. They are joined by " = " and ended with ";" and a newline.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Assign extends TranslatorBlock
{

	public Assign(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String ret = "";
		TranslatorBlock tb;
		tb = this.getRequiredTranslatorBlockAtSocket(0);
		ret += tb.toCode();  // variable
		ret += " = ";
		tb = this.getRequiredTranslatorBlockAtSocket(1);
		ret += tb.toCode();  // value
		ret += ";\n";
		// compose statement
		ret = codePrefix + ret + codeSuffix;
		return ret;
	}
}
