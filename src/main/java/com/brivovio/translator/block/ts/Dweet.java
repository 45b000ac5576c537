/*
 * Builds a tsNet.sendDweet statement from a required token and four optional values. tsNet is not
 * declared here; EthernetShield is the block that defines it.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Dweet extends TranslatorBlock
{

	public Dweet(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}
	
	/**
	 * Returns "0.0f" for a null block or one whose code is empty. Otherwise toCode runs twice,
	 * once for the test and once for the result.
	 */
	public String getVal(TranslatorBlock b) throws SocketNullException, SubroutineNotDeclaredException {
		String ret = "0.0f";
		
		if (b != null)
			if (!b.toCode().isEmpty())
				ret = b.toCode();
		
		return ret;
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String token = translatorBlock.toCode();
		String val1 = getVal(getTranslatorBlockAtSocket(1));
		String val2 = getVal(getTranslatorBlockAtSocket(2));
		String val3 = getVal(getTranslatorBlockAtSocket(3));
		String val4 = getVal(getTranslatorBlockAtSocket(4));
		
		
		String ret;
		
		// For example, token t with only socket 1 set to x gives
		// tsNet.sendDweet(t,x,0.0f,0.0f,0.0f).
		ret = "tsNet.sendDweet("+ String.join(",", token, val1, val2, val3, val4) +");\n";

		return ret;
	}

}
