package com.welrevel.gui.component;

import com.brivovio.core.Context;
import com.brivovio.core.exception.CarryBlockInfo;
import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

import edu.mit.blocks.codeblocks.Block;
import edu.mit.blocks.renderable.RenderableBlock;
import edu.mit.blocks.workspace.PageChangeListener;
import edu.mit.blocks.workspace.WorkspaceWidget;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This widget holds no blocks: it reports an empty list and ignores all add, drop and drag
 * callbacks.
 */
public class QuickAccessToolbar extends JPanel
	implements WorkspaceWidget, PageChangeListener
{

	private final Context context;

	private String tranlateBlock()
	{
		Set<RenderableBlock> blocks = new HashSet<RenderableBlock>();

		// Collect the top-level loop blocks; exactly one is expected
		for (RenderableBlock block : context.getWorkspace().getRenderableBlocks()) {
			Block baseBlock = block.getBlock();
			// A block counts only if it is a "loop" with no plug and nothing before it, that is, a
			// root block.
			if (baseBlock.getGenusName().equals("loop")
				&&  !baseBlock.hasPlug()
				&&  Block.NULL.equals(baseBlock.getBeforeBlockID())) {
				blocks.add(block);
			}
		}
		// No top-level loop means nothing to translate; several are all highlighted and nothing is
		// returned.
		if (blocks.size() < 1) return null;
		if (blocks.size() > 1) {
			for (RenderableBlock block : blocks)
				context.highlightBlock(block);
			return null;
		}
		
		boolean success = true;
		Translator translator = new Translator(context.getWorkspace());
		StringBuilder code = new StringBuilder();
		try {
			for (RenderableBlock block : blocks) {
				translator.setRootBlockName("loop");
				code.append(translator.translate(block.getBlock().getBlockID()));
			}
			translator.beforeGenerateHeader();
		} catch (SocketNullException | BlockException | SubroutineNotDeclaredException e) {
			e.printStackTrace();
			success = false;
			// Every caught exception is cast to CarryBlockInfo to get the failing block's id, so
			// any exception type added to this catch must implement it.
			Long crashedblockId = ((CarryBlockInfo) e).getBlockId();
			// Highlight the block
			for (RenderableBlock block : context.getWorkspace().getRenderableBlocks())
				if (block.getBlock().getBlockID().equals(crashedblockId)) {
					context.highlightBlock(block);
					break;
				}
		}

		// Partial code is discarded, so callers get either the full translation or null.
		if (success) return code.toString();

		return null;
	}




	@Override
	public Iterable<RenderableBlock> getBlocks()
	{
		return new ArrayList<RenderableBlock>();
	}


	@Override
	public void addBlock(RenderableBlock block) {}


	@Override
	public void removeBlock(RenderableBlock block) {}


	@Override
	public void blockDropped(RenderableBlock block) {}


	@Override
	public void blockDragged(RenderableBlock block) {}


	@Override
	public void blockEntered(RenderableBlock block) {}


	@Override
	public void blockExited(RenderableBlock block) {}


	@Override
	public void addBlocks(Collection<RenderableBlock> blocks) {}


	@Override
	public JComponent getJComponent()
	{
		return this;
	}


	@Override
	public void update()
	{
		repaint();
	}

	@Override
	public void workspaceResized()
	{
		// Before the toolbar is added to a parent there is no height to measure. With a parent 800
		// high, y is 672 and the bottom edge is at 736.
		if (getParent() != null) {
			// Keep the toolbar at a fixed offset above the bottom of the parent
			this.setBounds(384, getParent().getHeight() - 128, 1024, 64);
		}
	}
}
