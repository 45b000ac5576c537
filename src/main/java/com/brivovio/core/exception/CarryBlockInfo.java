package com.brivovio.core.exception;

/**
 * An error that names the block it comes from, so that the editor can highlight it.
 */
public interface CarryBlockInfo {

	/**
	 * The same kind of Long id that Translator passes to the workspace to find a block.
	 */
	Long getBlockId();
}
