package com.brivovio.translator.block.exception;

import com.brivovio.core.exception.BrivovioException;
import com.brivovio.core.exception.CarryBlockInfo;

/**
 * Carries the id of the block whose required socket had nothing plugged in, so the error can point
 * back to that block.
 */
public class SocketNullException extends BrivovioException implements CarryBlockInfo{

	private static final long serialVersionUID = 1L;
	private Long blockId;
	
	public SocketNullException(Long blockId)
	{
		this.blockId = blockId;
	}

	@Override
	public Long getBlockId() {
		return blockId;
	}
}
