// Stand-in for the Arduino IDE's start: makes the editor, shows it, then starts the tool as its Tools
// menu does.
package processing.app;

import com.brivovio.BrivoVioToolEn;

import javax.swing.SwingUtilities;

public class Base {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			Editor editor = new Editor();
			editor.setVisible(true);
			// Starts the tool directly, unlike the Arduino IDE's Tools menu.
			BrivoVioToolEn tool = new BrivoVioToolEn();
			tool.init(editor);
			tool.run();
		});
	}
}
