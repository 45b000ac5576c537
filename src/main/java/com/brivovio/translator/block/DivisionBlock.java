/*
 * Translates a division block into a call to a generated C++ function whose operand and return
 * types follow the numeric types of the two operands. The division itself runs on the board; this
 * code only builds the function text and registers it as a definition.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.NumberTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class DivisionBlock extends TranslatorBlock
{
  public DivisionBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
  {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException
  {
    String num1Str = this.getRequiredTranslatorBlockAtSocket(0).toCode();
    NumberTypeEnum num1Type = NumberTypeEnum.getType(num1Str);
    String num2Str = this.getRequiredTranslatorBlockAtSocket(1).toCode();
    NumberTypeEnum num2Type = NumberTypeEnum.getType(num2Str);

    // The return type is the integer board type only when both operands are integers, so 7 / 2
    // yields 3 under C++ integer division, while 7 / 2.0 yields 3.5.
    boolean isInteger = NumberTypeEnum.isInteger(num1Type) && NumberTypeEnum.isInteger(num2Type);
    // The counter is read and then incremented, so successive divisions get distinct function
    // names. The name already ends in (), so returning it yields a call expression.
    String functionName = String.format("_getDivision_%s()", DivisionBlockCount++);
    StringBuilder definition = new StringBuilder();
    definition.append((isInteger)
         ? NumberTypeEnum.INTEGER.getUsedTypeOnBoard() : NumberTypeEnum.DECIMAL.getUsedTypeOnBoard())
         .append(" ")
         .append(new StringBuilder(functionName).append(" {").toString())

        .append(new StringBuilder(String.valueOf(num1Type.getUsedTypeOnBoard())).append(" schoomyAutoIndexM = ").append(num1Str).append(";").toString())
        .append(new StringBuilder(String.valueOf(num2Type.getUsedTypeOnBoard())).append(" schoomyAutoIndexN = ").append(num2Str).append(";").toString())
        .append("return schoomyAutoIndexM / schoomyAutoIndexN;")
        .append("}");

     translator.addDefinitionCommand(definition.toString());
    return functionName;
  }
  
}
