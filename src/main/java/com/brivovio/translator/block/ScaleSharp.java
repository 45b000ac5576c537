/*
 * Turns a child's "RAN"-prefixed code into an "SCSS"-prefixed one; ScaleG, which splits on "SCS",
 * reads the extra "S" as the start of the note.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ScaleSharp  extends TranslatorBlock
{
	public ScaleSharp(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException
	{
		// Uses the same check as ScaleNormal: "RANA3" yields "SCSSA3", and child code not starting
		// with "RAN" raises SocketNullException.
		String[] args = this.getRequiredTranslatorBlockAtSocket(0).toCode().split("RAN");
		
		try {
			if( !args[0].equals("") ) {
				throw new Exception();
			}
		} catch(Exception ex) {
			throw new SocketNullException(this.blockId);
		}
		
		return "SCSS" + args[1];
	}
}
