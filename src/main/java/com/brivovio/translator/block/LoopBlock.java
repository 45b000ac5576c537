/*
 * Translates the top-level loop block into the sketch's loop() function and prepares shared
 * translation state first. It emits a version comment, sets the inherited BOARD_TYPE from socket
 * 0, and resets the inherited flags and counters. It then translates each block in the chain that
 * starts at the body socket and concatenates their code. Afterwards it checks that paired blocks
 * appear together and wraps the result in loop() under a header comment.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

import java.util.ResourceBundle;

public class LoopBlock extends TranslatorBlock{



	public LoopBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label) {
		super(blockId, translator);

	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException, BlockException
	{
	  translator.addHeaderFile("SchooMyUtilities.h");
	  translator.addDefinitionCommand("SchooMyUtilities scmUtils = SchooMyUtilities();");

		// One bundle supplies both the version text and the comment labels used below.
		ResourceBundle uiMessageBundle = ResourceBundle.getBundle("com/brivovio/block/brivovio");
		blockEditorVersion = uiMessageBundle.getString("schoomy.ui.version");
		StringBuilder versionString = new StringBuilder();
		versionString.append("/* ----------------------------------------------------------------------------\n");
		versionString.append(String.format("* %s \n", uiMessageBundle.getString("comment.pg.version")));
		versionString.append(String.format("* %s%s \n", uiMessageBundle.getString("comment.pg.version.current"), blockEditorVersion));
		// The running editor version is written as current and the workspace's stored editor
		// version as previous.
		versionString.append(String.format("* %s%s \n", uiMessageBundle.getString("comment.pg.version.previous"), translator.getWorkspace().getEditorVersion()));
		versionString.append("* ---------------------------------------------------------------------------- */\n");
		translator.addDefinitionCommand(versionString.toString());

		TranslatorBlock mainBlock;
		// With a board socket, socket 1 holds the body and socket 0 the board code; an
		// IndexOutOfBoundsException from the lookup means there is no board socket, so socket 0 is
		// read as the body.
		try {
		  mainBlock = this.getTranslatorBlockAtSocket(1);
		  BOARD_TYPE = BoardTypeEnum.getBoardTypeByCd(getRequiredTranslatorBlockAtSocket(0).toCode());
		} catch(IndexOutOfBoundsException ioobex) {
			// ボード選択ソケットが無い場合はSchooMyボードとして扱う
			mainBlock = this.getTranslatorBlockAtSocket(0);
			 BOARD_TYPE = BoardTypeEnum.BOARD_TYPE_SCHOOMY_BOARD;
		}
		// This runs after BOARD_TYPE is chosen so the serial rate matches the board.
		translator.addSetupCommand(String.format("Serial.begin(%s);", BOARD_TYPE.getTransferRate()));

		// These resets must come before the chain is translated: blocks in the chain set these
		// flags, and arithmetic blocks number their helpers from these counters, so the first
		// multiplication helper becomes _sbeMultiplication_1.
		existsWifiConfEmailBlock = false;
		existsSpreadsheetControlApiBlock = false;
		existsWifiConfLineTokenBlock = false;
		existsLineNotificationApiBlock = false;
		// 各ブロックのcounterの数値を1にセット
		GPSSensorBlockCount = 1;
		AdditionBlockCount = 1;
		SubtractionBlockCount = 1;
		MultiplicationBlockCount = 1;
		DivisionBlockCount = 1;
		ModuloBlockCount = 1;
		String ret = "";
		// Blocks are translated in chain order and their code is appended in that order to the
		// loop body.
		while (mainBlock != null)
		{
			ret += mainBlock.toCode();
			mainBlock = mainBlock.nextTranslatorBlock();
		}
		// Wifi Email認証ブロックとスプレッドシート連携ブロックの片方しか無いときはエラー
		if ((!existsWifiConfEmailBlock && existsSpreadsheetControlApiBlock)
		    || (existsWifiConfEmailBlock && !existsSpreadsheetControlApiBlock)) {
		  throw new SocketNullException(blockId, SocketNullException.SocketErrorType.relatedBlocksError);
		}
		// LINE Token認証ブロックとLINE通知ブロックの片方しか無いときはエラー
		if ((!existsWifiConfLineTokenBlock && existsLineNotificationApiBlock)
        || (existsWifiConfLineTokenBlock && !existsLineNotificationApiBlock)) {
        throw new SocketNullException(blockId, SocketNullException.SocketErrorType.relatedBlocksError);
    }

		StringBuilder loopBlockString = new StringBuilder();
		loopBlockString.append("/* ----------------------------------------------------------------------------\n");
		loopBlockString.append(String.format("* %s \n", uiMessageBundle.getString("comment.pg.loop")));
		loopBlockString.append("* ---------------------------------------------------------------------------- */\n");
		loopBlockString.append(String.format("void loop() {\n%s}\n\n", ret));

		return loopBlockString.toString();
	}

}
