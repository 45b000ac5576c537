/*
 * Emits one setRGB statement for the backlight of an rgb_lcd object begun with 16 and 2. Red,
 * green and blue come from sockets 0 to 2.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class LCD_I2C_RGB_Backlight extends TranslatorBlock
{

	public LCD_I2C_RGB_Backlight(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		
	    String ret;
		TranslatorBlock translatorBlock;
		
		// Registration happens before the sockets are read. A missing colour socket therefore
		// throws after the header, object and setup line are already added.
		translator.addHeaderFile("rgb_lcd.h");
		translator.addDefinitionCommand("rgb_lcd rgbLcd;");
		translator.addSetupCommand("rgbLcd.begin(16,2);");
		
		translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String red = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(1);
		String green = translatorBlock.toCode();
		translatorBlock = getRequiredTranslatorBlockAtSocket(2);
		String blue = translatorBlock.toCode();
		
		// constrain clamps each channel at run time; for example, 300 becomes 255 and -5 becomes
		// 0.
		ret = "rgbLcd.setRGB(constrain("+red+",0,255),constrain("+green+",0,255),constrain("+blue+",0,255));";
		
		return ret;
	}

}
