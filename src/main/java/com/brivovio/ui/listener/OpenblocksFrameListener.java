package com.brivovio.ui.listener;

/**
 * Hears what the editor window did with its program.
 */
public interface OpenblocksFrameListener {

	/**
	 * Called after a save to the file already set.
	 */
	void didSave();

	void didLoad();

	void didSaveAs();

	void didNew();

	/** Receives the sketch translated from the program. */
	void didGenerate(String generatedCode);
}
