/*
 * Translates an equality block into a C++ == comparison of its two socket expressions, wrapped in
 * the block's prefix and suffix.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class EqualBlock extends TranslatorBlock
{

	public EqualBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String ret = "";
		
		TranslatorBlock tb;
		
		// Both operands are required, and a missing socket throws before anything is returned. The
		// operands are inserted without parentheses.
		tb = this.getRequiredTranslatorBlockAtSocket(0);
		ret += tb.toCode();
		
		ret += " == ";
		
		tb = this.getRequiredTranslatorBlockAtSocket(1);
		ret += tb.toCode();

		return new StringBuilder()
			.append(codePrefix)
			.append(ret)
			.append(codeSuffix)
			.toString();
	}

}
