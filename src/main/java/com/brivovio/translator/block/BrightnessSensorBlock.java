/*
 * Translates a brightness block into a call to the registered _sbeGetLux helper, which converts an
 * analog reading on the socket-0 pin.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class BrightnessSensorBlock extends TranslatorBlock
{
	public static final String SBE_GET_LUX = "float _sbeGetLux(int pinNumber, int vol, float res) {\n"
		+ "  pinMode(pinNumber, INPUT);\n"
		+ "  float cds_ad = analogRead(pinNumber);\n"
		+ "  float cds_v = cds_ad * res / vol;\n"
        + "  return 10000 * cds_v / (res - cds_v) / 1000;\n"
        + "}\n\n";

	public BrightnessSensorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}
	
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		
		TranslatorBlock translatorBlock = this.getRequiredTranslatorBlockAtSocket(0);
		this.translator.addDefinitionCommand(SBE_GET_LUX);

		String voltage;
		String resolution;
		// voltage holds the ADC full-scale count and resolution the reference voltage, matching
		// the helper's cds_ad * res / vol. On a Schoomy board a reading of 512 gives 512 * 5.0 /
		// 1024 = 2.5 V, then 10000 * 2.5 / (5.0 - 2.5) / 1000 = 10.
		if (BoardTypeEnum.isSchoomyBoard(this.BOARD_TYPE)) {
			voltage = "1024";
			resolution = "5.0";
		} else {
			voltage = "4096";
			resolution = "3.3";
		}
		
		return String.format("_sbeGetLux(%s, %s, %s)", translatorBlock.toCode(), voltage, resolution);
	}

}
