/*
 * Starts the block editor once, the way the IDE loads its tool, and drives the real window through
 * its frame methods, menu buttons, drawers and toolbar, checking blocks, files, listener events
 * and dialog messages. All tests share the one Editor, tool and frame built in start, and reset
 * runs after each test. It closes the full-screen dialog, drops the serial-device folder property
 * and the chosen port, and clears the recorded events. Modal dialogs are answered from a
 * background thread that is started before the blocking call, while actions on the window run on
 * the event thread through onEdt.
 */
package com.brivovio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivovio.BrivoVioToolEn;
import com.brivovio.core.Context;
import com.brivovio.translator.Program;
import com.brivovio.ui.listener.OpenblocksFrameListener;
import com.welrevel.gui.component.MainFlatMenu;
import com.welrevel.gui.component.QuickAccessToolbar;
import com.welrevel.gui.widget.FlatExplorer;
import com.welrevel.gui.widget.FullScreenDialog;
import com.welrevel.util.ArduinoUtil;

import edu.mit.blocks.renderable.RenderableBlock;
import edu.mit.blocks.workspace.Workspace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.app.Editor;
import processing.app.SerialMonitor;

/**
 * The editor window as the IDE starts it, run through its own methods and buttons under Xvfb.
 */
public class EditorWindowTest {

	/**
	 * Static, so the single window built in start serves every test; the Editor and the tool exist
	 * as soon as the class loads, before start runs.
	 */
	private static final Editor editor = new Editor();
	private static final BrivoVioToolEn tool = new BrivoVioToolEn();
	/**
	 * Filled in call order by the listener added in start; tests compare its toString, so the
	 * order matters.
	 */
	private static final List<String> events = new ArrayList<String>();
	private static OpenblocksFrame frame;
	private static Workspace workspace;
	private static QuickAccessToolbar toolbar;

	@BeforeClass
	public static void start() throws Exception {
		// init and run go to the event thread together, and invokeAndWait returns only after both,
		// so OpenblocksFrame.instance is set when the next line reads it.
		onEdt(() -> {
			tool.init(editor);
			tool.run();
		});
		frame = OpenblocksFrame.instance;
		workspace = Context.getContext().getWorkspace();
		toolbar = find(workspace, QuickAccessToolbar.class);
		// Each callback records a short name, so tests can check which frame actions fired and in
		// what order.
		frame.addListener(new OpenblocksFrameListener() {
			public void didSave() { events.add("save"); }
			public void didLoad() { events.add("load"); }
			public void didSaveAs() { events.add("saveAs"); }
			public void didNew() { events.add("new"); }
			public void didGenerate(String code) { events.add("generate"); }
		});
	}

	@After
	public void reset() throws Exception {
		// Closing the dialog keeps a message left by one test from satisfying a dialogMessage
		// check in the next.
		onEdt(() -> OpenblocksFrame.getFullScreenDialog().closeDialog());
		System.clearProperty("serial.devices");
		// Clears the port so one chosen in a device test doesn't carry into the next test.
		ArduinoUtil.setSerialPort(null);
		events.clear();
	}

	private static void onEdt(Runnable action) throws Exception {
		// invokeAndWait blocks until the action ends, so an action that opens a modal dialog
		// returns only after that dialog is answered; answer therefore has to be started first.
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Depth-first search in component order that returns the first match below the container; the
	 * container itself never counts, and the result is null when nothing matches.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
			// Searches each child's whole subtree before moving on to the next sibling.
			T found = component instanceof Container ? find((Container) component, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Answers the next modal dialog that holds a component of that type, as a user would. */
	private static <T> void answer(Class<T> type, Consumer<T> action) {
		// Polls from its own thread because the modal dialog blocks the thread that opened it; 400
		// tries of 50 ms give about 20 seconds, after which it stops without acting.
		new Thread(() -> {
			for (int i = 0; i < 400; i++) {
				for (Window window : Window.getWindows()) {
					// Only showing dialogs count, so a dialog that has already closed isn't
					// answered again.
					T found = window instanceof JDialog && window.isShowing() ? find((Container) window, type) : null;
					if (found != null) {
						// The answer runs on the event thread, as Swing components require, and
						// the poller then returns, so one call answers one dialog.
						SwingUtilities.invokeLater(() -> action.accept(found));
						return;
					}
				}
				pause(50);
			}
		}).start();
	}

	private static void choose(File file) {
		// approveSelection closes the chooser as if its approve button were pressed, so the
		// frame's open or save call goes on with that file.
		answer(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Wraps the checked exception in an unchecked one so the lambdas and loops can call
			// this directly.
			throw new IllegalStateException(e);
		}
	}

	private static String dialogMessage() throws Exception {
		// Reads the private barMessage field through reflection, so renaming that field breaks
		// these tests.
		Field message = FullScreenDialog.class.getDeclaredField("barMessage");
		message.setAccessible(true);
		return (String) message.get(OpenblocksFrame.getFullScreenDialog());
	}

	/** Waits for the dialog's message, as long as a compile and an upload take. */
	private static void awaitDialog(String expected) throws Exception {
		// 1200 tries of 100 ms allow about two minutes; the loop stops early on a match, and the
		// assert after it reports the last message if the expected one never came.
		for (int i = 0; i < 1200 && !expected.equals(dialogMessage()); i++) {
			pause(100);
		}
		assertEquals(expected, dialogMessage());
	}

	private static File noSerialDevices() throws Exception {
		// An empty temporary folder named by the serial.devices property lists no devices; files
		// created in it show up as devices.
		File devices = Files.createTempDirectory("dev").toFile();
		System.setProperty("serial.devices", devices.getPath());
		return devices;
	}

	private static void open(File program) throws Exception {
		// The chooser answer is queued first because doOpenBrivoVioFile blocks on the event thread
		// until the chooser closes.
		choose(program);
		onEdt(() -> frame.doOpenBrivoVioFile());
	}

	/** The menu's New, Open, Save and Save As buttons, in that order. */
	private static void clickMenu(int button) throws Exception {
		// Takes the first component of the menu's content and picks a button by index inside it,
		// so the New 0, Open 1, Save 2, Save As 3 order rests on how the menu lays out its
		// buttons.
		MainFlatMenu menu = find(find(workspace, FlatExplorer.class), MainFlatMenu.class);
		onEdt(((AbstractButton) ((Container) menu.getContent().getComponent(0)).getComponent(button))::doClick);
	}

	private static File printProgram() throws Exception {
		Program p = new Program();
		// A loop block with the number 0 in its first socket and a print_serial block in its
		// second, holding true and the string Hi: five blocks in all, which the block counts below
		// expect.
		p.block("loop", "", p.value("number", "0"), p.block("print_serial", "", p.value("true", ""), p.value("string", "Hi")));
		// Written in an older format version than the one the editor saves, so the menu test can
		// see the file come back as 1.0.0.
		return p.write("0.9");
	}

	private static int blockCount() {
		int count = 0;
		for (RenderableBlock block : workspace.getRenderableBlocks()) {
			// Only showing blocks count, so blocks that the workspace holds but does not show are
			// left out.
			count += block.isShowing() ? 1 : 0;
		}
		return count;
	}

	@Test
	public void startOpensTheWindowInTheIde() {
		assertTrue(frame.isVisible());
		assertTrue(frame instanceof BrivoVioToolFrame);
		assertTrue(Context.getContext().isInArduino());
		assertEquals("1.8.19", Context.getContext().getArduinoVersionString());
		assertSame(editor, Context.getContext().getEditor());
		assertEquals("SchooMyBlockEditor English version", tool.getMenuTitle());
	}

	@Test
	public void generatePutsTheSketchIntoTheIdeEditor() throws Exception {
		open(printProgram());
		onEdt(() -> frame.doGenerate());

		// The sketch is expected to end with the loop built from printProgram, where the true
		// socket makes the print a println of Hi.
		String sketch = editor.getCurrentTab().getText();
		assertTrue(sketch.startsWith("#include <SchooMyUtilities.h>"));
		assertTrue(sketch.endsWith("void loop() {\nSerial.println(\"Hi\");}\n\n"));
		assertEquals("Sketch handed over for upload", editor.getStatus());
		assertTrue(events.contains("generate"));
	}

	@Test
	public void menuOpensSavesAsSavesAndMakesANewProgram() throws Exception {
		// Open goes through the menu here, so the chooser answer is queued before the click, as
		// open does.
		choose(printProgram());
		clickMenu(1);
		assertEquals(5, blockCount());

		File copy = File.createTempFile("copy", ".xml");
		choose(copy);
		clickMenu(3);
		assertEquals(copy, Context.getContext().getProgramFile());
		String saved = new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("<program version=\"1.0.0\">"));
		assertTrue(saved.contains("genus=\"print_serial\""));

		// Save after Save As writes to the copy; New then empties the workspace and forgets the
		// program file.
		clickMenu(2);
		clickMenu(0);
		assertEquals(0, blockCount());
		assertEquals(null, Context.getContext().getProgramFile());

		open(copy);
		assertEquals(5, blockCount());
		assertEquals("1.0.0", workspace.getEditorVersion());
		// One event for each of the five actions above, in the order they ran.
		assertEquals("[load, saveAs, save, new, load]", events.toString());
	}

	@Test
	public void saveOfANewProgramAsksForItsFile() throws Exception {
		// A new program has no file, so save falls through to Save As; the events show saveAs and
		// not save.
		onEdt(() -> frame.doNewBrivoVioFile());
		File file = File.createTempFile("new", ".xml");
		choose(file);
		onEdt(() -> frame.doSaveBrivoVioFile());

		assertEquals(file, Context.getContext().getProgramFile());
		assertEquals("[new, saveAs]", events.toString());
	}

	/** Slides the drawer out and clicks its button for that genus. */
	private static void addFromDrawer(int drawer, String genus) throws Exception {
		FlatExplorer explorer = find(workspace, FlatExplorer.class);
		onEdt(() -> explorer.selectCanvas(drawer));
		// The drawer slides out over time, so the test waits up to about 5 seconds for a canvas to
		// count as selected before looking for its buttons.
		for (int i = 0; i < 100 && !explorer.anyCanvasSelected(); i++) {
			pause(50);
		}
		assertTrue(explorer.anyCanvasSelected());
		// The open drawer's buttons sit in the view of the first CScrollPane found; every button
		// whose text equals the genus is clicked.
		for (Component button : ((Container) find(workspace, edu.mit.blocks.codeblockutil.CScrollPane.class).getViewport().getView()).getComponents()) {
			if (genus.equals(((AbstractButton) button).getText())) {
				onEdt(((AbstractButton) button)::doClick);
			}
		}
	}

	@Test
	public void drawerSlidesOutAndAddsItsBlocks() throws Exception {
		onEdt(() -> frame.doNewBrivoVioFile());
		addFromDrawer(1, "addition");

		assertEquals(1, blockCount());
		assertEquals("addition", workspace.getRenderableBlocks().iterator().next().getBlock().getGenusName());
		assertTrue(workspace.isChanged());
	}

	@Test
	public void closingAChangedProgramOffersToSaveIt() throws Exception {
		onEdt(() -> frame.doNewBrivoVioFile());
		addFromDrawer(0, "loop");

		// Cancel keeps the window open and No closes it without saving; run then shows it again,
		// so later tests still have a visible frame.
		answer(JOptionPane.class, pane -> pane.setValue(JOptionPane.CANCEL_OPTION));
		onEdt(() -> frame.doCloseBrivoVioFile());
		assertTrue(frame.isVisible());

		answer(JOptionPane.class, pane -> pane.setValue(JOptionPane.NO_OPTION));
		onEdt(() -> frame.doCloseBrivoVioFile());
		assertFalse(frame.isVisible());

		onEdt(tool::run);
		assertTrue(frame.isVisible());
	}

	@Test
	public void menuListsTheSerialDevicesAndChoosesOne() throws Exception {
		File devices = noSerialDevices();
		new File(devices, "ttyACM0").createNewFile();
		new File(devices, "ttyUSB0").createNewFile();
		JComboBox<?> ports = find(workspace, JComboBox.class);

		// Clicking the menu's first component refreshes the port list; the test expects ttyACM0,
		// the first of the two files, to become the port.
		onEdt(((AbstractButton) find(find(workspace, FlatExplorer.class), MainFlatMenu.class).getComponent(0))::doClick);
		assertEquals(2, ports.getItemCount());
		assertEquals(new File(devices, "ttyACM0").getPath(), ArduinoUtil.getSerialPort());

		// Choosing an entry in the combo box is expected to set the port at once.
		onEdt(() -> ports.setSelectedIndex(1));
		assertEquals(new File(devices, "ttyUSB0").getPath(), ArduinoUtil.getSerialPort());
	}

	/** The sketches' libraries aren't in the IDE folder, so no sketch compiles there. */
	@Test
	public void uploadOfASketchThatFailsToCompileShowsTheBuildersError() throws Exception {
		noSerialDevices();
		open(printProgram());
		// Toolbar button 0 uploads, 1 restores the default sketch and 2 opens the console, as the
		// tests below use them.
		onEdt(((AbstractButton) toolbar.getComponent(0))::doClick);

		awaitDialog("arduino-builder returned 1");
	}

	@Test
	public void uploadOfAnEmptyRequiredSocketHighlightsItsBlock() throws Exception {
		Program p = new Program();
		// The loop's first socket is left null, an empty required socket; the error message is
		// read at once, with no wait, and the loop block is expected to be highlighted.
		p.block("loop", "", null, p.block("print_serial", "", p.value("true", ""), p.value("string", "Hi")));
		open(p.write("0.9"));
		onEdt(((AbstractButton) toolbar.getComponent(0))::doClick);

		assertEquals("代码错误", dialogMessage());
		RenderableBlock loop = workspace.getRenderableBlocks().iterator().next();
		assertEquals("loop", loop.getBlock().getGenusName());
		assertTrue(loop.isHighlighted());
	}

	@Test
	public void restoreBuildsTheDefaultSketchAndShowsTheBuildersError() throws Exception {
		noSerialDevices();
		onEdt(((AbstractButton) toolbar.getComponent(1))::doClick);

		// The first message is there as soon as the click returns, before the build ends;
		// awaitDialog then waits for the builder's failure.
		assertEquals("恢复默认代码...", dialogMessage());
		awaitDialog("arduino-builder returned 1");
	}

	@Test
	public void consoleShowsWhatArrivesOnTheFirstDevice() throws Exception {
		File devices = noSerialDevices();
		// The device is a plain file holding one line, and the console is expected to show exactly
		// that text.
		Files.write(new File(devices, "ttyUSB0").toPath(), "hello\n".getBytes(StandardCharsets.UTF_8));
		onEdt(((AbstractButton) toolbar.getComponent(2))::doClick);

		SerialMonitor monitor = null;
		for (Window window : Window.getWindows()) {
			// Keeps the last showing SerialMonitor found among all windows.
			monitor = window instanceof SerialMonitor && window.isShowing() ? (SerialMonitor) window : monitor;
		}
		JTextArea text = find(monitor, JTextArea.class);
		// Text arrives after the window shows, so the test waits up to about 5 seconds for any.
		for (int i = 0; i < 100 && text.getText().isEmpty(); i++) {
			pause(50);
		}
		assertEquals("Serial monitor " + new File(devices, "ttyUSB0").getPath(), monitor.getTitle());
		assertEquals("hello\n", text.getText());
		// Disposed so that a later window search doesn't find this monitor.
		monitor.dispose();
	}
}
