package com.brivovio.translator.block.exception;

import com.brivovio.core.exception.CarryBlockInfo;

/**
 * Carries the id of a block that has no translation. Unchecked, so that blocks can translate their
 * sockets without declaring it.
 */
public class BlockException extends RuntimeException implements CarryBlockInfo {

	private static final long serialVersionUID = 1L;
	private Long blockId;

	/**
	 * The message and the block id are stored as given, and neither is checked for null.
	 */
	public BlockException(Long blockId, String message) {
		super(message);
		this.blockId = blockId;
	}

	@Override
	public Long getBlockId() {
		return blockId;
	}
}
