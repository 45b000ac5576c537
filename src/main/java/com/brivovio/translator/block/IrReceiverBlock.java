/*
 * Generates code that runs a chain of blocks when an infrared receiver decodes the stored code for
 * a numbered button. toCode picks the IR library headers by board type, declares a receiver per
 * pin (socket 0) and a decode_results per index (socket 1), and enables the receiver in setup().
 * It returns an if-block that compares the decoded value with the constant from getRecvRawCode. On
 * a mismatch the generated code prints the raw timings over Serial.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * 目的：赤外線レシーバーブロックのコード作成。
 */
public class IrReceiverBlock extends TranslatorBlock {
	/**
	 * コンストラクタ。
	 * @param blockId ブロックID
	 * @param translator ブロック解析用のオブジェクト
	 * @param codePrefix ブロック開始時に付加する
	 * @param codeSuffix ブロック終了時に付加する
	 * @param label ブロックのラベル
	 */
	public IrReceiverBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException {

		// 使用されるボードごとにヘッダファイルを追加。
		if (BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			translator.addHeaderFile("IRremoteESP8266.h");
			translator.addHeaderFile("IRrecv.h");
			translator.addHeaderFile("IRutils.h");
		} else {
			translator.addHeaderFile("IRremote.h");
		}

		// ピン番号を取得しオブジェクトとして定義に追加。
		String pinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		translator.addDefinitionCommand(String.format("IRrecv irrecv_%s(%s);", pinNumber, pinNumber));

		String irIndex = getRequiredTranslatorBlockAtSocket(1).toCode();
		translator.addDefinitionCommand(String.format("decode_results results_%s;", irIndex));

		if (BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			// Supplies the USECPERTICK value of 50 that the timing printout below multiplies by on
			// IoT boards.
			translator.addDefinitionCommand("#define USECPERTICK 50");
		}

		//ピンを操作可能にする。
		translator.addSetupCommand(String.format("irrecv_%s.enableIRIn();", pinNumber));

		StringBuilder sb = new StringBuilder();
		sb.append(String.format("if (irrecv_%s.decode(&results_%s)) {", pinNumber, irIndex));
		sb.append(String.format("if (results_%s.value == %s) {", irIndex, getRecvRawCode(irIndex)));

		// Socket 2 is required; its blocks and all blocks chained after it are emitted, in order,
		// inside the matching branch.
		TranslatorBlock irCmd = getRequiredTranslatorBlockAtSocket(2);
		StringBuilder irCmdStr = new StringBuilder();
		while (irCmd != null) {
			irCmdStr.append(irCmd.toCode());
			irCmd = irCmd.nextTranslatorBlock();
		}

		sb.append(irCmdStr);
		sb.append("} else {");
		// rawIdx starts at 1, so rawbuf[0] is skipped; each later entry is scaled by USECPERTICK
		// and printed in decimal, with commas between entries and none after the last.
		sb.append(String.format("for (int rawIdx = 1; rawIdx < results_%s.rawlen; rawIdx++) {", irIndex));
		sb.append(String.format("Serial.print(results_%s.rawbuf[rawIdx] * USECPERTICK, DEC);", irIndex));
		sb.append(String.format("if (rawIdx < results_%s.rawlen - 1) {", irIndex));
		sb.append("Serial.print(\",\");");
		sb.append("}");
		sb.append("}");
		sb.append("}");
		// The newline, delay, resume and enableIRIn run after either branch but still inside the
		// decode check, so the receiver restarts after every decoded signal.
		sb.append("Serial.println(\"\");");
		sb.append("delay(500);");
		sb.append(String.format("irrecv_%s.resume();", pinNumber));
		sb.append(String.format("irrecv_%s.enableIRIn();", pinNumber));
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 赤外線の番号に紐付いた生データを取得する。
	 * @param irIndex 受信した赤外線の番号
	 * @return 赤外線の番号と紐ついた生データ。該当する番号がない場合はnull
	 */
	private String getRecvRawCode(String irIndex) {
		// Integer.parseInt throws NumberFormatException if socket 1's code is not an integer.
		// Indices 1 to 9 map to fixed constants, and any other index returns null.
		String rawCode = null;
		switch (Integer.parseInt(irIndex)) {
		case 1:
			rawCode = "0xB012615A";
			break;
		case 2:
			rawCode = "0x962814CA";
			break;
		case 3:
			rawCode = "0xC79A6582";
			break;
		case 4:
			rawCode = "0xB2CC429A";
			break;
		case 5:
			rawCode = "0x1C22DE05";
			break;
		case 6:
			rawCode = "0xC780057F";
			break;
		case 7:
			rawCode = "0x8D2A4BAF";
			break;
		case 8:
			rawCode = "0x53EF2E1A";
			break;
		case 9:
			rawCode = "0x5990708A";
			break;
		default:
			break;
		}
		return rawCode;
	}
}
