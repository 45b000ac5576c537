package com.brivovio.translator;

import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;
import com.welrevel.util.XmlUtil;

import edu.mit.blocks.codeblocks.Block;
import edu.mit.blocks.workspace.Workspace;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Translates a program of the workspace into one Arduino sketch. The blocks add header files,
 * definitions and setup commands, each once, in the order first added.
 */
public class Translator {

	/** The drawers of the editor, each genus of a drawer with its translation; read once. */
	private static final String BLOCK_DATA = "/com/brivovio/block/drawers.xml";
	/**
	 * Parsed in the static initializer. If the resource is missing or cannot be parsed, the class
	 * fails to initialize, and every later use of Translator fails too.
	 */
	private static final Document BLOCK_DOCUMENT;

	/** genus name -> block class (in com.brivovio.translator.block), code prefix and suffix */
	private static final Map<String, String[]> GENERA = new HashMap<String, String[]>();

	static {
		try {
			BLOCK_DOCUMENT = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Translator.class.getResourceAsStream(BLOCK_DATA));
		} catch (Exception e) {
			throw new IllegalStateException("Can not read " + BLOCK_DATA, e);
		}
		NodeList genera = getBlockData("genus");
		for (int i = 0; i < genera.getLength(); i++) {
			Node genus = genera.item(i);
			// A genus name seen twice keeps the later entry. The class is stored as a simple name
			// and resolved in getTranslatorBlock.
			GENERA.put(XmlUtil.getStringFromNode(genus, "name"), new String[] { XmlUtil.getStringFromNode(genus, "class"),
					XmlUtil.getStringFromNode(genus, "prefix", true), XmlUtil.getStringFromNode(genus, "suffix", true) });
		}
	}

	/**
	 * The elements of the block data with that name: "drawer" or "genus".
	 */
	public static NodeList getBlockData(String tagName) {
		return BLOCK_DOCUMENT.getElementsByTagName(tagName);
	}

	private final Workspace workspace;
	private final Set<String> headerFiles = new LinkedHashSet<String>();
	/**
	 * Only identical text collapses. Two blocks adding the same definition string emit it once,
	 * while strings that differ by one space both stay.
	 */
	private final Set<String> definitions = new LinkedHashSet<String>();
	private final Set<String> setupCommands = new LinkedHashSet<String>();
	/**
	 * STMduino and 51duino init functions share this set and are written after the setup commands.
	 */
	private final Set<String> initFunctions = new LinkedHashSet<String>();
	private String rootBlockName = "";
	/**
	 * Set by getDefinition() and never reset. After one root asks for it, every later translate()
	 * on this object returns the root code alone.
	 */
	private boolean wholeSketch;

	public Translator(Workspace workspace) {
		this.workspace = workspace;
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	/**
	 * Names the program's kind by its root: "stmduino_loop" and "51duino_loop" name programs for
	 * those boards, any other name an Arduino program.
	 */
	public void setRootBlockName(String rootBlockName) {
		this.rootBlockName = rootBlockName;
	}

	public boolean isSTMduinoProgram() {
		return "stmduino_loop".equals(rootBlockName);
	}

	public boolean is51duinoProgram() {
		return "51duino_loop".equals(rootBlockName);
	}

	/**
	 * Translates the program under the root block into a whole sketch: the headers, the
	 * definitions, setup() with the setup commands and the board's init functions, then the
	 * root's code. A root that writes the whole sketch itself takes the definitions through
	 * getDefinition() and getNewDef().
	 */
	public String translate(Long rootBlockId) throws SocketNullException, SubroutineNotDeclaredException {
		// The root is translated first so that every block has added its headers, definitions and
		// setup commands before the sketch is built around it. rootBlockId must name a block in
		// the workspace.
		String rootCode = getTranslatorBlock(rootBlockId).toCode();
		if (wholeSketch) {
			return rootCode;
		}
		StringBuilder sketch = new StringBuilder(includes()).append('\n').append(getNewDef()).append("\nvoid setup() {\n");
		for (String command : setupCommands) {
			sketch.append(command).append('\n');
		}
		for (String function : initFunctions) {
			sketch.append(function).append('\n');
		}
		return sketch.append("}\n\n").append(rootCode).toString();
	}

	/**
	 * Called once the roots are translated; translate() has already written each sketch's header,
	 * so nothing is left to prepare.
	 */
	public void beforeGenerateHeader() {
	}

	/**
	 * The block with this id, translated by the class of its genus; null for no block.
	 */
	public TranslatorBlock getTranslatorBlock(Long blockId) {
		Block block = workspace.getBlock(blockId);
		if (block == null) {
			return null;
		}
		String[] genus = GENERA.get(block.getGenusName());
		if (genus == null) {
			throw new BlockException(blockId, "No translation for the genus " + block.getGenusName());
		}
		try {
			// The class must be public in com.brivovio.translator.block and have a public (Long,
			// Translator, String, String, String) constructor. An exception thrown by that
			// constructor also ends up as a BlockException.
			return (TranslatorBlock) Class.forName("com.brivovio.translator.block." + genus[0])
					.getConstructor(Long.class, Translator.class, String.class, String.class, String.class)
					.newInstance(blockId, this, genus[1], genus[2], block.getBlockLabel());
		} catch (ReflectiveOperationException e) {
			throw new BlockException(blockId, e.toString());
		}
	}

	public void addHeaderFile(String headerFile) {
		headerFiles.add(headerFile);
	}

	public void add51duinoHeaderFile(String headerFile) {
		headerFiles.add(headerFile);
	}

	public void addDefinitionCommand(String command) {
		definitions.add(command);
	}

	/**
	 * Removes only an exactly equal string. Removing one that was never added changes nothing.
	 */
	public void removeDefinitionCommand(String command) {
		definitions.remove(command);
	}

	public void addSetupCommand(String command) {
		setupCommands.add(command);
	}

	public void addSTMduinoInitFunction(String function) {
		initFunctions.add(function);
	}

	public void add51duinoInitFunction(String function) {
		initFunctions.add(function);
	}

	/**
	 * The #include lines of the header files, for a root that writes the whole sketch itself.
	 */
	public String getDefinition() {
		wholeSketch = true;
		return includes();
	}

	private String includes() {
		StringBuilder includes = new StringBuilder();
		for (String headerFile : headerFiles) {
			// Example: "math.h" gives "#include <math.h>".
			includes.append("#include <").append(headerFile).append(">\n");
		}
		return includes.toString();
	}

	/**
	 * The definitions, one a line.
	 */
	public String getNewDef() {
		StringBuilder lines = new StringBuilder();
		for (String definition : definitions) {
			lines.append(definition).append('\n');
		}
		return lines.toString();
	}
}
