/*
 * Translates a direction and two speeds into drive calls on two MiniMoto objects, each built with
 * a fixed constructor argument. drv8830Motor0 takes the left speed and drv8830Motor1 the right.
 * The direction only decides the sign of each mapped target: opposite signs for FORWARD and
 * BACKWARD, the same sign for both turns. If the direction matches none of the four words, the
 * method returns an empty string.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Driver_Mini extends TranslatorBlock
{

	public Driver_Mini(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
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
		
		translator.addHeaderFile("SparkFunMiniMoto.h");
		translator.addDefinitionCommand("MiniMoto drv8830Motor0(0xC4);");
		translator.addDefinitionCommand("MiniMoto drv8830Motor1(0xC0);");
		
		ret = "";
		if (direction.equals("FORWARD")){
			// map rescales a 0 to 1023 speed onto 0 to ±100 with integer arithmetic; for example,
			// 512 with target -100 gives -50. The two statements are appended with no newline or
			// space between them.
			ret += "drv8830Motor0.drive(map("+leftSpeed+",0, 1023, 0, -100));";
			ret += "drv8830Motor1.drive(map("+rightSpeed+",0, 1023, 0, 100));";
		}else if (direction.equals("BACKWARD")){
			ret += "drv8830Motor0.drive(map("+leftSpeed+",0, 1023, 0, 100));";
			ret += "drv8830Motor1.drive(map("+rightSpeed+",0, 1023, 0, -100));";
		}else if (direction.equals("LEFT_TURN")){
			ret += "drv8830Motor0.drive(map("+leftSpeed+",0, 1023, 0, 100));";
			ret += "drv8830Motor1.drive(map("+rightSpeed+",0, 1023, 0, 100));";
		}else if (direction.equals("RIGHT_TURN")){
			ret += "drv8830Motor0.drive(map("+leftSpeed+",0, 1023, 0, -100));";
			ret += "drv8830Motor1.drive(map("+rightSpeed+",0, 1023, 0, -100));";
		}
		
		return ret;
	}

}
