/*
 * Generates code that reads humidity from a DHT11 sensor on the pin given by socket 0. It
 * registers the DHT.h header and, per pin, a DHT object and a _sbeGetHumidity_<pin>() helper. It
 * adds a two-second delay and the sensor's begin() to setup(). It returns a call to that helper
 * inside the prefix and suffix, so the block serves as a float expression.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * 目的：湿度センサーブロックのコード作成。
 */
public class HumiditySensorBlock extends TranslatorBlock {
	/**
	 * コンストラクタ。
	 * @param blockId ブロックID
	 * @param translator ブロック解析用のオブジェクト
	 * @param codePrefix ブロック開始時に付加する
	 * @param codeSuffix ブロック終了時に付加する
	 * @param label ブロックのラベル
	 */
	public HumiditySensorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
		// ヘッダーファイル追加。
		translator.addHeaderFile("DHT.h");
		// ピン番号取得。
		String pinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		// モデル指定追加。
		translator.addDefinitionCommand("#define DHT_MODEL DHT11");
		// オブジェクト生成追加。
		translator.addDefinitionCommand(String.format("DHT dht_%s(%s, DHT_MODEL);", pinNumber, pinNumber));

		// 湿度を取得する関数を定義追加。
		String sbeGetHumidity = new StringBuilder().append(String.format("float _sbeGetHumidity_%s() {", pinNumber)).append(String.format("  float humidity = dht_%s.readHumidity();", pinNumber)).append("  if (isnan(humidity)) {").append("    return 0.0;").append("  }").append("  return humidity;").append("}").toString();
		// The helper returns 0.0 when readHumidity yields NaN, so a failed read shows up as zero
		// humidity rather than NaN.
		translator.addDefinitionCommand(sbeGetHumidity);

		// センサーをセットアップ。
		translator.addSetupCommand("delay(2000);");
		translator.addSetupCommand(String.format("dht_%s.begin();", pinNumber));

		return new StringBuilder(codePrefix).append(String.format("_sbeGetHumidity_%s()", pinNumber)).append(codeSuffix).toString();
	}
}
