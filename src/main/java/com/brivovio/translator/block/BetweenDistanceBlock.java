/*
 * Emits a per-block C++ function that computes the great-circle distance between two
 * latitude/longitude points with the haversine formula, and returns a call to it. The math header
 * and the radius and degree-to-radian macros are registered as definitions before the function
 * that uses them.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class BetweenDistanceBlock extends TranslatorBlock
{

	public BetweenDistanceBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix,
		String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		// Socket 0 selects the unit: the value 1 scales the metre result by 0.001 to kilometres,
		// and any other value keeps metres. Sockets 1 to 4 give the latitude and longitude of
		// point A, then of point B, inlined as C++ expressions.
		String unitType = this.getRequiredTranslatorBlockAtSocket(0).toCode();
		String variablesLatA = this.getRequiredTranslatorBlockAtSocket(1).toCode();
		String variablesLonA = this.getRequiredTranslatorBlockAtSocket(2).toCode();
		String variablesLatB = this.getRequiredTranslatorBlockAtSocket(3).toCode();
		String variablesLonB = this.getRequiredTranslatorBlockAtSocket(4).toCode();

		translator.addHeaderFile("math.h");
		this.translator.addDefinitionCommand("#define EARTH_RADIUS 6371000");
		this.translator.addDefinitionCommand("#define TO_RAD(deg) ((deg) * M_PI / 180)");

		// calcA is the haversine of the central angle and calcB is the angle in radians;
		// multiplying by the radius in metres gives, for example, about 111195 m for one degree of
		// latitude.
		StringBuilder twoPointDistance = new StringBuilder();
		// The coordinates are inlined into the function body, so each block has its own function,
		// named by its block id.
		twoPointDistance.append(String.format("float _sbeGetTwoPointDistance_%s() {", blockId))
			.append(String.format("float diffLat = TO_RAD(%s - %s);", variablesLatB, variablesLatA))
			.append(String.format("float diffLon = TO_RAD(%s - %s);", variablesLonB, variablesLonA))
			.append(String.format("float calcA = sin(diffLat / 2) * sin(diffLat / 2) + "
				+ "cos(TO_RAD(%s)) * cos(TO_RAD(%s)) * sin(diffLon / 2) * sin(diffLon / 2);", variablesLatA,
				variablesLatB))
			.append("float calcB = 2 * atan2(sqrt(calcA), sqrt(1 - calcA));")

			.append(String.format("return EARTH_RADIUS * calcB %s;", ((unitType.equals("1")) ? "* 0.001" : "")))
			.append("}");

		this.translator.addDefinitionCommand(twoPointDistance.toString());
		return String.format("_sbeGetTwoPointDistance_%s()", blockId);
	}

}
