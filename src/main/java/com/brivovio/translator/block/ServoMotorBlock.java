/*
 * Drives a per-pin servo using a direction, a speed flag and a duration, and picks the Servo or
 * ESP32Servo library by board type. Declarations and setup commands go to the translator. Only the
 * write and the delay are returned to run where the block sits.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ServoMotorBlock extends TranslatorBlock
{

	public ServoMotorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String pinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		String servoName = new StringBuilder("servo_pin").append(pinNumber).toString();
		
		translator.addDefinitionCommand(new StringBuilder("Servo ").append(servoName).append(";").toString());
		// Schoomy boards use Servo.h with a plain attach. Every other board type gets
		// ESP32Servo.h, a period setting and an attach with explicit pulse bounds below.
		if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
			translator.addHeaderFile("Servo.h");
			
		} else {
			translator.addHeaderFile("ESP32Servo.h");
		}
		
		// All three sockets are translated before the branch, even though the stop branch ignores
		// the speed flag.
		String speedFlg = getRequiredTranslatorBlockAtSocket(1).toCode();
		String angle = getRequiredTranslatorBlockAtSocket(2).toCode();
		String time = getRequiredTranslatorBlockAtSocket(3).toCode();
		
		StringBuilder ret = new StringBuilder();
		
		if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
			translator.addSetupCommand(String.format("%s.attach(%s);", servoName, pinNumber));
		} else {
			translator.addSetupCommand(String.format("%s.setPeriodHertz(50);", servoName));
			translator.addSetupCommand(String.format("%s.attach(%s, 500, 2400);", servoName, pinNumber));
		}
		
		translator.addSetupCommand(String.format("%s.write(90);", servoName));
		translator.addSetupCommand("delay(100);");

		// 正転
		if ("1".equals(angle)){
			String speed = speedFlg.equals("1") ? "50" : "80";
			ret.append(String.format("%s.write(%s);", servoName, speed));
			ret.append(String.format("delay(%s);", time));
		// 逆転
		} else if ("-1".equals(angle)){
			String speed = speedFlg.equals("1") ? "130" : "100";
			ret.append(String.format("%s.write(%s);", servoName, speed));
			ret.append(String.format("delay(%s);", time));
		// 停止
		} else {
			ret.append(String.format("%s.write(90);", servoName));
			ret.append(String.format("delay(%s);", time));
		}
		
		return ret.toString();
	}
}
