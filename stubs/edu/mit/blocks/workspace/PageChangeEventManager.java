// Stand-in for the block library's page-change events: tells each listener when the blocks change.
package edu.mit.blocks.workspace;

import java.util.ArrayList;
import java.util.List;

public class PageChangeEventManager {
	private static final List<PageChangeListener> listeners = new ArrayList<PageChangeListener>();

	public static void addPageChangeListener(PageChangeListener listener) {
		listeners.add(listener);
	}

	public static void notifyListeners() {
		for (PageChangeListener listener : listeners) {
			listener.update();
		}
	}
}
