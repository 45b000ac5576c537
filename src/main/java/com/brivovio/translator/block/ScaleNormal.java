/*
 * Turns a child's "RAN"-prefixed code into an "SCS"-prefixed one, which is the prefix ScaleG
 * checks for.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ScaleNormal  extends TranslatorBlock
{
	public ScaleNormal(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException
	{
		// Only child code starting with "RAN" passes. For example, "RANA3" gives ["", "A3"] and
		// returns "SCSA3". A second "RAN" would cut args[1] short, and an index failure inside the
		// try also becomes SocketNullException.
		String[] args = this.getRequiredTranslatorBlockAtSocket(0).toCode().split("RAN");
		try {
			if( !args[0].equals("") ) {
				throw new Exception();
			}
		} catch(Exception ex) {
			throw new SocketNullException(this.blockId);
		}
		
		return "SCS" + args[1];
	}
}
