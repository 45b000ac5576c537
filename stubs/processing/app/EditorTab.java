// Stand-in for a tab of the Arduino IDE's editor: a text area showing the sketch.
package processing.app;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EditorTab extends JScrollPane {
	private static final long serialVersionUID = 1L;
	private final JTextArea text = new JTextArea();

	public EditorTab() {
		setViewportView(text);
	}

	public void setText(String what) {
		text.setText(what);
	}

	public String getText() {
		return text.getText();
	}
}
