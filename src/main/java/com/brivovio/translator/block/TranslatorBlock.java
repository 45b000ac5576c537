package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

/**
 * The translation of one block of the program into Arduino code. Each genus has its own subclass,
 * made by the Translator with the genus's code prefix and suffix and the block's label.
 */
public abstract class TranslatorBlock extends BlockManager {

	/**
	 * Shared by the blocks of a translation: the loop sets the board before its blocks are translated.
	 */
	public static BoardTypeEnum BOARD_TYPE = BoardTypeEnum.BOARD_TYPE_SCHOOMY_BOARD;
	public static String blockEditorVersion;

	/**
	 * Numbers for the helper functions of each kind of block; the loop sets them back to 1.
	 */
	public static int GPSSensorBlockCount = 1;
	/**
	 * These counters are static, so they are shared by every block in one translation and keep
	 * counting until the loop resets them.
	 */
	public static int AdditionBlockCount = 1;
	public static int SubtractionBlockCount = 1;
	public static int MultiplicationBlockCount = 1;
	public static int DivisionBlockCount = 1;
	public static int ModuloBlockCount = 1;

	protected Long blockId;
	protected Translator translator;
	/**
	 * The empty defaults keep prefix + code + suffix free of "null" when the short constructor is
	 * used.
	 */
	protected String codePrefix = "";
	protected String codeSuffix = "";
	protected String label = "";

	protected TranslatorBlock(Long blockId, Translator translator) {
		this.blockId = blockId;
		this.translator = translator;
	}

	protected TranslatorBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		this(blockId, translator);
		this.codePrefix = codePrefix;
		this.codeSuffix = codeSuffix;
		this.label = label;
	}

	/**
	 * Besides returning this block's code, implementations may add headers, definitions and setup
	 * commands to the translator.
	 */
	public abstract String toCode() throws SocketNullException, SubroutineNotDeclaredException;

	/**
	 * The block in socket i, or null when the socket is empty; a socket the block lacks throws
	 * IndexOutOfBoundsException.
	 */
	protected TranslatorBlock getTranslatorBlockAtSocket(int i) {
		// The workspace block is looked up by id on every call, so the socket's current contents
		// are always used.
		return translator.getTranslatorBlock(translator.getWorkspace().getBlock(blockId).getSocketBlockID(i));
	}

	protected TranslatorBlock getRequiredTranslatorBlockAtSocket(int i) throws SocketNullException {
		TranslatorBlock translatorBlock = getTranslatorBlockAtSocket(i);
		if (translatorBlock == null) {
			// Only the block id is passed, which reports the plain missing-socket error, unlike
			// the "unsupported" error type.
			throw new SocketNullException(blockId);
		}
		return translatorBlock;
	}

	/**
	 * The block after this one, or null at the end of the chain.
	 */
	public TranslatorBlock nextTranslatorBlock() {
		// Callers walk a chain by calling this until it returns null.
		return translator.getTranslatorBlock(translator.getWorkspace().getBlock(blockId).getAfterBlockID());
	}

	protected Translator getTranslator() {
		return translator;
	}
}
