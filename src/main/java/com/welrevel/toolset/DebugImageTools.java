/*
 * Debug helper that turns a geometric shape into an image and shows it in one shared window. Each
 * call draws into a new translucent image sized to the shape's bounds and passes it to the panel,
 * replacing the previous image. It then makes the frame visible. The frame and panel are built
 * once in a static initializer when the class loads. Closing the frame only hides it, so later
 * calls show it again.
 */
package com.welrevel.toolset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DebugImageTools {
	/**
	 * Images are created compatible with the default screen's configuration.
	 */
	private static GraphicsConfiguration GC = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
			.getDefaultConfiguration();

	private static ImagePanel imagePanel;
	private static JFrame frame;

	static {
		imagePanel = new ImagePanel(null);
		frame = new JFrame();
		frame.setBounds(100, 100, 640, 480);
		frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		frame.getContentPane().add(imagePanel, BorderLayout.CENTER);
	}

	public static void showArea(Area area) {
		Rectangle bounds = area.getBounds();
		// The image is the size of the bounds, and the shape is drawn from the bounds' corner.
		BufferedImage image = GC.createCompatibleImage((int) bounds.getWidth(), (int) bounds.getHeight(),
				Transparency.TRANSLUCENT);

		Graphics2D g2 = (Graphics2D) image.getGraphics();
		// Example: bounds at (50,20) put that point at pixel (0,0); an empty area has zero bounds,
		// which image creation rejects.
		g2.translate(-bounds.x, -bounds.y);
		// A color built from one int has no alpha argument, so this is opaque black.
		g2.setColor(new Color(0));
		g2.fill(area);

		imagePanel.setImage(image);

		frame.setVisible(true);
	}

	public static void showPath(GeneralPath path) {
		Dimension dimension = path.getBounds().getSize();
		// One extra pixel each way, since the outline drawn along the right and bottom bound edges
		// falls one column and row past width and height.
		BufferedImage image = GC.createCompatibleImage((int) dimension.getWidth() + 1, (int) dimension.getHeight() + 1,
				Transparency.TRANSLUCENT);

		Graphics2D g2 = (Graphics2D) image.getGraphics();
		g2.translate(-path.getBounds().x, -path.getBounds().y);
		g2.setColor(new Color(0));
		g2.draw(path);

		imagePanel.setImage(image);

		frame.setVisible(true);
	}

	private static class ImagePanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private BufferedImage image;

		public ImagePanel(BufferedImage image) {
			this.image = image;
		}

		public void setImage(BufferedImage image) {
			this.image = image;
			this.repaint();
		}

		@Override
		public void paint(Graphics g) {
			// Draws nothing until an image is set, then centers it, e.g. a 100-wide image in a
			// 600-wide panel starts at x = 250.
			if (image != null) {
				int x = (getWidth() - image.getWidth()) / 2;
				int y = (getHeight() - image.getHeight()) / 2;
				g.drawImage(image, x, y, null);
			}
		}
	}
}
