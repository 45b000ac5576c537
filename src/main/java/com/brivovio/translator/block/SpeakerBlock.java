/*
 * Generates tone code for a speaker pin from a chain of note blocks, or code that silences the
 * pin. Each translation first registers #define lines that map note names to values from
 * convertMap. It then walks the socket-2 chain: delay code passes through as is, and note code of
 * the form "name,duration" becomes a timed or sustained tone. Schoomy boards use tone and noTone;
 * other boards drive ledc channel 1 and attach and detach the pin around it.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeakerBlock extends TranslatorBlock
{
	/**
	 * Insertion order is kept, so the defines are emitted in the order the constructor adds them.
	 */
	private Map<String, String> convertMap = new LinkedHashMap<>();
	
	public SpeakerBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
		convertMap.put("F_C2", "131");
		convertMap.put("F_CS2", "139");
		convertMap.put("F_D2", "147");
		convertMap.put("F_DS2", "156");
		convertMap.put("F_E2", "165");
		convertMap.put("F_ES2", "175");
		convertMap.put("F_F2", "175");
		convertMap.put("F_FS2", "185");
		convertMap.put("F_G2", "196");
		convertMap.put("F_GS2", "208");
		convertMap.put("F_A2", "220");
		convertMap.put("F_AS2", "233");
		convertMap.put("F_B2", "247");
		convertMap.put("F_BS2", "262");
		convertMap.put("F_C3", "262");
		convertMap.put("F_CS3", "277");
		convertMap.put("F_D3", "294");
		convertMap.put("F_DS3", "311");
		convertMap.put("F_E3", "330");
		convertMap.put("F_ES3", "349");
		convertMap.put("F_F3", "349");
		convertMap.put("F_FS3", "370");
		convertMap.put("F_G3", "392");
		convertMap.put("F_GS3", "415");
		convertMap.put("F_A3", "440");
		convertMap.put("F_AS3", "466");
		convertMap.put("F_B3", "494");
		convertMap.put("F_BS3", "523");
		convertMap.put("F_C4", "523");
		convertMap.put("F_CS4", "554");
		convertMap.put("F_D4", "587");
		convertMap.put("F_DS4", "622");
		convertMap.put("F_E4", "659");
		convertMap.put("F_ES4", "698");
		convertMap.put("F_F4", "698");
		convertMap.put("F_FS4", "740");
		convertMap.put("F_G4", "784");
		convertMap.put("F_GS4", "831");
		convertMap.put("F_A4", "880");
		convertMap.put("F_AS4", "932");
		convertMap.put("F_B4", "988");
		convertMap.put("F_BS4", "1047");
		convertMap.put("F_C5", "1047");
		convertMap.put("F_CS5", "1109");
		convertMap.put("F_D5", "1175");
		convertMap.put("F_DS5", "1245");
		convertMap.put("F_E5", "1319");
		convertMap.put("F_ES5", "1397");
		convertMap.put("F_F5", "1397");
		convertMap.put("F_FS5", "1480");
		convertMap.put("F_G5", "1568");
		convertMap.put("F_GS5", "1661");
		convertMap.put("F_A5", "1760");
		convertMap.put("F_AS5", "1865");
		convertMap.put("F_B5", "1976");
		convertMap.put("F_BS5", "2093");
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		// The defines are registered on each call, before any socket is translated.
		createDefineOfScale();
		
		String pinNumber = getRequiredTranslatorBlockAtSocket(0).toCode();
		String soundFlg = getRequiredTranslatorBlockAtSocket(1).toCode();
		
		String ret = "";
		
		// 音をつける
		if(soundFlg != null && "true".equals(soundFlg)) {
			// 演奏音を回す
			TranslatorBlock soundConfigBlock = getRequiredTranslatorBlockAtSocket(2);
			while(soundConfigBlock != null) {
				// Child code containing "delay" is appended verbatim, so rest blocks can sit
				// between notes in the chain.
				if(soundConfigBlock.toCode().contains("delay")) {
					ret += soundConfigBlock.toCode();
					soundConfigBlock = soundConfigBlock.nextTranslatorBlock();
					continue;
				}
				String[] soundConfig = soundConfigBlock.toCode().split(",");

				// The scale blocks mark their note with "SCA" (e.g. "SCAA3"); the note names the define.
				String scale = soundConfig[0].replaceFirst("^SCA", "");
				if(scale.contains("delay")) {
					if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
						ret += scale;
					} else {
						ret += String.format("ledcWriteTone(1,F_%s);", scale);
						ret += String.format("delay(%s);", scale);
					}
					continue;
				}
				
				// The tone duration and the following delay come from the same field. For example,
				// "SCAA3,500" on pin 8 of a Schoomy board gives tone(8, F_A3,
				// 500);delay(500);noTone(8);.
				String duration = soundConfig[1];
				String delay = soundConfig[1];
				// A duration of "0" leaves the note sounding: the tone starts with no delay and no
				// stop, until a later block silences the pin.
				if(!"0".equals(delay)) {
					if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
						ret += String.format("tone(%s, F_%s, %s);", pinNumber, scale, duration);
						ret += String.format("delay(%s);", delay);
						ret += String.format("noTone(%s);", pinNumber);
					} else {
						// On non-Schoomy boards, the pin is attached to ledc channel 1 before each
						// timed note and detached after its delay.
						ret += String.format("ledcAttachPin(%s,1);", pinNumber);
						ret += String.format("ledcWriteTone(1,F_%s);", scale);
						ret += String.format("delay(%s);", delay);
						ret += String.format("ledcDetachPin(%s);", pinNumber);
					}					
				// 音を鳴らしたままにする
				} else {
					if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
						ret += String.format("tone(%s, F_%s);", pinNumber, scale);
					} else {
						ret += String.format("ledcAttachPin(%s,1);", pinNumber);
						ret += String.format("ledcWriteTone(1,F_%s);", scale);
					}
				}
				soundConfigBlock = soundConfigBlock.nextTranslatorBlock();
			}
		// 音を消す
		} else {
			// With sound off, Schoomy boards call noTone, while other boards detach the pin with
			// ledcDetachPin.
			if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
				ret += String.format("noTone(%s);", pinNumber);
			} else {
				ret += String.format("ledcDetachPin(%s);", pinNumber);
			}
		}

		return ret;
	}
	
	/**
	 * Adds a legend comment and one #define per convertMap entry, for example "#define F_A3 440".
	 */
	private void createDefineOfScale() {
		translator.addDefinitionCommand("/* C:ド, D:レ, E:ミ, F:ファ, G:ソ, A:ラ, B:シ, S:#, 2-5:音域 */");
		for(Map.Entry<String, String> entry : convertMap.entrySet()) {
			translator.addDefinitionCommand(String.format("#define %s %s", entry.getKey(), entry.getValue()));
		}
	}
}
