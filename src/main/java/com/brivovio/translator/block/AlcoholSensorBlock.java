/*
 * Emits Arduino code for an alcohol sensor block. Socket 0 gives the pin and socket 1 a data type.
 * Types "0" and "1" return a plain analog or digital read. Any other type adds a calibration
 * function that runs once in setup and a per-pin reading function, then returns a call to that
 * reading function. The ADC range and voltage used in the generated math depend on whether the
 * board is an IoT board.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class AlcoholSensorBlock extends TranslatorBlock
{
	/**
	 * These are static and are rewritten by analogMax() and voltage() on every call, so they hold
	 * whatever the most recent call computed.
	 */
	public static String analogMax ;
	public static String voltage ;
	
	public static enum PinNumberForAlcoholEnum {
		/**
		 * Pairs digital and analog pin names, such as LEFT "19" with "A5". Both names stay empty
		 * unless the board is a Schoomy board when the enum is first initialised, in which case
		 * lookups return "".
		 */
		LEFT("19", "A5"), RIGHT("15", "A1");
		
		PinNumberForAlcoholEnum(String dPin, String aPin) {
			if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
				this.digitalPin = dPin;
				this.analogPin = aPin;
			}
		}
		private String digitalPin = "";
		private String analogPin = "";

		public String getDigitalPin() {return digitalPin;}
		public String getAnalogPin() {return analogPin;}
		public static String getAnalogPinByDigitalPin(String dPin) {
			for(PinNumberForAlcoholEnum pin : PinNumberForAlcoholEnum.values()) {
				if(dPin.equals(pin.getDigitalPin())) {
					return pin.getAnalogPin();
				}
			}
			return "";
		}
		public static String getDigitalPinByAnalogPin(String aPin) {
			for(PinNumberForAlcoholEnum pin : PinNumberForAlcoholEnum.values()) {
				if(aPin.equals(pin.getAnalogPin())) {
					return pin.getDigitalPin();
				}
			}
			return "";
		}
		
	}

	public String analogMax() {
		if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			analogMax = "4096";
		} else {
			analogMax = "1024";
		}
		return analogMax;
	}

	public String voltage() {
		if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			voltage = "3.3";
		} else {
			voltage = "5";
		}
		return voltage;
	}
	
	/**
	 * Built when the instance is created, so the ADC range and voltage reflect BOARD_TYPE at
	 * construction time. It averages 100 reads and sets R0 to RS/60; the function returns nothing.
	 */
	public final String SBE_MEASUREMENT_VALUE_CALIBRATION = new StringBuilder()
			.append("  float R0 = 0.0;")
			.append("  void _getMvc(int pinNumber) {")
			.append("    float sensorValue = 0;")
			.append("    for (int alcoholi = 0; alcoholi < 100; alcoholi++) {")
			.append("      sensorValue += analogRead(pinNumber);")
			.append("    }")
			.append("    sensorValue = sensorValue/100.0;")
			.append(String.format("    float sensorVolt = sensorValue/%s*%s;", analogMax(), voltage()))
			.append(String.format("    float RS = (%s-sensorVolt)/sensorVolt;", voltage()))
			.append("    R0 = RS/60.0;")
			.append("  }")
			.toString();
	
	/**
	 * The first line keeps a literal %s that toCode fills with the pin, giving one function per
	 * pin, such as _getValOfAlcohol_A5. Type 2 returns the computed value, type 3 returns twice
	 * that, and any other type returns the raw reading. ratio divides by the global R0, so _getMvc
	 * must run first.
	 */
	public final String SBE_VAL_OF_ALCOHOL = new StringBuilder()
			.append("  double _getValOfAlcohol_%s(int pinNumber, int dataType) {")
			.append("    int sensorValue = analogRead(pinNumber);")
			.append(String.format("    float sensorVolt = (float)sensorValue/%s*%s;", analogMax(), voltage()))
			.append(String.format("    float RS = (%s-sensorVolt)/sensorVolt;", voltage()))
			.append("    double ratio = RS/R0;")
			.append("    double BrAC = pow(10,-1*(((log10(ratio))+0.2391)/0.6008));")
			.append("    if (dataType == 2) {")
			.append("      return BrAC;")
			.append("    } else if (dataType == 3) {")
			.append("      return BrAC * 2;")
			.append("    } else {")
			.append("      return sensorValue;")
			.append("    }")
			.append("  }")
			.toString();
	
	public AlcoholSensorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}
	
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String digitalPinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		String analogPinNumber;
		// IoT boards use the socket value directly as the analog pin. Other boards translate it
		// through the enum, so an unlisted pin gives "".
		if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			analogPinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		} else {
			analogPinNumber = PinNumberForAlcoholEnum.getAnalogPinByDigitalPin(digitalPinNumber);
		}
		
		String dataType = getRequiredTranslatorBlockAtSocket(1).toCode();
		
		// Types "0" and "1" return here, so no calibration or helper code is added for them.
		if("0".contentEquals(dataType) || "1".contentEquals(dataType)) {
			if("0".contentEquals(dataType)) {
				translator.addSetupCommand(String.format("pinMode(%s, INPUT);", analogPinNumber));
				return String.format("analogRead(%s)", analogPinNumber);
			} else {
				translator.addSetupCommand(String.format("pinMode(%s, INPUT);", digitalPinNumber));
				return String.format("digitalRead(%s)", digitalPinNumber);
			}
		}
		
		translator.addDefinitionCommand(SBE_MEASUREMENT_VALUE_CALIBRATION);
		String definitionCode = String.format(SBE_VAL_OF_ALCOHOL, analogPinNumber);

		translator.addDefinitionCommand(definitionCode);
		translator.addSetupCommand(String.format("pinMode(%s, INPUT);", analogPinNumber));
		// Setup calls _getMvc on the same pin after pinMode. This sets R0 before any reading
		// function divides by it.
		translator.addSetupCommand(String.format("_getMvc(%s);", analogPinNumber));

		return String.format("_getValOfAlcohol_%s(%s, %s)", analogPinNumber, analogPinNumber, dataType);
	}
}
