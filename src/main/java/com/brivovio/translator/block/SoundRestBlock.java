/*
 * Emits a rest: a delay of the child's length, preceded on IoT boards by silencing ledc channel 1.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class SoundRestBlock extends TranslatorBlock
{

	public SoundRestBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException
	{
		// The length may come bare or after a "LEN," prefix. "LEN,500" splits to ["", "500"] and
		// "300" to ["300"], and both give a delay of that value. An index failure becomes
		// SocketNullException.
		String[] args = this.getRequiredTranslatorBlockAtSocket(0).toCode().split("LEN,");
		
		String length;
		String ret = "";
		try {
			if( !args[0].equals("") ) {
				length = args[0];
			} else {
				length = args[1];
			}
		} catch(Exception ex) {
			throw new SocketNullException(this.blockId);
		}
		
		if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			ret += "ledcWriteTone(1,0);";
		}
		ret += String.format("delay(%s);", length);
		return ret;
	}

}
