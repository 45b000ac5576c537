/*
 * Emits an if/else statement whose condition comes from required socket 0. The then-branch is the
 * chain of blocks from socket 1 and the else-branch the chain from socket 2, each followed through
 * nextTranslatorBlock. Either branch may be empty, giving an empty brace pair, and the else is
 * always written. The constructor ignores prefix, suffix and label.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class IfelseBlock extends TranslatorBlock
{
	public IfelseBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException 
	{
		String ret = "if (";
		
		TranslatorBlock translatorBlock;
		translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		ret += translatorBlock.toCode();
		ret += ") {\n";
		
		translatorBlock = getTranslatorBlockAtSocket(1);
		while (translatorBlock != null)
		{
			ret += translatorBlock.toCode();
			translatorBlock = translatorBlock.nextTranslatorBlock();
		}
		
		ret += "} else {\n";
		translatorBlock = getTranslatorBlockAtSocket(2);
		while (translatorBlock != null)
		{
			ret += translatorBlock.toCode();
			translatorBlock = translatorBlock.nextTranslatorBlock();
		}
		
		ret += "}\n";
		return ret;
	}
}
