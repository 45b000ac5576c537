// Stand-in for the block library's drawn block: a plain label with the block's genus and label.
package edu.mit.blocks.renderable;

import edu.mit.blocks.codeblocks.Block;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class RenderableBlock extends JLabel {
	private static final long serialVersionUID = 1L;
	private final Block block;

	public RenderableBlock(Block block, int depth) {
		super(block.getGenusName() + (block.getBlockLabel().isEmpty() ? "" : " " + block.getBlockLabel()));
		this.block = block;
		setBorder(BorderFactory.createEmptyBorder(2, 24 * depth, 2, 4));
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * Marks the block, as a failing block is marked.
	 */
	public void setHighlight(boolean highlight) {
		setOpaque(highlight);
		setBackground(highlight ? Color.YELLOW : null);
		repaint();
	}

	public boolean isHighlighted() {
		return isOpaque();
	}
}
