/*
 * Turns a socket 0 string of the form "SCS<rest>" into "SCAE<rest>". Any text before the first
 * "SCS" makes it throw SocketNullException for this block.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class ScaleE extends TranslatorBlock{

	public ScaleE(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}
	
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException {
		String parameter = getRequiredTranslatorBlockAtSocket(0).toCode();
        // "SCS15" splits into "" and "15" and returns "SCAE15". "b" has no separator, so config[0]
        // is "b" and the check fails. Only the second piece is used, so "SCS1SCS5" returns
        // "SCAE1".
        String[] config = parameter.split("SCS");
        try{
            if(!config[0].equals("")){
                throw new Exception();
            }
        }catch (Exception ex){
            throw new SocketNullException(this.blockId);
        }
        return "SCAE" + config[1];
	}
}
