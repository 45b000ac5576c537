/*
 * Translates an inequality test into code of the form left != right. The left operand comes from
 * the block in socket 0 and the right from socket 1, and the result is wrapped in this block's
 * prefix and suffix.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class NotEqualBlock extends TranslatorBlock
{

	public NotEqualBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		// No parentheses are added, so operands "a" and "b" give "a != b".
		String ret = "";

		TranslatorBlock tb = getRequiredTranslatorBlockAtSocket(0);
		ret += tb.toCode();
		ret += " != ";
		tb = getRequiredTranslatorBlockAtSocket(1);
		ret += tb.toCode();

		return codePrefix + ret + codeSuffix;
	}
}
