/*
 * Translates a barometric-sensor block into an expression that reads a BMP085 over I2C through the
 * Adafruit library. Each translation registers the library headers, a global bmp object, and the
 * Wire and bmp setup calls with the shared translator. The type socket then picks which reading to
 * return, and the unit socket picks whether it comes back as a number or as text.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class BarometricPressureSensorBlock extends TranslatorBlock
{
	public static final String SBE_ANALOG_READ = "float _sbeGetBarometricPressure(int pinNumber, int airConfig, int waterConfig) {\n"
			+ "  pinMode(pinNumber, INPUT);\n"
			+ "  float moisture_ad = analogRead(pinNumber);\n"
			+ "  return 100 - 100 * (waterConfig - moisture_ad) / (airConfig - waterConfig);\n"
			+ "}\n\n";

	public BarometricPressureSensorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{

		// The type socket is fetched before any header or setup call is registered, so a missing
		// socket throws before the translator is changed; its code is generated only later.
		TranslatorBlock translatorBlock = this.getRequiredTranslatorBlockAtSocket(1);

		translator.addHeaderFile("Wire.h");
		translator.addHeaderFile("Adafruit_BMP085.h");
		translator.addDefinitionCommand("Adafruit_BMP085 bmp;");

		String sdaPin = this.getRequiredTranslatorBlockAtSocket(0).toCode();
		// The clock pin is the partner of the data pin for the current board, looked up in
		// PinNumberOfBoardEnum.
		String sclPin = PinNumberOfBoardEnum.getSecondPinByFirstPin(this.BOARD_TYPE.getBoardTypeCd(), sdaPin);

		// IoT boards get explicit data and clock pins; every other board calls Wire.begin() with
		// its default pins.
		if (BoardTypeEnum.isIotBoard(this.BOARD_TYPE)) {
			translator.addSetupCommand(String.format("Wire.begin(%s, %s);", sdaPin, sclPin));
		} else {
			translator.addSetupCommand("Wire.begin();");
		}
		translator.addSetupCommand("bmp.begin();");

		String type = translatorBlock.toCode();
		String unit = this.getRequiredTranslatorBlockAtSocket(2).toCode();
		StringBuilder sb = new StringBuilder();
		// A unit of LOW wraps the reading in String() and appends a unit label, giving text; any
		// other unit leaves a bare number. A type other than the two named ones falls through to
		// the local pressure reading.
		if ("標高".equals(type)) {
			if ("LOW".equals(unit)) {
				sb.append("String(bmp.readAltitude())");
				sb.append(" + \" meters\"");
			} else {
				sb.append("bmp.readAltitude()");
			}
			sb.append(" /* 現在地の標高 (m)　 */");
		} else if ("海面気圧".equals(type)) {
			if ("LOW".equals(unit)) {
				// The library reports pressure in pascals, so dividing by 100 gives hPa; for
				// example, 101325 Pa gives about 1013.
				sb.append("String(bmp.readSealevelPressure()/100)");
				sb.append(" + \" hPa\"");
			} else {
				sb.append("bmp.readSealevelPressure()/100");
			}
			sb.append(" /* 海面気圧 (hPa)　現地気圧を海抜0ｍの値に補正した気圧。 */");
		} else {
			if ("LOW".equals(unit)) {
				sb.append("String(bmp.readPressure()/100)");
				sb.append(" + \" hPa\"");
			} else {
				sb.append("bmp.readPressure()/100");
			}
			sb.append(" /* 現在地の気圧 (hPa) */");
		}

		return sb.toString();
	}
}
