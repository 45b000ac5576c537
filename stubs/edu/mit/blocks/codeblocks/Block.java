// Stand-in for the block library's block: its id, genus, label, the blocks in its sockets and the
// block after it.
package edu.mit.blocks.codeblocks;

import java.util.List;

public class Block {
	/** The id of no block: an empty socket, or nothing before or after. */
	public static final Long NULL = Long.valueOf(-1);

	private final Long blockID;
	private final String genusName;
	private final String label;
	private final List<Long> socketBlockIDs;
	private final Long afterBlockID;
	private Long beforeBlockID = NULL;
	private boolean plugged;

	public Block(Long blockID, String genusName, String label, List<Long> socketBlockIDs, Long afterBlockID) {
		this.blockID = blockID;
		this.genusName = genusName;
		this.label = label;
		this.socketBlockIDs = socketBlockIDs;
		this.afterBlockID = afterBlockID;
	}

	public Long getBlockID() {
		return blockID;
	}

	public String getGenusName() {
		return genusName;
	}

	public String getBlockLabel() {
		return label;
	}

	public int getNumSockets() {
		return socketBlockIDs.size();
	}

	/**
	 * The id of the block in socket i, NULL when it is empty; a socket the block lacks throws
	 * IndexOutOfBoundsException.
	 */
	public Long getSocketBlockID(int i) {
		return socketBlockIDs.get(i);
	}

	public Long getAfterBlockID() {
		return afterBlockID;
	}

	public Long getBeforeBlockID() {
		return beforeBlockID;
	}

	/**
	 * True when the block sits in another block's socket.
	 */
	public boolean hasPlug() {
		return plugged;
	}

	public void link(Long beforeBlockID, boolean plugged) {
		this.beforeBlockID = beforeBlockID;
		this.plugged = plugged;
	}
}
