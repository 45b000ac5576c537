/*
 * Translates a logical AND block into a C expression that joins the code of sockets 0 and 1 with
 * &&.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class AndBlock extends TranslatorBlock
{
	public AndBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		// The parentheses keep the pair grouped when the result sits inside a larger expression.
		// codePrefix and codeSuffix wrap it afterwards.
		String ret = "(";
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		ret += translatorBlock.toCode();
		ret += " && ";
		translatorBlock = getRequiredTranslatorBlockAtSocket(1);
		ret += translatorBlock.toCode();
		ret += ")";
		return codePrefix + ret + codeSuffix;
	}

}
