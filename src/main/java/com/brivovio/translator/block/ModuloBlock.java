/*
 * Translates a remainder block into a generated helper function and returns a call to it.
 * NumberTypeEnum finds each operand's number type from its code text. These types set the helper's
 * local variable types and decide whether it uses the % operator or fmod. The inherited
 * ModuloBlockCount gives each helper a distinct name within one translation.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.NumberTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * Modulo
 * ax % ay
 */
public class ModuloBlock extends TranslatorBlock {

  public ModuloBlock(final Long blockId, final Translator translator, final String codePrefix, final String codeSuffix, final String label) {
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

    // Post-increment: after LoopBlock resets the counter to 1, the first helper gets number 1 and
    // the next gets 2.
    String functionName = String.format("_getMultiplication_%s()", ModuloBlockCount++);

    StringBuilder definition = new StringBuilder();
    definition.append(isInteger ? NumberTypeEnum.INTEGER.getUsedTypeOnBoard() : NumberTypeEnum.DECIMAL.getUsedTypeOnBoard())
                .append(" ")
                .append(functionName + " {")
                .append(nt1Enum.getUsedTypeOnBoard() + " schoomyAutoIndexM = " + num1Str + ";")
                .append(nt2Enum.getUsedTypeOnBoard() + " schoomyAutoIndexN = " + num2Str + ";")
                .append(String.format("return %s;", isInteger ? "schoomyAutoIndexM % schoomyAutoIndexN" : "fmod(schoomyAutoIndexM, schoomyAutoIndexN)"))
                .append("}");
    translator.addDefinitionCommand(definition.toString());
    // The call expression stands in for the block in the caller's code, while the helper body goes
    // into the definitions.
    return functionName;
  }
}
