/*
 * Emits three statements on the shared i2cMotorDriver object: set the bus address, set both
 * speeds, then set the direction. All four sockets are required. The header, the definition and a
 * begin() setup line are registered on every call.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class Driver_I2C extends TranslatorBlock
{

	public Driver_I2C(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String direction = translatorBlock.toCode();
		// The direction code becomes a member name under TSi2cMotorDriver; for example, FORWARD
		// becomes TSi2cMotorDriver::FORWARD. The socket must therefore produce a bare identifier,
		// not a quoted string.
		direction = "TSi2cMotorDriver::"+direction;
		String ret;
		translatorBlock = getRequiredTranslatorBlockAtSocket(1);
		String leftSpeed = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(2);
		String rightSpeed = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(3);
		String address = translatorBlock.toCode();
		
		translator.addHeaderFile("TSi2cMotorDriver.h");
		translator.addDefinitionCommand("TSi2cMotorDriver i2cMotorDriver;");
		translator.addSetupCommand("i2cMotorDriver.begin();");
		
		// The address is set before each speed and direction pair, so blocks with different
		// addresses can all use the one declared object.
		ret = "i2cMotorDriver.setI2CAddress("+address+");\n";
		ret += "i2cMotorDriver.MotorSpeedSetAB(" + leftSpeed + "," + rightSpeed + ");\n";
		ret += "i2cMotorDriver.MotorDirectionSet(" + direction + ");\n";
		
		return ret;
	}

}
