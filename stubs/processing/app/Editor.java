// Stand-in for the Arduino IDE's editor window: one tab holding the sketch, and an export that
// reports the hand-over instead of uploading.
package processing.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class Editor extends JFrame {
	private static final long serialVersionUID = 1L;
	private final EditorTab tab = new EditorTab();
	private final JLabel status = new JLabel(" ");

	public Editor() {
		super("Arduino IDE (stand-in)");
		add(tab, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		setSize(640, 480);
	}

	public EditorTab getCurrentTab() {
		return tab;
	}

	/**
	 * Says that the sketch in the tab was handed over for upload.
	 */
	public void handleExport(boolean usingProgrammer) {
		// Only shows a status line here, unlike the Arduino IDE, which compiles and uploads the
		// sketch.
		status.setText("Sketch handed over for upload" + (usingProgrammer ? " with a programmer" : ""));
		System.out.println(status.getText());
	}

	public String getStatus() {
		return status.getText();
	}
}
