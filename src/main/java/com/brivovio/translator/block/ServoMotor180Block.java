/*
 * Emits a write on a per-pin servo object; as side effects it declares the object and registers
 * the Servo header and the attach call.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ServoMotor180Block extends TranslatorBlock
{

	public ServoMotor180Block(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String pinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		// The object name embeds the pin, so pin "9" gives servo180_pin9, and blocks on the same
		// pin use the same name.
		String servoName = new StringBuilder("servo180_pin").append(pinNumber).toString();
		
		translator.addDefinitionCommand(new StringBuilder("Servo ").append(servoName).append(";").toString());
		translator.addHeaderFile("Servo.h");
		
		String turn = getRequiredTranslatorBlockAtSocket(2).toCode();
		translator.addSetupCommand(String.format("%s.attach(%s);", servoName, pinNumber));
	    
		String ret;
		// 停止
		if("0".equals(turn)) {
		    ret = String.format("%s.write(0);", servoName);
		// 正転/逆転
		} else {
			String angle = getRequiredTranslatorBlockAtSocket(1).toCode();
			ret = String.format("%s.write(%s);", servoName, angle);
		}
		
		return ret;
	}
}
