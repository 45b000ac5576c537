/*
 * Emits its label wrapped in the prefix and suffix, and offers a helper that limits a numeric
 * label to at most 255.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;

public class RgbNumberBlock extends TranslatorBlock
{

	public RgbNumberBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode()
	{
		return codePrefix + label + codeSuffix;
	}

	/**
	 * Caps the argument at 255. A non-numeric argument throws NumberFormatException.
	 */
	protected String getRgbNumber(String label) {
		// Null or empty input is returned unchanged. There is no lower bound, so "300" gives "255"
		// while "-5" stays "-5".
		if(label == null || "".equals(label)) {
			return label;
		}

		if(Integer.parseInt(label) > 255) {
			return "255";
		}
		return label;
	}
}
