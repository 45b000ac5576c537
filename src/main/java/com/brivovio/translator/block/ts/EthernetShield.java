/*
 * Turns a MAC address string into a byte array definition and the setup line that starts Ethernet
 * through tsNet. It contributes only registrations and returns an empty string for the loop.
 */
package com.brivovio.translator.block.ts;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class EthernetShield extends TranslatorBlock
{

	public EthernetShield(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		String mac = translatorBlock.toCode();
		String ret;
		// Quotes are removed first so a literal such as "00-11-22-33-44-55" splits into bare
		// pairs. Each pair is later prefixed with 0x, giving {0x00, 0x11, 0x22, 0x33, 0x44, 0x55}.
		mac = mac.replace("\"","");
		// MAC may be written with '-' or ':' separators
		String[] macBytes = mac.split("-");
		if (macBytes.length < 6)
			macBytes = mac.split(":");
		mac = "{";
		// If neither separator yields at least six pieces, indexing macBytes throws
		// ArrayIndexOutOfBoundsException. Pieces past the sixth are ignored.
		mac += "0x" + macBytes[0] + ", ";
		mac += "0x" + macBytes[1] + ", ";
		mac += "0x" + macBytes[2] + ", ";
		mac += "0x" + macBytes[3] + ", ";
		mac += "0x" + macBytes[4] + ", ";
		mac += "0x" + macBytes[5] + "";
		mac += "}";
		
		translator.addHeaderFile("TSNetwork.h");
		translator.addDefinitionCommand("TSNetwork tsNet;");
		translator.addDefinitionCommand("byte macAddress[] = " + mac + ";");
		translator.addSetupCommand("tsNet.initEthernet(macAddress);");
		
		ret = "";
		
		return ret;
	}

}
