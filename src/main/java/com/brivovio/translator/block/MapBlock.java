/*
 * Translates a map block into a call to the Arduino map function, reading its five operands from
 * sockets 0 to 4 in argument order.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * map
 * map(value, fromLow, fromHigh, toLow, toHigh)
 */
public class MapBlock extends TranslatorBlock {

  public MapBlock(final Long blockId, final Translator translator, final String codePrefix, final String codeSuffix, final String label) {
    super(blockId, translator, codePrefix, codeSuffix, label);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toCode() throws SocketNullException, SubroutineNotDeclaredException {
    String p1 = getRequiredTranslatorBlockAtSocket(0).toCode(); // value
    String p2 = getRequiredTranslatorBlockAtSocket(1).toCode(); // fromLow
    String p3 = getRequiredTranslatorBlockAtSocket(2).toCode(); // fromHigh
    String p4 = getRequiredTranslatorBlockAtSocket(3).toCode(); // toLow
    String p5 = getRequiredTranslatorBlockAtSocket(4).toCode(); // toHigh

    // For value x, source range 0 to 1023 and target 0 to 100 the output is map(x, 0, 1023, 0,
    // 100); the operand code is inserted as given, not evaluated.
    return String.format("map(%s, %s, %s, %s, %s)", p1, p2, p3, p4, p5);
  }
}
