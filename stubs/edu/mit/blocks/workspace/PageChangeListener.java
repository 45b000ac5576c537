// Stand-in for the block library's page-change listener.
package edu.mit.blocks.workspace;

public interface PageChangeListener {
	/** Called when the blocks on the page change. */
	void update();
}
