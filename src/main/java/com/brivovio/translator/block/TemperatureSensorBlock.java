/*
 * Translates a temperature block into a Celsius reading from a one-wire temperature sensor on the
 * pin given in socket 0. The pin value is woven into every generated name, so each pin gets its
 * own bus object, sensor object, reading function and setup calls.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class TemperatureSensorBlock extends TranslatorBlock
{
	public TemperatureSensorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		translator.addHeaderFile("OneWire.h");
		translator.addHeaderFile("DallasTemperature.h");
		
		String pinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		
		// SENSOR_BIT is the resolution that setup passes to setResolution.
		translator.addDefinitionCommand("#define SENSOR_BIT 9");
		translator.addDefinitionCommand(String.format("OneWire oneWire_%s(%s);", pinNumber, pinNumber));
		translator.addDefinitionCommand(String.format("DallasTemperature sensors_%s(&oneWire_%s);", pinNumber, pinNumber));
		
		StringBuilder sbeGetTemperature = new StringBuilder();
		sbeGetTemperature.append(String.format("float _sbeGetTemperature_%s() {", pinNumber));
			sbeGetTemperature.append(String.format("  sensors_%s.requestTemperatures();", pinNumber));
			// requestTemperatures starts a conversion, and getTempCByIndex(0) reads the first
			// sensor found on that pin's bus.
			sbeGetTemperature.append(String.format("  return sensors_%s.getTempCByIndex(0);", pinNumber));
		sbeGetTemperature.append("}");
		translator.addDefinitionCommand(sbeGetTemperature.toString());
		
		translator.addSetupCommand(String.format("sensors_%s.begin();", pinNumber));
		translator.addSetupCommand(String.format("sensors_%s.setResolution(SENSOR_BIT);", pinNumber));
		
		// The call is wrapped in codePrefix and codeSuffix, e.g. pin 4 gives
		// _sbeGetTemperature_4() between them.
		return codePrefix + String.format("_sbeGetTemperature_%s()", pinNumber) + codeSuffix;
	}

}
