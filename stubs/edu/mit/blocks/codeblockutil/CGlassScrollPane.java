// Stand-in for the block library's see-through scroll pane: a plain one with a scroll bar of the
// given width and colour.
package edu.mit.blocks.codeblockutil;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;

public class CGlassScrollPane extends CScrollPane {
	private static final long serialVersionUID = 1L;

	public CGlassScrollPane(JComponent view, ScrollPolicy vertical, ScrollPolicy horizontal, int thumbWidth, Color thumbColor, Color trackColor) {
		super(view, vertical, horizontal);
		setOpaque(false);
		getViewport().setOpaque(false);
		setBorder(null);
		getVerticalScrollBar().setPreferredSize(new Dimension(thumbWidth, 0));
		getVerticalScrollBar().setBackground(thumbColor);
	}
}
