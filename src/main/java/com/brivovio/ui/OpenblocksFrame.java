/*
 * Builds the block editor window around the shared Context's workspace and runs its file and
 * generate actions. The constructor fills a side explorer with drawers read from the translator's
 * block data, and the Generate button calls doGenerate(), which finds the single top-level program
 * block, translates it with a fresh Translator and passes the sketch to the registered listeners.
 * New, open and save change the workspace and the Context's program file, then tell the listeners.
 * Failures go to the one shared full-screen dialog, which the constructor installs as the glass
 * pane.
 */
package com.brivovio.ui;

import com.brivovio.core.Context;
import com.brivovio.core.exception.CarryBlockInfo;
import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;
import com.brivovio.ui.listener.OpenblocksFrameListener;
import com.welrevel.gui.component.QuickAccessToolbar;
import com.welrevel.gui.widget.FlatExplorer;
import com.welrevel.gui.widget.FullScreenDialog;
import com.welrevel.util.XmlUtil;

import edu.mit.blocks.codeblocks.Block;
import edu.mit.blocks.codeblockutil.DrawerCanvas;
import edu.mit.blocks.renderable.RenderableBlock;
import edu.mit.blocks.workspace.Workspace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The editor window: the workspace with the drawers, the menu and the toolbar, and the file and
 * generate actions on its program.
 */
public class OpenblocksFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	/** The genera whose top-level block is a whole program. */
	private static final List<String> ROOT_GENERA = Arrays.asList("loop", "welrevel_loop");
	private static final Color ERROR_COLOR = new Color(0xE46564);

	/** The open window, which the menu's buttons act on. */
	public static OpenblocksFrame instance;
	/**
	 * Created on first use by getFullScreenDialog() and, being static, shared by every window.
	 */
	private static FullScreenDialog fullScreenDialog;

	private final Context context = Context.getContext();
	private final List<OpenblocksFrameListener> listeners = new ArrayList<OpenblocksFrameListener>();
	private final JFileChooser fileChooser = new JFileChooser();

	/**
	 * The one dialog laid over the window, for progress and results.
	 */
	public static synchronized FullScreenDialog getFullScreenDialog() {
		if (fullScreenDialog == null) {
			fullScreenDialog = new FullScreenDialog();
		}
		return fullScreenDialog;
	}

	public OpenblocksFrame() {
		super("BrivoVio");
		// Each new window replaces the static instance, so the menu acts on the window made last.
		instance = this;
		Workspace workspace = context.getWorkspace();
		FlatExplorer explorer = new FlatExplorer(workspace);
		explorer.setDrawersCard(readDrawers(workspace));
		workspace.add(explorer, Workspace.WIDGET_LAYER);
		workspace.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// On every resize the explorer is laid out again as a 320-pixel strip at the left,
				// as tall as the workspace; without this it would keep its earlier height.
				explorer.setBounds(0, 0, 320, workspace.getHeight());
				explorer.reformView();
				explorer.revalidate();
			}
		});
		workspace.addWidget(new QuickAccessToolbar(context));

		JButton generateButton = new JButton("Generate");
		generateButton.addActionListener(e -> doGenerate());
		add(generateButton, BorderLayout.NORTH);
		add(workspace, BorderLayout.CENTER);
		// The shared dialog is laid over the whole window as its glass pane, which Swing shows
		// only once it is made visible.
		setGlassPane(getFullScreenDialog());
		getGlassPane().setVisible(true);
		setSize(1280, 800);
	}

	/**
	 * The drawers of the block data: each drawer's name and colour, and a button a genus.
	 */
	private static List<DrawerCanvas> readDrawers(Workspace workspace) {
		List<DrawerCanvas> drawers = new ArrayList<DrawerCanvas>();
		NodeList nodes = Translator.getBlockData("drawer");
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			DrawerCanvas drawer = new DrawerCanvas(XmlUtil.getStringFromNode(node, "name"), XmlUtil.getColorFromNode(node, "color", Color.GRAY), workspace);
			// Only element children are genera, so the whitespace text nodes between them are
			// skipped; a genus with no sockets value gets 0.
			for (Node genus = node.getFirstChild(); genus != null; genus = genus.getNextSibling()) {
				if (genus.getNodeType() == Node.ELEMENT_NODE) {
					drawer.addGenus(XmlUtil.getStringFromNode(genus, "name"), XmlUtil.getIntegerFromNode(genus, "sockets", 0));
				}
			}
			drawers.add(drawer);
		}
		return drawers;
	}

	public void addListener(OpenblocksFrameListener listener) {
		listeners.add(listener);
	}

	public void doNewBrivoVioFile() {
		context.getWorkspace().clear();
		context.setProgramFile(null);
		for (OpenblocksFrameListener listener : listeners) {
			listener.didNew();
		}
	}

	public void doOpenBrivoVioFile() {
		// A cancelled chooser leaves the program and its file untouched.
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			context.getWorkspace().load(fileChooser.getSelectedFile());
		} catch (IOException e) {
			showError(e.getMessage());
			return;
		}
		// The program file is set and the listeners told only after the load succeeded; a failed
		// load keeps the earlier file.
		context.setProgramFile(fileChooser.getSelectedFile());
		for (OpenblocksFrameListener listener : listeners) {
			listener.didLoad();
		}
	}

	/**
	 * Saves to the program's file; a program with no file yet asks for one. False when nothing
	 * was saved.
	 */
	public boolean doSaveBrivoVioFile() {
		if (context.getProgramFile() == null) {
			return doSaveAsBrivoVioFile();
		}
		if (!save(context.getProgramFile())) {
			return false;
		}
		for (OpenblocksFrameListener listener : listeners) {
			listener.didSave();
		}
		return true;
	}

	public boolean doSaveAsBrivoVioFile() {
		// The || stops early: a cancelled chooser never saves, and the program file changes only
		// after the save succeeded.
		if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION || !save(fileChooser.getSelectedFile())) {
			return false;
		}
		context.setProgramFile(fileChooser.getSelectedFile());
		for (OpenblocksFrameListener listener : listeners) {
			listener.didSaveAs();
		}
		return true;
	}

	private boolean save(File file) {
		try {
			// The editor version from the brivovio resource bundle is passed to the workspace's
			// save with the file.
			context.getWorkspace().save(file, ResourceBundle.getBundle("com/brivovio/block/brivovio").getString("schoomy.ui.version"));
			return true;
		} catch (IOException e) {
			showError(e.getMessage());
			return false;
		}
	}

	/**
	 * Offers to save a changed program, then hides the window, so that the IDE can show it again.
	 */
	public void doCloseBrivoVioFile() {
		if (context.getWorkspace().isChanged()) {
			int answer = JOptionPane.showConfirmDialog(this, "Save the changed program?", getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
			// Cancel or closing the dialog stops; Yes stops too when the save fails or is
			// cancelled; No hides the window without saving.
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION
					|| answer == JOptionPane.YES_OPTION && !doSaveBrivoVioFile()) {
				return;
			}
		}
		setVisible(false);
	}

	/**
	 * Translates the one top-level program and hands its sketch to the listeners; a failing block is
	 * highlighted and the code error shown.
	 */
	public void doGenerate() {
		List<Block> roots = new ArrayList<Block>();
		for (RenderableBlock renderableBlock : context.getWorkspace().getRenderableBlocks()) {
			Block block = renderableBlock.getBlock();
			// A root is a program genus with no plug and no block before it, so a loop attached
			// under another block does not count.
			if (ROOT_GENERA.contains(block.getGenusName()) && !block.hasPlug() && Block.NULL.equals(block.getBeforeBlockID())) {
				roots.add(block);
			}
		}
		// No root or several roots give the same error message, and nothing is translated.
		if (roots.size() != 1) {
			showError("代码错误");
			return;
		}
		// A new Translator for each run, so headers, definitions and setup commands collected in
		// an earlier run never carry over.
		Translator translator = new Translator(context.getWorkspace());
		translator.setRootBlockName(roots.get(0).getGenusName());
		try {
			String code = translator.translate(roots.get(0).getBlockID());
			for (OpenblocksFrameListener listener : listeners) {
				listener.didGenerate(code);
			}
		} catch (SocketNullException | BlockException | SubroutineNotDeclaredException e) {
			// Every rendered block whose id equals the one the exception carries is highlighted
			// before the message shows.
			for (RenderableBlock renderableBlock : context.getWorkspace().getRenderableBlocks()) {
				if (renderableBlock.getBlock().getBlockID().equals(((CarryBlockInfo) e).getBlockId())) {
					context.highlightBlock(renderableBlock);
				}
			}
			showError("代码错误");
		}
	}

	private static void showError(String message) {
		// Both the close button and the dialog take the error colour.
		getFullScreenDialog().setCloseButtonColor(ERROR_COLOR);
		getFullScreenDialog().showDialog(message, ERROR_COLOR, true);
	}
}
