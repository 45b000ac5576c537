/*
 * Translates a counted loop block into a C++ for statement whose body is the chain of blocks in
 * socket 1.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ForBlock extends TranslatorBlock
{
	public ForBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		// Prefix, suffix and label are not passed to the base class.
		super(blockId, translator);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String forBlockCounter = this.getRequiredTranslatorBlockAtSocket(0).toCode();

		StringBuilder ret = new StringBuilder();
		// Socket 0 must give name,count separated by a comma; without one, forConfig[1] throws
		// ArrayIndexOutOfBoundsException. For example, i,10 yields for (int i = 0; i < 10; i++) {.
		String[] forConfig = forBlockCounter.split(",");

		ret.append(String.format("for (int %s = 0; %s < %s; %s++) {", forConfig[0], forConfig[0], forConfig[1], forConfig[0]));
		TranslatorBlock translatorBlock = this.getTranslatorBlockAtSocket(1);

		// When socket 1 is empty the loop body stays empty; otherwise each block is followed
		// through nextTranslatorBlock until the chain ends.
		while (translatorBlock != null) {
			ret.append(translatorBlock.toCode());
			translatorBlock = translatorBlock.nextTranslatorBlock();
		}

		ret.append("}");

		// The loop counter is declared by the for statement, so drop its global declaration
		this.translator.removeDefinitionCommand(new StringBuilder().append("float ").append(forConfig[0]).append(" = 0;").toString());
		return ret.toString();
		
	}
	
}
