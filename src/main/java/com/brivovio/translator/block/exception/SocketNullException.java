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

	/**
	 * Why the block can't be translated, besides an empty socket; its name is the message.
	 */
	public enum SocketErrorType {
		unsupported, passwordlength9Error, emailAddressFormatError, relatedBlocksError
	}
	
	public SocketNullException(Long blockId)
	{
		this.blockId = blockId;
	}

	public SocketNullException(Long blockId, SocketErrorType errorType)
	{
		super(errorType.name());
		this.blockId = blockId;
	}

	@Override
	public Long getBlockId() {
		return blockId;
	}
}
