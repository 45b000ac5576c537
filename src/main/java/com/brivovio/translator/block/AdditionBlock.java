/*
 * Translates an addition block into a helper function in the generated sketch and returns a call
 * to that helper. Each operand expression is stored in a local of its own detected type before the
 * two are summed.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.NumberTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class AdditionBlock extends TranslatorBlock
{
	public AdditionBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		
		String num1 = getRequiredTranslatorBlockAtSocket(0).toCode();
		NumberTypeEnum nt1 = NumberTypeEnum.getType(num1);
		String num2 = getRequiredTranslatorBlockAtSocket(1).toCode();
		NumberTypeEnum nt2 = NumberTypeEnum.getType(num2);
		// The helper returns the board's integer type only when both operands are classed as
		// integer. A single non-integer operand makes the return type decimal.
		boolean isInt = (NumberTypeEnum.isInteger(nt1) && NumberTypeEnum.isInteger(nt2));
		
		// The shared counter gives each instance a unique name, e.g. _sbeAddition_1(),
		// _sbeAddition_2().
		String definitionFunctionName = String.format("_sbeAddition_%s()", AdditionBlockCount++);
		StringBuilder definition = new StringBuilder();
		definition.append(isInt ? NumberTypeEnum.INTEGER.getUsedTypeOnBoard() : NumberTypeEnum.DECIMAL.getUsedTypeOnBoard())
				  .append(" ").append(definitionFunctionName + " {")
				  .append(nt1.getUsedTypeOnBoard() + " schoomyAutoIndexM = " + num1 + ";")
				  .append(nt2.getUsedTypeOnBoard() + " schoomyAutoIndexN = " + num2 + ";")
				  .append("return schoomyAutoIndexM + schoomyAutoIndexN;")
				  .append("}")
				  ;
	
		translator.addDefinitionCommand(definition.toString());
		// The block yields the call expression, for example _sbeAddition_1(), instead of the sum
		// itself.
		return definitionFunctionName;
	}
}
