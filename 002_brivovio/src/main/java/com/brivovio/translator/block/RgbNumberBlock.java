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
		String ret = codePrefix + label + codeSuffix;
		return ret;
	}

	/**
	 * Caps at 255, but the comparison parses this.label, not the argument. A non-numeric label
	 * throws NumberFormatException.
	 */
	protected String getRgbNumber(String label) {
		if(label == null || "".equals(label)) {
			return label;
		}

		if(Integer.parseInt(this.label) > 255) {
			return "255";
		}
		return label;
	}
}
