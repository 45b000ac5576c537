// Stand-in for the Arduino IDE's tool interface: the Tools menu shows the title, then calls init and
// run.
package processing.app.tools;

import processing.app.Editor;

public interface Tool {
	void init(Editor editor);

	void run();

	String getMenuTitle();
}
