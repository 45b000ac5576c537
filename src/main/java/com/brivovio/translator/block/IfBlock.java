/*
 * Emits an if statement whose condition comes from required socket 0. Its body is the chain of
 * blocks starting at socket 1, followed in order through nextTranslatorBlock, and an empty socket
 * 1 gives an empty body. The constructor passes only the id and translator upward, and prefix and
 * suffix are not applied.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class IfBlock extends TranslatorBlock
{
	public IfBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException 
	{
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("if(%s) {", getRequiredTranslatorBlockAtSocket(0).toCode()));
		TranslatorBlock translatorBlock = getTranslatorBlockAtSocket(1);
		while (translatorBlock != null) {
			sb.append(translatorBlock.toCode());
			translatorBlock = translatorBlock.nextTranslatorBlock();
		}
		sb.append("}");
		return sb.toString();
	}
}
