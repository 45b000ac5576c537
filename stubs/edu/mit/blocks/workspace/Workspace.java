// Stand-in for the block library's workspace: holds the blocks of one program, reads and writes
// them as XML, shows them as plain labels and keeps its widgets placed. No drag-and-drop editing.
package edu.mit.blocks.workspace;

import edu.mit.blocks.codeblocks.Block;
import edu.mit.blocks.renderable.RenderableBlock;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Workspace extends JLayeredPane {
	private static final long serialVersionUID = 1L;
	/** The layer of the widgets, above the blocks. */
	public static final Integer WIDGET_LAYER = JLayeredPane.PALETTE_LAYER;

	private final Map<Long, Block> blocks = new LinkedHashMap<Long, Block>();
	private final List<RenderableBlock> renderableBlocks = new ArrayList<RenderableBlock>();
	private final List<WorkspaceWidget> widgets = new ArrayList<WorkspaceWidget>();
	private final JPanel canvas = new JPanel();
	private String editorVersion = "";
	private boolean changed;

	public Workspace() {
		canvas.setLayout(new BoxLayout(canvas, BoxLayout.Y_AXIS));
		// the blocks stand clear of the drawer buttons on the left
		canvas.setBorder(BorderFactory.createEmptyBorder(20, 360, 20, 20));
		add(canvas, JLayeredPane.DEFAULT_LAYER);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				canvas.setBounds(0, 0, getWidth(), getHeight());
				for (WorkspaceWidget widget : widgets) {
					widget.workspaceResized();
				}
			}
		});
	}

	/**
	 * Puts the widget over the blocks; it hears workspaceResized() on each resize.
	 */
	public void addWidget(WorkspaceWidget widget) {
		add(widget.getJComponent(), WIDGET_LAYER);
		widgets.add(widget);
		widget.workspaceResized();
	}

	public Iterable<RenderableBlock> getRenderableBlocks() {
		return Collections.unmodifiableList(renderableBlocks);
	}

	public Block getBlock(Long blockID) {
		return blocks.get(blockID);
	}

	/**
	 * The editor version the loaded program was saved with; empty for a new program.
	 */
	public String getEditorVersion() {
		return editorVersion;
	}

	/**
	 * True when blocks were added since the program was made, loaded or saved.
	 */
	public boolean isChanged() {
		return changed;
	}

	public void clear() {
		blocks.clear();
		editorVersion = "";
		changed = false;
		showBlocks();
	}

	/**
	 * Adds a top-level block with empty sockets.
	 */
	public Block addBlock(String genusName, String label, int sockets) {
		Long id = Long.valueOf(blocks.isEmpty() ? 1 : Collections.max(blocks.keySet()) + 1);
		blocks.put(id, new Block(id, genusName, label, new ArrayList<Long>(Collections.nCopies(sockets, Block.NULL)), Block.NULL));
		changed = true;
		showBlocks();
		return blocks.get(id);
	}

	/**
	 * Reads a program: a program element with the editor version, holding one block element per
	 * block (id, genus, label, the id of the next block) with one socket element per socket.
	 */
	public void load(File file) throws IOException {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new IOException("Can not read " + file, e);
		}
		blocks.clear();
		editorVersion = document.getDocumentElement().getAttribute("version");
		NodeList nodes = document.getElementsByTagName("block");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			List<Long> sockets = new ArrayList<Long>();
			NodeList socketNodes = element.getElementsByTagName("socket");
			for (int j = 0; j < socketNodes.getLength(); j++) {
				sockets.add(toId(((Element) socketNodes.item(j)).getAttribute("block")));
			}
			Long id = Long.valueOf(element.getAttribute("id"));
			blocks.put(id, new Block(id, element.getAttribute("genus"), element.getAttribute("label"), sockets, toId(element.getAttribute("next"))));
		}
		changed = false;
		showBlocks();
	}

	/**
	 * Writes the program as load() reads it, with the version of the editor that saves it.
	 */
	public void save(File file, String version) throws IOException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element program = document.createElement("program");
			program.setAttribute("version", version);
			document.appendChild(program);
			for (Block block : blocks.values()) {
				Element element = document.createElement("block");
				element.setAttribute("id", block.getBlockID().toString());
				element.setAttribute("genus", block.getGenusName());
				element.setAttribute("label", block.getBlockLabel());
				if (!Block.NULL.equals(block.getAfterBlockID())) {
					element.setAttribute("next", block.getAfterBlockID().toString());
				}
				for (int i = 0; i < block.getNumSockets(); i++) {
					Element socket = document.createElement("socket");
					if (!Block.NULL.equals(block.getSocketBlockID(i))) {
						socket.setAttribute("block", block.getSocketBlockID(i).toString());
					}
					element.appendChild(socket);
				}
				program.appendChild(element);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
		} catch (Exception e) {
			throw new IOException("Can not write " + file, e);
		}
		editorVersion = version;
		changed = false;
	}

	private static Long toId(String attribute) {
		return attribute.isEmpty() ? Block.NULL : Long.valueOf(attribute);
	}

	/**
	 * Links each block to the block before it and to the socket it sits in, then shows each
	 * top-level program as an indented list of labels.
	 */
	private void showBlocks() {
		for (Block block : blocks.values()) {
			Long before = Block.NULL;
			boolean plugged = false;
			for (Block other : blocks.values()) {
				before = block.getBlockID().equals(other.getAfterBlockID()) ? other.getBlockID() : before;
				for (int i = 0; i < other.getNumSockets(); i++) {
					plugged |= block.getBlockID().equals(other.getSocketBlockID(i));
				}
			}
			block.link(before, plugged);
		}
		renderableBlocks.clear();
		canvas.removeAll();
		for (Block block : blocks.values()) {
			if (!block.hasPlug() && Block.NULL.equals(block.getBeforeBlockID())) {
				showBlock(block, 0);
			}
		}
		canvas.revalidate();
		canvas.repaint();
		PageChangeEventManager.notifyListeners();
	}

	private void showBlock(Block block, int depth) {
		for (; block != null; block = blocks.get(block.getAfterBlockID())) {
			RenderableBlock renderableBlock = new RenderableBlock(block, depth);
			renderableBlocks.add(renderableBlock);
			canvas.add(renderableBlock);
			for (int i = 0; i < block.getNumSockets(); i++) {
				if (blocks.containsKey(block.getSocketBlockID(i))) {
					showBlock(blocks.get(block.getSocketBlockID(i)), depth + 1);
				}
			}
		}
	}
}
