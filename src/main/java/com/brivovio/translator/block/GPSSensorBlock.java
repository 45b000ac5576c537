package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * 目的：GPSセンシングブロックのコード作成。
 * 
 */
public class GPSSensorBlock extends TranslatorBlock {
	/**
	 * コンストラクタ。
	 * @param blockId ブロックID
	 * @param translator ブロック解析用のオブジェクト
	 * @param codePrefix ブロック開始時に付加する
	 * @param codeSuffix ブロック終了時に付加する
	 * @param label ブロックのラベル
	 */
	public GPSSensorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
		// 各種ピン番号と格納先の変数名を取得。
		String txPin = getRequiredTranslatorBlockAtSocket(0).toCode();
		String latitudeValName = getRequiredTranslatorBlockAtSocket(1).toCode();
		String longitudeValName = getRequiredTranslatorBlockAtSocket(2).toCode();
		// The receive pin is the second pin paired with the given transmit pin on this board.
		PinNumberOfBoardEnum pinNumber = PinNumberOfBoardEnum.getPinNumberByFirstPin(BOARD_TYPE.getBoardTypeCd(), txPin);
		String rxPin = pinNumber.getSecondPin();

		// ヘッダーファイルの追加。
		translator.addHeaderFile("TinyGPS++.h");
		translator.addHeaderFile("SoftwareSerial.h");

		// GPSコンポーネントに必要な変数とオブジェクトの定義を追加。
		translator.addDefinitionCommand("TinyGPSPlus gps;");
		// SoftwareSerial takes the receive pin first, then the transmit pin.
		translator.addDefinitionCommand(String.format("SoftwareSerial gpsSerial(%s, %s);", rxPin, txPin));

		translator.addSetupCommand("gpsSerial.begin(9600);");

		// 複数GPSは非対応。
		String functionName = String.format("_sbeGPSCurrentLocation_%s()", GPSSensorBlockCount++);

		// 取得したGPSデータから、緯度・経度を指定した変数に格納する関数を作成。
		StringBuilder getCurrentLocation = new StringBuilder();
		// Reads every pending character. After each complete sentence it stores latitude and
		// longitude only for a valid fix, then waits one second. Once no character is pending,
		// after 5 seconds with fewer than 10 characters processed, it prints the no-GPS message.
		getCurrentLocation.append(String.format("void %s {", functionName)).append("while (gpsSerial.available() > 0) {").append("if (gps.encode(gpsSerial.read())) {").append("if (gps.location.isValid()) {").append(String.format("%s = gps.location.lat();", latitudeValName)).append(String.format("%s = gps.location.lng();", longitudeValName)).append("} else {").append(String.format("Serial.println(\"%s\");", getMessage("location_not_available"))).append("}").append("delay(1000);").append("}").append("}").append("if (millis() > 5000 && gps.charsProcessed() < 10) {").append(String.format("Serial.println(\"%s\");", getMessage("no_GPS_detected"))).append("}").append("}");
		translator.addDefinitionCommand(getCurrentLocation.toString());
		// Returned as a bare call statement, without codePrefix or codeSuffix.
		return new StringBuilder(functionName).append(";").toString();
	}
}
