/*
 * Translates a soil moisture reading into a call to one of two helper functions whose source is
 * held in the constants. Socket 1 chooses between raw value and percentage, and socket 0 gives the
 * pin. The matching helper source is registered as a definition before its call is returned.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class MoistureSensorBlock extends TranslatorBlock {

  /**
   * Sets the pin as input and returns the analog reading unchanged as a float.
   */
  public static final String SBE_VAL_OF_MOISTURE = "float _sbeGetValOfMoisture(int pinNumber) {\n"
      +	"  pinMode(pinNumber, INPUT);\n"
      + "  float moisture_ad = analogRead(pinNumber);\n"
      + "  return moisture_ad;\n"
      + "}\n\n";
  /**
   * Scales a 0 to 1023 reading into 0 to 100 with map, so a reading of 512 gives 50 (512 * 100 /
   * 1023 in integer math).
   */
  public static final String SBE_PER_OF_MOISTURE = "float _sbeGetPerOfMoisture(int pinNumber) {\n"
    +	"  pinMode(pinNumber, INPUT);\n"
    + "  float moisture_ad = analogRead(pinNumber);\n"
    //0-1023の値を0-100の値に変換
    + "  return map(moisture_ad, 0, 1023, 0, 100);\n"
    + "}\n\n";

  public MoistureSensorBlock(final Long blockId, final Translator translator, final String codePrefix, final String codeSuffix, final String label) {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
    TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
    String dataType = getRequiredTranslatorBlockAtSocket(1).toCode();
    // 数値の場合
    if("0".contentEquals(dataType)) {
      translator.addDefinitionCommand(SBE_VAL_OF_MOISTURE);
      return String.format("_sbeGetValOfMoisture(%s)", translatorBlock.toCode());
    }
    // パーセントの場合
    else {
      translator.addDefinitionCommand(SBE_PER_OF_MOISTURE);
      return String.format("_sbeGetPerOfMoisture(%s)", translatorBlock.toCode());
    }
  }
}
