// Stand-in for the block library's scroll pane, with its scroll bar policies.
package edu.mit.blocks.codeblockutil;

import javax.swing.JScrollPane;

/**
 * Vertical bar shows only for VERTICAL_BAR_AS_NEEDED; horizontal hides only for
 * HORIZONTAL_BAR_NEVER.
 */
public abstract class CScrollPane extends JScrollPane {
	private static final long serialVersionUID = 1L;

	public enum ScrollPolicy {
		VERTICAL_BAR_AS_NEEDED, HORIZONTAL_BAR_NEVER
	}

	protected CScrollPane(javax.swing.JComponent view, ScrollPolicy vertical, ScrollPolicy horizontal) {
		super(view, vertical == ScrollPolicy.VERTICAL_BAR_AS_NEEDED ? VERTICAL_SCROLLBAR_AS_NEEDED : VERTICAL_SCROLLBAR_NEVER,
				horizontal == ScrollPolicy.HORIZONTAL_BAR_NEVER ? HORIZONTAL_SCROLLBAR_NEVER : HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
}
