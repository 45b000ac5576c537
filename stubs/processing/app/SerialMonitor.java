// Stand-in for the Arduino IDE's serial monitor: a window that shows what arrives on one port.
package processing.app;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class SerialMonitor extends javax.swing.JFrame {
	private static final long serialVersionUID = 1L;
	private final String port;
	private final JTextArea text = new JTextArea();
	private InputStream in;

	public SerialMonitor(String port) {
		super("Serial monitor " + port);
		this.port = port;
		text.setEditable(false);
		add(new JScrollPane(text));
		setSize(480, 320);
	}

	/**
	 * Opens the port and shows what arrives on it; throws when the port can't be opened.
	 */
	public void open() throws IOException {
		if (port == null) {
			throw new IOException("No serial port");
		}
		in = new FileInputStream(port);
		// Reads the device raw, without setting a baud rate as the Arduino IDE does.
		Thread reader = new Thread(() -> {
			byte[] buffer = new byte[256];
			try {
				for (int n; (n = in.read(buffer)) > 0;) {
					String received = new String(buffer, 0, n, "UTF-8");
					SwingUtilities.invokeLater(() -> text.append(received));
				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Closes the port, if it was opened.
	 */
	public void close() throws IOException {
		if (in != null) {
			in.close();
		}
	}
}
