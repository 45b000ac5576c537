// Stand-in for the Arduino IDE's receiver of a process's output: one line with the object handed to
// the siphon.
package processing.app.debug;

public interface MessageConsumer {
	void message(String message, Object object);
}
