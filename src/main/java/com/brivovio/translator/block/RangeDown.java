/*
 * Builds a range parameter string from the code in socket 0, split on "LEN" and prefixed with the
 * fixed tag "RAN2".
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class RangeDown extends TranslatorBlock {

	public RangeDown(Long blockId, Translator translator, String codePrefix,
			String codeSuffix, String label) {
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

    @Override
    public String toCode() throws SocketNullException,
        SubroutineNotDeclaredException, BlockException{
        String parameter = getRequiredTranslatorBlockAtSocket(0).toCode();
        String[] config = parameter.split("LEN");
        String length;
        // Without "LEN", "4" becomes "RAN2,4". "LEN9" splits into "" and "9" and becomes "RAN29"
        // with no comma. Text before "LEN" wins, so "4LEN9" gives "RAN2,4". Empty input has no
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
        return "RAN2" + length;
    }

}
