package com.brivovio.ui;

/**
 * The editor window that the IDE's Tools menu opens.
 */
public class BrivoVioToolFrame extends OpenblocksFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * @param standalone true when no IDE hosts the window, so that closing it ends the program
	 */
	public BrivoVioToolFrame(boolean standalone) {
		// Otherwise the JFrame default HIDE_ON_CLOSE applies, so closing only hides the window.
		if (standalone) {
			setDefaultCloseOperation(EXIT_ON_CLOSE);
		}
	}
}
