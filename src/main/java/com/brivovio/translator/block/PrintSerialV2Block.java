/*
 * Emits Serial.println when socket 0 translates to "true" and Serial.print otherwise, passing the
 * code of socket 1 unchanged.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class PrintSerialV2Block extends TranslatorBlock
{

	public PrintSerialV2Block(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String newline = getRequiredTranslatorBlockAtSocket(0).toCode();
		String displayVal = getRequiredTranslatorBlockAtSocket(1).toCode();
		StringBuilder ret = new StringBuilder();
		// Unlike PrintSerialBlock, quoted literals are not re-escaped and no decimal-place
		// argument is added, so value "x" gives Serial.print(x);.
		if (newline.equals("true")) {
			ret.append(String.format("Serial.println(%s);", displayVal));
		} else {
			ret.append(String.format("Serial.print(%s);", displayVal));
		}
		return ret.toString();
	}
}
