/*
 * Pins down, through plain assertions, the input checks and message lookup of BlockManager and the
 * code lookups of three constant enums. Only the first test uses the shared manager; the others
 * call static enum lookups directly, so the tests share no changing state and can run in any
 * order.
 */
package com.brivovio.translator.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.constant.NumberTypeEnum;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;

import org.junit.Test;

/**
 * The checks and lookups that the blocks rest on.
 */
public class BlockManagerTest {

	/**
	 * Used only by inputChecks; the enum tests below call static methods and never touch it.
	 */
	private final BlockManager manager = new BlockManager();

	@Test
	public void inputChecks() {
		assertTrue(manager.validateStrZen("日本語"));
		assertFalse(manager.validateStrZen("日本a"));
		// Half-width katakana is expected to fail the full-width check, just as the string mixed
		// with an ASCII letter does.
		assertFalse(manager.validateStrZen("ｱｲ"));
		assertTrue(manager.validateStrLen("12345678", 8));
		// The length must match exactly: seven characters against 8 fails, and an empty or null
		// string fails even against 0.
		assertFalse(manager.validateStrLen("1234567", 8));
		assertFalse(manager.validateStrLen("", 0));
		assertFalse(manager.validateStrLen(null, 0));
		assertTrue(manager.validateEmailAddress("me@example.com"));
		assertFalse(manager.validateEmailAddress("me@"));
		assertEquals("Data sent", manager.getMessage("device.comment.wifi.sta.send"));
	}

	@Test
	public void boardTypesFallBackToTheSchooMyBoard() {
		assertEquals(BoardTypeEnum.BOARD_TYPE_IOT_BOARD, BoardTypeEnum.getBoardTypeByCd("1"));
		// A code with no matching board, such as "7", is expected to resolve to the SchooMy board
		// rather than null, and "0" does too.
		assertEquals(BoardTypeEnum.BOARD_TYPE_SCHOOMY_BOARD, BoardTypeEnum.getBoardTypeByCd("7"));
		assertTrue(BoardTypeEnum.isSchoomyBoard(BoardTypeEnum.getBoardTypeByCd("0")));
		// The board predicates accept null and answer false rather than throwing.
		assertFalse(BoardTypeEnum.isIotBoard(null));
	}

	@Test
	public void wholeNumbersAreIntegersAndTheRestDecimals() {
		// "3.0" counts as whole, so the type follows the value and not a decimal point in the
		// text; text that is no number at all falls to DECIMAL.
		assertEquals(NumberTypeEnum.INTEGER, NumberTypeEnum.getType("3.0"));
		assertEquals(NumberTypeEnum.DECIMAL, NumberTypeEnum.getType("2.5"));
		assertEquals(NumberTypeEnum.DECIMAL, NumberTypeEnum.getType("sensor"));
		assertEquals("long", NumberTypeEnum.INTEGER.getUsedTypeOnBoard());
	}

	@Test
	public void connectorPinsAreFoundByTheirBoard() {
		assertEquals(PinNumberOfBoardEnum.IOT_BOARD_UPPER_LEFT, PinNumberOfBoardEnum.getPinNumberByFirstPin("1", "17"));
		// A first pin gives a second pin only on the board whose code matches: "17" pairs with
		// "33" on board "1" but with nothing on board "0".
		assertEquals("33", PinNumberOfBoardEnum.getSecondPinByFirstPin("1", "17"));
		assertNull(PinNumberOfBoardEnum.getSecondPinByFirstPin("0", "17"));
		// The reverse lookup goes from second pin to first, and a second pin in no pair of board
		// "0" gives null.
		assertEquals("9", PinNumberOfBoardEnum.getFirstPinBySecondPin("0", "10"));
		assertNull(PinNumberOfBoardEnum.getFirstPinBySecondPin("0", "18"));
	}
}
