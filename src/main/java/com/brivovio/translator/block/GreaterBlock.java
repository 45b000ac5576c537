/*
 * Builds a C greater-than comparison from the two required operand sockets, socket 0 on the left
 * and socket 1 on the right, inside the block's prefix and suffix; operands x and 5 give prefix +
 * "x > 5" + suffix.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class GreaterBlock extends TranslatorBlock
{

	public GreaterBlock(Long blockId, Translator translator, String codePrefix,	String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String ret = "";
		TranslatorBlock tb = getRequiredTranslatorBlockAtSocket(0);
		ret += tb.toCode();
		ret += " > ";
		tb = getRequiredTranslatorBlockAtSocket(1);
		ret += tb.toCode();
		return codePrefix + ret + codeSuffix;
	}
}
