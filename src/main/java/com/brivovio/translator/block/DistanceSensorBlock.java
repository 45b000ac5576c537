/*
 * Translates a distance-sensor block into a call to a C++ helper that times an ultrasonic echo on
 * a trigger/echo pin pair. It registers a setup line that drives the trigger pin LOW, a global
 * timeout and the helper itself. The call is then wrapped in the block's prefix and suffix.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class DistanceSensorBlock extends TranslatorBlock {

	/**
	 * The 10 µs HIGH pulse starts a measurement. pulseIn waits up to distanceTimeOut microseconds
	 * and returns 0 when no echo arrives, which leaves the distance at 0. Integer math at 340 m/s
	 * gives centimetres: 1000 µs → 500 * 340 * 100 / 1000000 = 17.
	 */
	private static final String SBE_GET_DISTANCE_USING_DISTANCE_SENSOR = "float _sbeGetDistanceUsingDistanceSensor(int trigPin, int echoPin) {\n"
		+ "  long distance = 0;\n"
		+ "  long duration = 0;\n"
		+ "  \n"
		+ "  pinMode(trigPin, OUTPUT);\n"
		+ "  pinMode(echoPin, INPUT);\n"
		+ "  \n"
		+ "  digitalWrite(trigPin, LOW);\n"
		+ "  delayMicroseconds(2);\n"
		+ "  digitalWrite(trigPin, HIGH);\n"
		+ "  delayMicroseconds(10);\n"
		+ "  digitalWrite(trigPin, LOW);\n"
		+ "  \n"
		+ "  duration = pulseIn(echoPin, HIGH, distanceTimeOut);\n"
		+ "  if (duration > 0) {\n"
		+ "    distance = duration / 2 * 340 * 100 / 1000000;\n"
		+ "  }\n"
		+ "  return distance;\n"
		+ "}\n";


	public DistanceSensorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException {

		String trigPin = this.getRequiredTranslatorBlockAtSocket(0).toCode();
		// The echo pin is the partner of the trigger pin in the board's pin table.
		String echoPin = PinNumberOfBoardEnum.getSecondPinByFirstPin(this.BOARD_TYPE.getBoardTypeCd(), trigPin);

		/* NOTE: Initialize for distance sensor */
		translator.addSetupCommand(new StringBuilder().append("digitalWrite(").append(trigPin).append(", LOW);\n").toString());

		/* NOTE: Definition definition-command */
		this.translator.addDefinitionCommand("unsigned long distanceTimeOut = 100000;");
		// The helper reads the distanceTimeOut global, which is registered just before it.
		this.translator.addDefinitionCommand(SBE_GET_DISTANCE_USING_DISTANCE_SENSOR);

		String ret = new StringBuilder()
			.append("_sbeGetDistanceUsingDistanceSensor")
			.append("(")
			.append(trigPin)
			.append(" , ")
			.append(echoPin)
			.append(")").toString();

		return new StringBuilder()
			.append(codePrefix)
			.append(ret)
			.append(codeSuffix).toString();
	}

}
