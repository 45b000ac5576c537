/*
 * Translates a user-defined subroutine block into a complete void function whose body is the code
 * of the blocks chained from socket 1, after checking the name socket against the rules in
 * checkSubroutineName.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubroutineBlock extends TranslatorBlock
{

	public SubroutineBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String subroutineName = getTranslatorBlockAtSocket(0).toCode();
		
		if(!checkSubroutineName(subroutineName)) {
			throw new SubroutineNotDeclaredException(blockId);
		}

		StringBuilder ret = new StringBuilder();

		ret.append(String.format("void %s() {", subroutineName));

		TranslatorBlock translatorBlock = getTranslatorBlockAtSocket(1);
		// Blocks are emitted in chain order; an empty body socket gives "void name() {}".
		while (translatorBlock != null)
		{
			ret.append(translatorBlock.toCode());
			translatorBlock = translatorBlock.nextTranslatorBlock();
		}

		ret.append("}");

		return ret.toString();
	}

	/**
	 * Rejects empty names, the names loop and setup, and anything starting with the _sbe prefix
	 * that generated helpers use. Any other name must be a C-style identifier, so "my_sub" passes
	 * and "2go" fails.
	 */
	public static boolean checkSubroutineName(String subroutineName) {
		if (subroutineName == null || subroutineName.isEmpty()) {
			return false;
		}
		
		if (
			"loop".equals(subroutineName) || 
			"setup".equals(subroutineName) || 
			subroutineName.startsWith("_sbe")
		) {
			return false;
		}
		
		Pattern p1 = Pattern.compile("^[A-Za-z_][0-9A-Za-z_]*$");
		Matcher m1 = p1.matcher(subroutineName);
		
		return m1.matches();
	}
}
