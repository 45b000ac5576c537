package com.brivovio.translator;

import edu.mit.blocks.workspace.Workspace;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: writes a block program in the workspace's file format and loads it.
 */
public class Program {
	/**
	 * Parallel lists: the block with id n sits at index n - 1 in both.
	 */
	private final List<String[]> blocks = new ArrayList<String[]>();
	private final List<Long> nexts = new ArrayList<Long>();

	/** Adds a block with these blocks in its sockets (null for an empty socket); returns its id. */
	public Long block(String genus, String label, Long... sockets) {
		StringBuilder xml = new StringBuilder();
		for (Long socket : sockets) {
			xml.append(socket == null ? "<socket/>" : "<socket block=\"" + socket + "\"/>");
		}
		// The label is escaped for an XML attribute, with & first so the entities added after it
		// are not escaped again; genus is written as given.
		blocks.add(new String[] { genus, label.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"), xml.toString() });
		nexts.add(null);
		// Ids start at 1 and follow insertion order, so a test can predict them.
		return Long.valueOf(blocks.size());
	}

	public Long value(String genus, String label) {
		return block(genus, label);
	}

	/** Links the blocks one after the other; returns the first. */
	public Long chain(Long... ids) {
		for (int i = 0; i + 1 < ids.length; i++) {
			// Ids must come from block(); one id links nothing, and an empty call fails on ids[0].
			nexts.set(ids[i].intValue() - 1, ids[i + 1]);
		}
		return ids[0];
	}

	public File write(String version) throws IOException {
		StringBuilder xml = new StringBuilder("<program version=\"" + version + "\">");
		for (int i = 0; i < blocks.size(); i++) {
			String[] block = blocks.get(i);
			xml.append(String.format("<block id=\"%d\" genus=\"%s\" label=\"%s\"%s>%s</block>", i + 1, block[0], block[1],
					nexts.get(i) == null ? "" : " next=\"" + nexts.get(i) + "\"", block[2]));
		}
		File file = File.createTempFile("program", ".xml");
		// Each write makes a new temporary file, removed when the JVM exits.
		file.deleteOnExit();
		Files.write(file.toPath(), xml.append("</program>").toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	public Workspace load() throws IOException {
		Workspace workspace = new Workspace();
		// This version string is what the sketch header reports as the editor version.
		workspace.load(write("0.9"));
		return workspace;
	}

	/** Translates the program under the root as the toolbar does. */
	public String translate(String rootName, Long root) throws Exception {
		Translator translator = new Translator(load());
		translator.setRootBlockName(rootName);
		return translator.translate(root);
	}
}
