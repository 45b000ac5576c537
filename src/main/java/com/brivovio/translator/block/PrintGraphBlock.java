/*
 * Emits one call that plots a value on the serial plotter between two limits. Socket 0 gives the
 * upper limit, socket 1 the lower limit and socket 2 the value.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class PrintGraphBlock extends TranslatorBlock {
    public PrintGraphBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
        // get argments
        String upperLimit = getRequiredTranslatorBlockAtSocket(0).toCode();
        String lowerLimit = getRequiredTranslatorBlockAtSocket(1).toCode();
        String displayVal = getRequiredTranslatorBlockAtSocket(2).toCode();

        // 引数をグラフに表示する処理のコマンドを生成
        StringBuilder ret = new StringBuilder();
        // The argument order differs from the socket order: upper "100", lower "0" and value "v"
        // produce scmUtils.serialPlotterPrint(v, 100, 0);. No prefix or suffix is added.
        ret.append(String.format("scmUtils.serialPlotterPrint(%s, %s, %s);",
        		displayVal, upperLimit, lowerLimit));
        return ret.toString();
    }
}
