/*
 * Emits a fixed Circuit Playground light show. It registers the library header and the begin()
 * call, then returns statements that clear the pixels, pause, colour the ten pixels and hold for
 * five seconds.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ExGlowBlock extends TranslatorBlock
{

	public ExGlowBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		this.translator.addHeaderFile("Adafruit_CircuitPlayground.h");
		this.translator.addSetupCommand("CircuitPlayground.begin();");
		// Pixels 0 to 4 get their colours as separate red, green and blue values; pixels 5 to 9
		// repeat the same five colours in packed 24-bit form. No socket is read.
		String ret = ""
			+"CircuitPlayground.clearPixels();"
			+"delay(500);"
			+"CircuitPlayground.setPixelColor(0, 255,   0,   0);"
			+"CircuitPlayground.setPixelColor(1, 128, 128,   0);"
			+"CircuitPlayground.setPixelColor(2,   0, 255,   0);"
			+"CircuitPlayground.setPixelColor(3,   0, 128, 128);"
			+"CircuitPlayground.setPixelColor(4,   0,   0, 255);"
			+"CircuitPlayground.setPixelColor(5, 0xFF0000);"
			+"CircuitPlayground.setPixelColor(6, 0x808000);"
			+"CircuitPlayground.setPixelColor(7, 0x00FF00);"
			+"CircuitPlayground.setPixelColor(8, 0x008080);"
			+"CircuitPlayground.setPixelColor(9, 0x0000FF);"
			+"delay(5000);"
			;
		return ret;
	}
}
