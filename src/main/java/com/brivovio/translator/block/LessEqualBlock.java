/*
 * Translates a comparison block into an expression of the form left <= right, built from the code
 * of sockets 0 and 1 and wrapped in the block's codePrefix and codeSuffix.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class LessEqualBlock extends TranslatorBlock {

  public LessEqualBlock(final Long blockId, final Translator translator, final String codePrefix, final String codeSuffix, final String label) {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
    String ret = "";

    TranslatorBlock tb = getRequiredTranslatorBlockAtSocket(0);
    ret += tb.toCode();

    ret += " <= ";

    tb = getRequiredTranslatorBlockAtSocket(1);
    ret += tb.toCode();

    // For operands x and 10 the result is codePrefix + "x <= 10" + codeSuffix; the operand code is
    // inserted as given.
    return codePrefix + ret + codeSuffix;
  }
}
