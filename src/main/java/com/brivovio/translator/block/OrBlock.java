/*
 * Translates a logical OR of the blocks in sockets 0 and 1 into a parenthesized expression, then
 * wraps it in this block's prefix and suffix.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class OrBlock extends TranslatorBlock
{
	public OrBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		// The parentheses keep the result grouped when it is nested in a larger expression, so
		// operands "x" and "y" give "(x || y)" before the prefix and suffix are added.
		String ret = "(";
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		ret += translatorBlock.toCode();
		ret += " || ";
		translatorBlock = getRequiredTranslatorBlockAtSocket(1);
		ret += translatorBlock.toCode();
		ret += ")";
		return codePrefix + ret + codeSuffix;
	}
}
