package com.brivovio.core;

import edu.mit.blocks.renderable.RenderableBlock;
import edu.mit.blocks.workspace.Workspace;

import java.io.File;

import processing.app.Editor;

/**
 * The program's one context: the workspace, the current program's file, and the IDE it runs in.
 */
public class Context {

	private static Context context;

	/**
	 * Created with the context and never replaced, so every caller shares one workspace.
	 */
	private final Workspace workspace = new Workspace();
	private File programFile;
	private boolean inArduino;
	private String arduinoVersionString;
	private Editor editor;

	/**
	 * Synchronized so that concurrent first calls still create a single instance. Every call
	 * returns that same one.
	 */
	public static synchronized Context getContext() {
		if (context == null) {
			context = new Context();
		}
		return context;
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	public void highlightBlock(RenderableBlock block) {
		block.setHighlight(true);
	}

	/**
	 * The file the program was opened from or saved to; null for a new program.
	 */
	public File getProgramFile() {
		return programFile;
	}

	public void setProgramFile(File programFile) {
		this.programFile = programFile;
	}

	/**
	 * A file in the IDE's folder, which is the working directory.
	 */
	public File getArduinoFile(String name) {
		// Example: "lib/version.txt" names that path under the current working directory.
		return new File(name);
	}

	public boolean isInArduino() {
		return inArduino;
	}

	public void setInArduino(boolean inArduino) {
		this.inArduino = inArduino;
	}

	public String getArduinoVersionString() {
		return arduinoVersionString;
	}

	public void setArduinoVersionString(String arduinoVersionString) {
		this.arduinoVersionString = arduinoVersionString;
	}

	public Editor getEditor() {
		return editor;
	}

	public void setEditor(Editor editor) {
		this.editor = editor;
	}
}
