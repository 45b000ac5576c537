/*
 * Translates a multiplication block into a helper function that returns the product, and returns a
 * call to that helper. Operand types come from NumberTypeEnum.getType on each operand's code and
 * become the helper's local variable types. The return type is the integer type only when both
 * operands are integers. The inherited MultiplicationBlockCount numbers the helpers.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.NumberTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * Multiplication
 * ax × ay
 */
public class MultiplicationBlock extends TranslatorBlock {

  public MultiplicationBlock(final Long blockId, final Translator translator, final String codePrefix, final String codeSuffix, final String label) {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
    String num1Str = getRequiredTranslatorBlockAtSocket(0).toCode(); // 数値A
    NumberTypeEnum nt1Enum = NumberTypeEnum.getType(num1Str);
    String num2Str = getRequiredTranslatorBlockAtSocket(1).toCode(); // 数値B
    NumberTypeEnum nt2Enum = NumberTypeEnum.getType(num2Str);

    // 小数点演算が発生する場合は戻り値を小数型に切り替え
    boolean isInteger = NumberTypeEnum.isInteger(nt1Enum) && NumberTypeEnum.isInteger(nt2Enum);

    // The counter advances on every translation, so two multiplication blocks produce
    // _sbeMultiplication_1() and _sbeMultiplication_2() once LoopBlock has reset it.
    String functionName = String.format("_sbeMultiplication_%s()", MultiplicationBlockCount++);

    StringBuilder definition = new StringBuilder();
    definition.append(isInteger ? NumberTypeEnum.INTEGER.getUsedTypeOnBoard() : NumberTypeEnum.DECIMAL.getUsedTypeOnBoard())
                .append(" ")
                .append(functionName + " {")
                .append(nt1Enum.getUsedTypeOnBoard() + " schoomyAutoIndexM = " + num1Str + ";")
                .append(nt2Enum.getUsedTypeOnBoard() + " schoomyAutoIndexN = " + num2Str + ";")
                .append("return schoomyAutoIndexM * schoomyAutoIndexN;")
                .append("}");
    translator.addDefinitionCommand(definition.toString());
    // Only the call expression is returned; the helper body was handed to the translator as a
    // definition just above.
    return functionName;
  }
}
