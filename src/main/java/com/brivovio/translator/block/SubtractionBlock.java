/*
 * Translates a subtraction block into a generated helper function that returns the difference of
 * its two socket values. The helper is registered as a definition, and a call to it is returned as
 * the expression.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.NumberTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class SubtractionBlock extends TranslatorBlock {
	public SubtractionBlock (
			Long blockId,
			Translator translator,
			String codePrefix,
			String codeSuffix,
			String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String num1Str = getRequiredTranslatorBlockAtSocket(0).toCode();
		NumberTypeEnum nt1Enum = NumberTypeEnum.getType(num1Str);
		
		String num2Str = getRequiredTranslatorBlockAtSocket(1).toCode();
		NumberTypeEnum nt2Enum = NumberTypeEnum.getType(num2Str);
		
		// The return type is the integer board type only when both operands are detected as
		// integers, e.g. "7" and "2" stay integer while "7" and "2.5" give the decimal type.
		boolean isInteger = NumberTypeEnum.isInteger(nt1Enum) && NumberTypeEnum.isInteger(nt2Enum);
		
		// The counter goes up on every translation, so each subtraction gets its own function,
		// e.g. _sbeSubtraction_1() then _sbeSubtraction_2().
		String functionName = String.format("_sbeSubtraction_%s()", SubtractionBlockCount++);
		StringBuilder definition = new StringBuilder();
		
		definition.append((
			isInteger ? NumberTypeEnum.INTEGER.getUsedTypeOnBoard() : NumberTypeEnum.DECIMAL.getUsedTypeOnBoard()
		))
		.append(" ")
		.append(functionName + " {")
		.append(nt1Enum.getUsedTypeOnBoard() + " schoomyAutoIndexM = " + num1Str + ";")
		.append(nt2Enum.getUsedTypeOnBoard() + " schoomyAutoIndexN = " + num2Str + ";")
		.append("return schoomyAutoIndexM - schoomyAutoIndexN;")
		.append("}");
		
		translator.addDefinitionCommand(definition.toString());
		
		return functionName;
	}

}
