/*
 * Turns a delay given in seconds into an Arduino delay call in milliseconds.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class DelayHubSecondBlock extends TranslatorBlock
{

	public DelayHubSecondBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		// Only the block id and translator reach the base class; prefix, suffix and label are
		// dropped.
		super(blockId, translator);
	}
	
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		StringBuilder ret = new StringBuilder();
		String delaySec = this.getRequiredTranslatorBlockAtSocket(0).toCode();

		// A literal integer is converted during translation, so 3 becomes delay(3000); anything
		// else, such as 1.5 or a variable, is multiplied on the board.
		try {
			ret.append(String.format("delay(%s);", String.valueOf(Integer.parseInt(delaySec) * 1000)));
		} catch(NumberFormatException nex) {
			ret.append(String.format("delay(%s * 1000);", delaySec));
		}
		
		return ret.toString();
	}


	
}
