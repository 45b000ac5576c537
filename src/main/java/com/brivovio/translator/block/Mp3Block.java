/*
 * Translates a play block for a DFPlayer Mini module reached over a software serial port. The
 * receive pin comes from socket 0, and the transmit pin is looked up as its paired pin for the
 * current board type. The returned statements set the volume from socket 2, then play the track
 * from socket 1 or track 0.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Mp3Block extends TranslatorBlock {



  public Mp3Block(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
    translator.addHeaderFile("SoftwareSerial.h");
    translator.addHeaderFile("DFRobotDFPlayerMini.h");

    String rxPin = getRequiredTranslatorBlockAtSocket(0).toCode();
    // This relies on BOARD_TYPE already being set, as LoopBlock does before it translates its
    // chain.
    String txPin = PinNumberOfBoardEnum.getSecondPinByFirstPin(BOARD_TYPE.getBoardTypeCd(), rxPin);

    translator.addDefinitionCommand(String.format("SoftwareSerial mySoftwareSerial(%s, %s);", rxPin, txPin));
    translator.addDefinitionCommand("DFRobotDFPlayerMini myDFPlayer;");
    translator.addSetupCommand("myDFPlayer.begin(mySoftwareSerial);");

    // 音源再生フラグ
    TranslatorBlock soundFlg = getRequiredTranslatorBlockAtSocket(3);
    String mp3Index;
    // フラグがtrueのときだけ指定の音源を再生し、それ以外は0を指定
    if(soundFlg != null && "true".equals(soundFlg.toCode())) {
      mp3Index = getRequiredTranslatorBlockAtSocket(1).toCode();
    } else {
      mp3Index = "0";
    }

    String mp3Volume = getRequiredTranslatorBlockAtSocket(2).toCode();

    // The volume statement comes before the play statement in the returned code.
    String ret = String.format("myDFPlayer.volume(%s);", mp3Volume);
    ret += String.format("myDFPlayer.play(%s);", mp3Index);
    return ret;
  }
}
