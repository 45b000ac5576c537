// Stand-in for the block library's drawer explorer: shows the drawers and slides one out.
package edu.mit.blocks.codeblockutil;

import java.util.List;

import javax.swing.JComponent;

public interface Explorer {
	JComponent getJComponent();

	void setDrawersCard(List<? extends Canvas> items);

	void selectCanvas(int index);

	void reformView();

	boolean anyCanvasSelected();

	int getSelectedCanvasWidth();

	void addListener(ExplorerListener listener);

	void removeListener(ExplorerListener listener);
}
