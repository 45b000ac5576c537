// Stand-in for the block library's drawer canvas: a named, coloured component.
package edu.mit.blocks.codeblockutil;

import java.awt.Color;

import javax.swing.JComponent;

public interface Canvas {
	String getName();

	JComponent getJComponent();

	Color getColor();
}
