/*
 * Turns a direction word and two speed expressions into statements for the single
 * drv8835MotorDriver object. The header and the object definition are registered on each call. The
 * direction picks the two flip lines that come first, and a setSpeeds call with the raw speed code
 * always ends the output.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Driver_DRV8835 extends TranslatorBlock
{

	public Driver_DRV8835(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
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
		
		translator.addHeaderFile("DRV8835MotorShield.h");
		translator.addDefinitionCommand("DRV8835MotorShield drv8835MotorDriver;");
		
		ret = "";
		// Matching is exact and case-sensitive on the generated text. A lower-case or quoted value
		// such as "forward" matches no branch, so only the setSpeeds line is emitted.
		if (direction.equals("FORWARD")){
			ret += "drv8835MotorDriver.flipM1(false);\n";
			ret += "drv8835MotorDriver.flipM2(true);\n";
		}else if (direction.equals("BACKWARD")){
			ret += "drv8835MotorDriver.flipM1(true);\n";
			ret += "drv8835MotorDriver.flipM2(false);\n";
		}else if (direction.equals("LEFT_TURN")){
			ret += "drv8835MotorDriver.flipM1(true);\n";
			ret += "drv8835MotorDriver.flipM2(true);\n";
		}else if (direction.equals("RIGHT_TURN")){
			ret += "drv8835MotorDriver.flipM1(false);\n";
			ret += "drv8835MotorDriver.flipM2(false);\n";
		}
		// Left speed is the first argument and right the second; for example, speeds 200 and 150
		// give setSpeeds(200,150).
		ret += "drv8835MotorDriver.setSpeeds("+leftSpeed+","+rightSpeed+");\n";
		return ret;
	}

}
