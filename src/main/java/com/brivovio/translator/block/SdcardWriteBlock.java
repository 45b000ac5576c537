/*
 * Generates one Arduino SD-card write function per block and returns a call to it. Translation
 * registers the SD headers, the chip-select define and a shared setup function. It then builds a
 * function named after the block id from two inputs: the file-name socket and the chain of data
 * blocks in socket 1. Each data block adds a print, a println or a file reset.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class SdcardWriteBlock extends TranslatorBlock{

	public SdcardWriteBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}
	
	/**
	 * This is emitted as a definition and called from setup, so SD.begin runs before any generated
	 * write function; on failure it only logs over Serial and returns.
	 */
	public static final String SDCARD_SETUP  = 
			"void _sbeSdcardSetup()"
			+ "{"
			+ "if(!SD.begin(CSPIN)) "
			+ "{"
			+ "Serial.println(\"ファイル初期化失敗\");"
			+ "return;"
			+ "}"
			+ "}";

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
		// IoT boards are rejected before any header or definition is registered.
		if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			throw new SocketNullException(this.blockId, SocketNullException.SocketErrorType.unsupported);
		}

		translator.addHeaderFile("SPI.h");
		translator.addHeaderFile("SD.h");
		translator.addDefinitionCommand("#define CSPIN 4");

		String fileNameNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		
		translator.addDefinitionCommand(SDCARD_SETUP);
		translator.addSetupCommand("_sbeSdcardSetup();");

		StringBuilder sdcardWriteString = new StringBuilder();
		// The block id keeps each write block's function name separate.
		String functionName = String.format("_sbeSdcardWrite_%s", blockId);
		sdcardWriteString.append(String.format("void %s() {", functionName));
		// Socket 0 supplies the name stem, so "7" writes to "7.TXT".
		sdcardWriteString.append(String.format("String filename = \"%s.TXT\";", fileNameNumber));
		sdcardWriteString.append("  File myFile = SD.open(filename, FILE_WRITE);");
		sdcardWriteString.append("  delay(10);");
		sdcardWriteString.append("  if (myFile) {");
		
		StringBuilder dataString = new StringBuilder();
		TranslatorBlock sdcardData = this.getRequiredTranslatorBlockAtSocket(1);
		while(sdcardData != null) {
			// Splitting only on the first comma keeps commas inside the data: "true,a,b" gives
			// flag "true" and data "a,b", which is emitted as myFile.println(a,b);.
			String[] sdcardConfig = sdcardData.toCode().split(",", 2);
			
			// A data block whose code has no comma deletes the file and reopens it, so the writes
			// after it go into a fresh file.
			if(sdcardConfig.length != 2) {
				sdcardWriteString.append("SD.remove(filename);");
				sdcardWriteString.append("delay(10);");
				sdcardWriteString.append("myFile = SD.open(filename, FILE_WRITE);");
				sdcardWriteString.append("delay(10);");
			} else {
				String isNewline = sdcardConfig[0];
				String data = sdcardConfig[1];
				dataString.append(data);
				sdcardWriteString.append(String.format("myFile.print%s(%s);", 
											"true".equals(isNewline) ? "ln" : "", 
											data));
			}
			sdcardData = sdcardData.nextTranslatorBlock();
		}
		
		sdcardWriteString.append("    myFile.close();");
		sdcardWriteString.append("    delay(10);");
		sdcardWriteString.append("  } else {");
		sdcardWriteString.append("    Serial.println(\"ファイル書き込み失敗\");");
		sdcardWriteString.append("  }");
		sdcardWriteString.append("}");
		translator.addDefinitionCommand(sdcardWriteString.toString());

		StringBuilder ret = new StringBuilder();
		ret.append(String.format("%s();", functionName));
		
		return ret.toString();
	}
}
