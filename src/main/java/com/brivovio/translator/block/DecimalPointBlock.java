/*
 * Rounds a value to a given number of decimal places on the board by registering a C++ helper and
 * returning a call to it.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class DecimalPointBlock extends TranslatorBlock
{
	/**
	 * Scales by a power of ten, rounds, and scales back: the value 3.14159 with 2 places gives
	 * multiplier 100, round(314.159) = 314, and a result of 3.14.
	 */
	private String functionStr =
		new StringBuilder().append("float _sbeRoundToDecimalPlaces(float value, int decimalPlaces) {")
			.append("float multiplier = pow(10, decimalPlaces);")
			.append("float roundedValue = round(value * multiplier) / multiplier;")
			.append("return roundedValue;")
			.append("}")
			.toString();

	public DecimalPointBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		this.translator.addDefinitionCommand(functionStr);
		// Socket 1 supplies the value and socket 0 the number of places, so the arguments are
		// passed in reverse socket order.
		return String.format("_sbeRoundToDecimalPlaces(%s, %s)",
			this.getRequiredTranslatorBlockAtSocket(1).toCode(),
			this.getRequiredTranslatorBlockAtSocket(0).toCode()
		);
	}
}
