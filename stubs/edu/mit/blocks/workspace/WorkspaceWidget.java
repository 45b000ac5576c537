// Stand-in for the block library's workspace widget: a component laid over the workspace that may
// hold blocks.
package edu.mit.blocks.workspace;

import edu.mit.blocks.renderable.RenderableBlock;

import java.util.Collection;

import javax.swing.JComponent;

public interface WorkspaceWidget {
	Iterable<RenderableBlock> getBlocks();

	void addBlock(RenderableBlock block);

	void addBlocks(Collection<RenderableBlock> blocks);

	void removeBlock(RenderableBlock block);

	void blockDropped(RenderableBlock block);

	void blockDragged(RenderableBlock block);

	void blockEntered(RenderableBlock block);

	void blockExited(RenderableBlock block);

	JComponent getJComponent();

	/** Called when the workspace changes size, so the widget can place itself. */
	void workspaceResized();
}
