/*
 * Generates board code that sends one of nine stored raw infrared signals on a chosen pin. toCode
 * reads the pin from socket 0 and the signal index from socket 1. It registers headers, a sender
 * object, an optional setup call and the signal array with the translator, then returns the send
 * call followed by a fixed pause. The header choice and the extra begin() setup line depend on the
 * inherited BOARD_TYPE, which must already be set when this runs.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * ir_transmitter 赤外線の発信
 * ir_transmitter(発信する赤外線の番号)
 *
 */
public class IrTransmitterBlock extends TranslatorBlock {

  public IrTransmitterBlock(final Long blockId, final Translator translator, final String codePrefix, final String codeSuffix, final String label) {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
    // IoT boards get the IRremoteESP8266 headers; every other board type falls through to
    // IRremote.h.
    if (BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
      translator.addHeaderFile("IRremoteESP8266.h");
      translator.addHeaderFile("IRsend.h");
    } else {
      translator.addHeaderFile("IRremote.h");
    }
    // The pin text is pasted into identifiers, so pin 4 yields the object irsend_4 and the setup
    // line irsend_4.begin();.
    String pinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
    if (BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
      translator.addSetupCommand(String.format("irsend_%s.begin();", pinNumber));
    }
    String irSend = String.format("IRsend irsend_%s(%s);", pinNumber, pinNumber);
    translator.addDefinitionCommand(irSend);
    // khz is the global that the generated sendRaw call passes as its last argument.
    translator.addDefinitionCommand("int khz = 38;");

    // 発信する赤外線信号の番号
    String irIndex = getRequiredTranslatorBlockAtSocket(1).toCode();
    // 赤外線の信号データ用の配列
    String rawDataName = "rawData_" + irIndex;
    // The array is named after the index, e.g. index 3 gives rawData_3, so different indexes
    // produce separately named arrays.
    translator.addDefinitionCommand(getRawData(irIndex, rawDataName));
    StringBuilder sb = new StringBuilder();
    // The length argument is computed on the board as sizeof(array) / sizeof(array[0]), which is
    // the element count of the uint16_t array, so the Java side never counts the values.
    sb.append(String.format("irsend_%s.sendRaw(%s, sizeof(%s) / sizeof(%s[0]), khz);", pinNumber , rawDataName, rawDataName, rawDataName));
    sb.append("delay(500);");
    return sb.toString();
  }

  // 信号をデータの配列に取得
  private String getRawData(String irIndex, String rawDataName) {
    // The first %s takes the array name and the second the comma-separated values.
    String rawDataTemplate = "uint16_t %s[] = {%s\n};";
    String rawData = null;

    // The index text must parse as an integer or NumberFormatException propagates; only cases 1
    // through 9 assign a table.
    switch(Integer.parseInt(irIndex)) {
      case 1 :  rawData = String.format(rawDataTemplate, rawDataName, "1300,350,1300,400,400,1250,1300,350,450,1250,400,1250,450,1200,400,1250,450,1250,1250,350,450,1250,450");
          break;
      case 2 :  rawData = String.format(rawDataTemplate, rawDataName, "1300,400,1250,400,450,1250,1200,400,450,1250,400,1250,1250,400,450,1250,400,1250,400,1250,450,1250,400");
          break;
      case 3 :  rawData = String.format(rawDataTemplate, rawDataName, "1250,400,1250,400,450,1250,1250,400,400,1250,1250,400,450,1250,400,1250,400,1250,450,1250,1250,350,1300");
          break;
      case 4 :  rawData = String.format(rawDataTemplate, rawDataName, "1250,400,1300,400,400,1250,1250,400,450,1250,400,1250,400,1250,1250,400,450,1250,400,1250,400,1250,450");
          break;
      case 5 :  rawData = String.format(rawDataTemplate, rawDataName, "1250,400,1300,350,450,1250,1250,400,450,1200,450,1200,450,1250,450,1200,450,1200,450,1200,450,1250,1250");
          break;
      case 6 :  rawData = String.format(rawDataTemplate, rawDataName, "1300,400,1250,400,450,1250,1250,350,450,1250,1250,400,450,1250,400,1250,400,1250,1250,400,1250,400,450");
          break;
      case 7 :  rawData = String.format(rawDataTemplate, rawDataName, "1250,400,1250,400,450,1250,1250,400,400,1250,450,1250,400,1250,400,1250,400,1250,450,1250,1200,400,450");
          break;
      case 8 :  rawData = String.format(rawDataTemplate, rawDataName, "1300,350,1300,400,450,1200,1300,350,450,1200,1300,350,450,1250,1250,400,1250,400,450,1200,450,1250,400");
          break;
      case 9 :  rawData = String.format(rawDataTemplate, rawDataName, "1300,350,1300,400,450,1200,1250,400,450,1250,400,1250,450,1200,450,1250,1250,350,450,1250,400,1250,450");
          break;
      default:
        break;
    }
    return rawData;
  }
}
