/*
 * Generates code that fades a three-pin full-colour LED through a chain of colours. toCode takes
 * the red pin and a per-step delay from sockets 0 and 1, and looks up the paired green and blue
 * pins. It registers pin constants, a setColor_<r>_<g>_<b> helper and setup() commands with the
 * translator. It then turns the colour blocks chained on socket 2, each yielding "r|g|b", into
 * loops that step every channel by one toward the next colour, and ends with a plain call for the
 * last colour.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的：フルカラーLEDブロックのコード作成。
 */
public class FullcolorLedBlock extends TranslatorBlock {
	/**
	 * コンストラクタ。
	 * @param blockId ブロックID
	 * @param translator ブロック解析用のオブジェクト
	 * @param codePrefix ブロック開始時に付加する
	 * @param codeSuffix ブロック終了時に付加する
	 * @param label ブロックのラベル
	 */
	public FullcolorLedBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
		// 各種ピンのピン番号を取得。
		String redPin = getRequiredTranslatorBlockAtSocket(0).toCode();
		String delayMilliSec = getRequiredTranslatorBlockAtSocket(1).toCode();
		// Green and blue pins come from the board's pin table keyed by the red pin, so the red pin
		// must be a first pin listed for this board type.
		PinNumberOfBoardEnum pinNumber = PinNumberOfBoardEnum.getPinNumberByFirstPin(BOARD_TYPE.getBoardTypeCd(), redPin);
		String greenPin = pinNumber.getSecondPin();
		String bluePin = pinNumber.getThirdPin();

		// 各種ピンのグローバル変数定義を定義に追加。
		translator.addDefinitionCommand(String.format("const int redPin%s = %s;", redPin, redPin));
		translator.addDefinitionCommand(String.format("const int greenPin%s = %s;", greenPin, greenPin));
		translator.addDefinitionCommand(String.format("const int bluePin%s = %s;", bluePin, bluePin));

		// Non-Schoomy boards use LEDC channels initChannel, initChannel+1 and initChannel+2 for
		// red, green and blue: red pin 4 gives channels 0 to 2, and any other red pin gives 3 to
		// 5.
		int initChannel = (redPin.equals("4")) ? 0 : 3;

		// IoT系ボードとSchoomyボードでは色の設定方法が異なるため、それぞれにあった方式を選択する。
		if (BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
			// 指定されたカラーパターンを、指定時間実行する関数の作成。
			StringBuilder setColorDefine = new StringBuilder();
			setColorDefine.append(String.format("void setColor_%s_%s_%s(int red, int green, int blue, int delayMilliSec) {", redPin, greenPin, bluePin));
			// Each channel is written as 255 minus the value, so 255 drives 0 and 0 drives 255;
			// the ledcWrite branch inverts the same way.
			setColorDefine.append(String.format("analogWrite(redPin%s, 255-red);", redPin));
			setColorDefine.append(String.format("analogWrite(greenPin%s, 255-green);", greenPin));
			setColorDefine.append(String.format("analogWrite(bluePin%s, 255-blue);", bluePin));
			setColorDefine.append("delay(delayMilliSec);");
			setColorDefine.append("}");
			translator.addDefinitionCommand(setColorDefine.toString());

			// setup()に各種ピンの入出力設定を記述。
			translator.addSetupCommand(String.format("pinMode(redPin%s, OUTPUT);", redPin));
			translator.addSetupCommand(String.format("pinMode(greenPin%s, OUTPUT);", greenPin));
			translator.addSetupCommand(String.format("pinMode(bluePin%s, OUTPUT);", bluePin));

		} else {
			// 指定されたカラーパターンを、指定時間実行する関数の作成。
			StringBuilder setColorDefine = new StringBuilder();
			setColorDefine.append(String.format("void setColor_%s_%s_%s(int red, int green, int blue, int delayMilliSec) {", redPin, greenPin, bluePin));
			setColorDefine.append(String.format("ledcWrite(%s, 255-red);", initChannel));
			setColorDefine.append(String.format("ledcWrite(%s, 255-green);", initChannel + 1));
			setColorDefine.append(String.format("ledcWrite(%s, 255-blue);", initChannel + 2));
			setColorDefine.append("delay(delayMilliSec);");
			setColorDefine.append("}");
			translator.addDefinitionCommand(setColorDefine.toString());

			// setup()に各種ピンの入出力設定を記述。
			translator.addSetupCommand(String.format("ledcSetup(%s, 12800, 8);", initChannel));
			// Each channel gets ledcSetup(channel, 12800, 8), which sets a frequency and 8-bit
			// resolution matching the 0 to 255 values, before it is attached to its pin.
			translator.addSetupCommand(String.format("ledcAttachPin(redPin%s, %s);", redPin, initChannel));
			translator.addSetupCommand(String.format("ledcSetup(%s, 12800, 8);", initChannel + 1));
			translator.addSetupCommand(String.format("ledcAttachPin(greenPin%s, %s);", greenPin, initChannel + 1));
			translator.addSetupCommand(String.format("ledcSetup(%s, 12800, 8);", initChannel + 2));
			translator.addSetupCommand(String.format("ledcAttachPin(bluePin%s, %s);", bluePin, initChannel + 2));
		}

		// Socket 2 is required, so the list holds at least one colour; a single colour yields only
		// the final setColor call.
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(2);
		List<String[]> rgbList = new ArrayList<String[]>();

		// 接続されたブロックを対象に、それぞれでRGBのカラーパターンを取得し、リストに格納。
		while (translatorBlock != null) {
			// Each colour block's code must split on '|' into at least three integers, since
			// Integer.parseInt below throws NumberFormatException on any other part.
			String[] rgb = translatorBlock.toCode().split("\\|");
			rgbList.add(rgb);
			translatorBlock = translatorBlock.nextTranslatorBlock();
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rgbList.size(); i++) {
			String[] rgb = rgbList.get(i);

			if ((rgbList.size() - 1) != i) {
				String[] nextRgb = rgbList.get(i + 1);

				// For 0|0|255 followed by 255|0|0, the loop starts at (0,0,255) and calls
				// setColor. It then increments red and decrements blue while green stays put, and
				// breaks after 255 passes when all three match. Because setColor runs before each
				// step, the target colour itself is shown by the next loop's first call or by the
				// final call.
				sb.append(String.format("for (int fclRedCnt = %s, fclGreenCnt = %s, fclBlueCnt = %s;;) {", rgb[0], rgb[1], rgb[2]));
				sb.append(String.format("setColor_%s_%s_%s(fclRedCnt, fclGreenCnt, fclBlueCnt, %s);", redPin, greenPin, bluePin, delayMilliSec));
				sb.append(String.format("if (fclRedCnt != %s) fclRedCnt%s;", nextRgb[0], getCoefficientStrOfRgbCount(Integer.parseInt(rgb[0]), Integer.parseInt(nextRgb[0]))));
				sb.append(String.format("if (fclGreenCnt != %s) fclGreenCnt%s;", nextRgb[1], getCoefficientStrOfRgbCount(Integer.parseInt(rgb[1]), Integer.parseInt(nextRgb[1]))));
				sb.append(String.format("if (fclBlueCnt != %s) fclBlueCnt%s;", nextRgb[2], getCoefficientStrOfRgbCount(Integer.parseInt(rgb[2]), Integer.parseInt(nextRgb[2]))));
				sb.append(String.format("if (fclRedCnt == %s && fclGreenCnt == %s && fclBlueCnt == %s) break;", nextRgb[0], nextRgb[1], nextRgb[2]));
				sb.append("}");
			}

			if ((rgbList.size() - 1) == i) {
				sb.append(String.format("setColor_%s_%s_%s(%s, %s, %s, %s);", redPin, greenPin, bluePin, rgb[0], rgb[1], rgb[2], delayMilliSec));
			}
		}

		return sb.toString();
	}

	/**
	 * rgbのカウント差分からforループ内の、カウントアップ記述用の係数(++/--)を決定する。
	 * @param cnt 1つ目のカウント値
	 * @param nextCnt 2つ目のカウント値
	 * @return forループ内の、カウントアップ記述用の係数
	 */
	private String getCoefficientStrOfRgbCount(int cnt, int nextCnt) {
		// Returns "--" when cnt exceeds nextCnt and "++" otherwise, so 200 to 50 gives "--". For
		// equal counts the generated != guard skips the step, so that "++" never runs.
		String coefficientStr = "";
		int difference = (cnt - nextCnt);
		if (Math.signum(difference) > 0) {
			coefficientStr = "--";
		} else {
			coefficientStr = "++";
		}
		return coefficientStr;
	}
}
