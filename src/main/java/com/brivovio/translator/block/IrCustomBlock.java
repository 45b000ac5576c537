package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * 目的：赤外線ユーザー定義操作ブロックのコード作成。
 * ユーザーが作成した赤外線関連のデータを操作する
 */
public class IrCustomBlock extends TranslatorBlock {
	/**
	 * コンストラクタ。
	 * @param blockId ブロックID
	 * @param translator ブロック解析用のオブジェクト
	 * @param codePrefix ブロック開始時に付加する
	 * @param codeSuffix ブロック終了時に付加する
	 * @param label ブロックのラベル
	 */
	public IrCustomBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
		// ヘッダーファイルを追加。
		translator.addHeaderFile("IRremote.h");
		//変数を定義追加。
		// Room for the timings of a signal of up to 100 entries, and how many were learnt.
		translator.addDefinitionCommand("unsigned int rawData[99];");
		translator.addDefinitionCommand("unsigned int rawDataLength = 0;");

		//ピン番号を取得しオブジェクトとして定義に追加。
		String rPinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		// irrecv, results and irsend have fixed names, with no pin suffix.
		translator.addDefinitionCommand(String.format("IRrecv irrecv(%s);", rPinNumber));
		translator.addDefinitionCommand("decode_results results;");

		//ピン番号を取得しオブジェクトとして定義に追加。
		String tPinNumber = getRequiredTranslatorBlockAtSocket(1).toCode();
		translator.addDefinitionCommand(String.format("IRsend irsend(%s);", tPinNumber));
		// Carrier frequency in kHz, passed to sendRaw.
		translator.addDefinitionCommand("int khz = 38;");

		//ピンを操作可能にする。
		translator.addSetupCommand("irrecv.enableIRIn();");

		StringBuilder sb = new StringBuilder();
		// A signal with rawlen over 100 prints a message and returns from the enclosing function.
		// rawbuf[0] is skipped, and each tick count is multiplied by USECPERTICK to give
		// microseconds.
		sb.append("if (irrecv.decode(&results)) {").append("  if (results.rawlen > 100) {").append("    Serial.println(\"現在この赤外線は学習できません。\");").append("    return;").append("  } else {").append("    Serial.println(\"学習が完了しました！\");").append("  }").append("  Serial.println(\"unsigned int rawData[]={\");").append("  for (int rawIdx = 1; rawIdx < results.rawlen; rawIdx++) {").append("    rawData[rawIdx-1] = results.rawbuf[rawIdx]*USECPERTICK;").append("    Serial.print(results.rawbuf[rawIdx] * USECPERTICK, DEC);").append("    if (rawIdx < results.rawlen - 1) {").append("      Serial.print(\",\");").append("    }").append("  }").append("  rawDataLength = results.rawlen - 1;").append("  Serial.println(\"};\");").append("  delay(500);").append("  irrecv.resume();").append("}");
		// Sending runs on every pass, whether or not a signal was decoded; it sends what was learnt.
		sb.append(String.format("irsend.sendRaw(rawData, rawDataLength, khz);"));
		sb.append("delay(500);");
		return sb.toString();
	}

}
