/*
 * An exception that carries only the id of the block that raised it, returned through getBlockId
 * for CarryBlockInfo; the id is stored unchecked and may be null.
 */
package com.brivovio.translator.block.exception;

import com.brivovio.core.exception.BrivovioException;
import com.brivovio.core.exception.CarryBlockInfo;

public class SubroutineNotDeclaredException extends BrivovioException implements CarryBlockInfo{

	private static final long serialVersionUID = 1L;
	private Long blockId;
	
	public SubroutineNotDeclaredException(Long blockId)
	{
		this.blockId = blockId;
	}

	@Override
	public Long getBlockId() {
		return blockId;
	}

}
