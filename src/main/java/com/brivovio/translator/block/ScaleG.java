/*
 * Rewrites a child's "SCS"-marked code into an "SCAG"-marked form, and rejects child code that
 * lacks the leading marker.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ScaleG extends TranslatorBlock
{

	public ScaleG(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException
	{
		// The child code must begin with "SCS". For example, "SCSA3" splits into ["", "A3"] and
		// yields "SCAGA3", while any other start leaves args[0] non-empty and raises
		// SocketNullException.
		String[] args = this.getRequiredTranslatorBlockAtSocket(0).toCode().split("SCS");
		try {
			if( !args[0].equals("") ) {
				throw new Exception();
			}
		} catch(Exception ex) {
			throw new SocketNullException(this.blockId);
		}
		
		return "SCAG" + args[1];
	}
}
