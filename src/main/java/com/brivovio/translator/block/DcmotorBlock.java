/*
 * Translates a DC-motor block into digitalWrite statements on a pair of pins, and configures both
 * pins as outputs in setup. The second pin is looked up from the first through the board's pin
 * table, and the rotation socket decides which pin goes HIGH.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class DcmotorBlock extends TranslatorBlock
{

	public DcmotorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{

		String pinNumberForward = this.getRequiredTranslatorBlockAtSocket(0).toCode();
		// The second pin is the entry whose second pin is the given one in the board's pin table.
		String pinNumberReverse = PinNumberOfBoardEnum.getFirstPinBySecondPin(this.BOARD_TYPE.getBoardTypeCd(), pinNumberForward);

		this.translator.addSetupCommand(String.format("pinMode(%s, OUTPUT);", pinNumberForward));
		this.translator.addSetupCommand(String.format("pinMode(%s, OUTPUT);", pinNumberReverse));

		String rotation = this.getRequiredTranslatorBlockAtSocket(1).toCode();
		StringBuilder ret = new StringBuilder();
		// Rotation 1 drives the forward pin LOW and the reverse pin HIGH, and -1 does the
		// opposite; any other value, such as 0, drives both HIGH.
		if ("1".equals(rotation)) {
			ret.append(String.format("digitalWrite(%s, LOW);", pinNumberForward));
			ret.append(String.format("digitalWrite(%s, HIGH);", pinNumberReverse));
		} else if ("-1".equals(rotation)) {
			ret.append(String.format("digitalWrite(%s, HIGH);", pinNumberForward));
			ret.append(String.format("digitalWrite(%s, LOW);", pinNumberReverse));
		} else {
			ret.append(String.format("digitalWrite(%s, HIGH);", pinNumberForward));
			ret.append(String.format("digitalWrite(%s, HIGH);", pinNumberReverse));
		}

		return ret.toString();
	}

}
