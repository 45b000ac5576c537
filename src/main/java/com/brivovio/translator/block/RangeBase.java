/*
 * Builds a range parameter string from the code in socket 0, split on "LEN" and prefixed with the
 * fixed tag "RAN3".
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class RangeBase extends TranslatorBlock
{

	public RangeBase(Long blockId, Translator translator, String codePrefix,
			String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

    @Override
    public String toCode() throws SocketNullException,
        SubroutineNotDeclaredException, BlockException{
        String parameter = getRequiredTranslatorBlockAtSocket(0).toCode();
        String[] config = parameter.split("LEN");
        String length;
        // Without "LEN", "5" becomes "RAN3,5". "LEN7" splits into "" and "7" and becomes "RAN37"
        // with no comma. Text before "LEN" wins, so "5LEN7" gives "RAN3,5". Empty input has no
        // second piece, and that index failure becomes SocketNullException for this block.
        try{
            if(!config[0].equals("")){
                length = "," + config[0];
            }else{
                length = config[1];
            }
        }catch (Exception ex){
            throw new SocketNullException(this.blockId);
        }
        return "RAN3" + length;
    }
}
