// Stand-in for the Arduino IDE's MessageSiphon: reads a stream's lines on its own thread and hands
// each one, with the given object, to the consumer.
package processing.app.debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class MessageSiphon implements Runnable {
	private final BufferedReader reader;
	private final MessageConsumer consumer;
	private final Object object;
	private final Thread thread;

	public MessageSiphon(InputStream stream, MessageConsumer consumer, Object object) {
		this.reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
		this.consumer = consumer;
		this.object = object;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				consumer.message(line, object);
			}
		} catch (IOException e) {
			// the stream closed under the reader: its process has ended
		}
	}

	/**
	 * Waits for the end of the stream.
	 */
	public void join() throws InterruptedException {
		thread.join();
	}
}
