/*
 * Joins the codes of sockets 0, 1 and 2 with "|" separators, so "255", "0" and "128" give
 * "255|0|128". No prefix or suffix is applied.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class RgbBlock extends TranslatorBlock
{

	public RgbBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
        String r = getRequiredTranslatorBlockAtSocket(0).toCode();
        String g = getRequiredTranslatorBlockAtSocket(1).toCode();
        String b = getRequiredTranslatorBlockAtSocket(2).toCode();
        return r + "|" + g + "|" + b;
	}
}
