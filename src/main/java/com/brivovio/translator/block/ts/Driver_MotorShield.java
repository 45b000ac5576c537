/*
 * Generates a direction statement and a speed statement for the motorShield object. Its header,
 * definition and an init() setup line are registered on every call. The three sockets supply
 * direction, left speed and right speed.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Driver_MotorShield extends TranslatorBlock
{

	public Driver_MotorShield(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String direction = translatorBlock.toCode();
		String ret;
		translatorBlock = getRequiredTranslatorBlockAtSocket(1);
		String leftSpeed = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(2);
		String rightSpeed = translatorBlock.toCode();
		
		translator.addHeaderFile("TSMotorShield.h");
		translator.addDefinitionCommand("TSMotorShield motorShield;");
		translator.addSetupCommand("motorShield.init();\n");
		
		ret = "";
		// Each direction maps to a fixed HIGH/LOW pair: FORWARD gives (HIGH, LOW), BACKWARD the
		// reverse, LEFT_TURN both LOW and RIGHT_TURN both HIGH. Any other text skips setDirection.
		if (direction.equals("FORWARD")){
			ret += "motorShield.setDirection(HIGH, LOW);\n";
		}else if (direction.equals("BACKWARD")){
			ret += "motorShield.setDirection(LOW, HIGH);\n";
		}else if (direction.equals("LEFT_TURN")){
			ret += "motorShield.setDirection(LOW, LOW);\n";
		}else if (direction.equals("RIGHT_TURN")){
			ret += "motorShield.setDirection(HIGH, HIGH);\n";
		}
		// Speeds are passed through unscaled, left first.
		ret += "motorShield.setSpeed("+leftSpeed+", "+rightSpeed+");\n";
		return ret;
	}

}
