// Stand-in for the block library's drawer: lists the genera of its blocks; a click on one adds that
// block, with empty sockets, to the workspace.
package edu.mit.blocks.codeblockutil;

import edu.mit.blocks.workspace.Workspace;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DrawerCanvas implements Canvas {
	private final String name;
	private final Color color;
	private final JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
	private final Workspace workspace;

	public DrawerCanvas(String name, Color color, Workspace workspace) {
		this.name = name;
		this.color = color;
		this.workspace = workspace;
	}

	public void addGenus(String genusName, int sockets) {
		JButton button = new JButton(genusName);
		button.setHorizontalAlignment(JButton.LEFT);
		button.addActionListener(e -> workspace.addBlock(genusName, "", sockets));
		panel.add(button);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public JComponent getJComponent() {
		return panel;
	}

	@Override
	public Color getColor() {
		return color;
	}
}
