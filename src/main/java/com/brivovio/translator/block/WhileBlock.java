/*
 * Emits a C-style while loop whose condition comes from required socket 0 and whose body is the
 * stack of blocks in socket 1, joined in order through nextTranslatorBlock.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WhileBlock extends TranslatorBlock
{

	public WhileBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		StringBuilder ret = new StringBuilder();
		TranslatorBlock conditionBlock = getRequiredTranslatorBlockAtSocket(0);
		ret.append
		(
			String.format("while(%s) {", conditionBlock.toCode())
		);
		// An empty socket 1 gives an empty body, so a condition x becomes while(x) {}.
		TranslatorBlock translatorBlock = getTranslatorBlockAtSocket(1);
		while (translatorBlock != null)
		{
			ret.append(translatorBlock.toCode());
			translatorBlock = translatorBlock.nextTranslatorBlock();
		}
		ret.append("}");
		return ret.toString();
	}
}
