/*
 * Paints a modal-style overlay. While shown, it dims the whole panel with translucent black and
 * draws a centered white rounded box. A colored stripe runs across the box with a message in it,
 * and an optional close button sits under the stripe. showDialog and closeDialog only set fields
 * and repaint, and paint reads those fields on every pass. paint also registers the panel as its
 * own mouse listener while shown and removes it when hidden, so that switch happens at the next
 * repaint.
 */
package com.welrevel.gui.widget;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

public class FullScreenDialog extends JPanel implements MouseInputListener {
	private static final long serialVersionUID = 1L;
	private boolean isShowDialog = false;
	/**
	 * Records whether this panel is currently its own mouse listener, so paint adds or removes the
	 * listener once per change rather than on every repaint.
	 */
	private boolean captureMouseMotion = false;
	private boolean isCloseButtonShow = false;
	private String barMessage = "";
	private Color barColor = Color.GRAY;
	private FlatButton btnClose;
	private Color cG = new Color(0x1eafbd);
	@SuppressWarnings("unused")
	private Color cR = new Color(0xe46564);

	public FullScreenDialog() {
		// A null layout keeps children at the bounds set by hand, so the button's fixed 30x30 size
		// and the location set in paint are not overridden.
		super(null);
		// Not opaque, so while hidden (paint draws nothing) the components underneath stay
		// visible.
		this.setOpaque(false);
		this.setFont(new Font("微软雅黑", Font.PLAIN, 18));
		btnClose = new FlatButton("/verify.png", cG, true);
		// The button stays hidden until showDialog asks for it; its click calls closeDialog.
		btnClose.setVisible(false);
		btnClose.setSize(30, 30);
		btnClose.addActionListener(e -> {
			this.closeDialog();
		});
		this.add(btnClose);
	}

	public void showDialog(String message, Color barColor, boolean showCloseButton) {
		assert message != null;

		isShowDialog = true;
		barMessage = message;
		this.barColor = barColor;
		setCloseButtonVisible(showCloseButton);
		revalidate();
		repaint();
	}

	public void closeDialog() {
		isShowDialog = false;
		barMessage = "";
		setCloseButtonVisible(false);
		revalidate();
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		// Hidden: drop the mouse listener and draw nothing, not even the child button.
		if (!isShowDialog) {
			if (captureMouseMotion) {
				this.removeMouseListener(this);
				captureMouseMotion = false;
			}
			return;
		}
		if (!captureMouseMotion) {
			this.addMouseListener(this);
			captureMouseMotion = true;
		}

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// draw background
		g2.setColor(new Color(0, 0, 0, 128));
		g2.fillRect(0, 0, getWidth(), getHeight());

		// draw dialog
		final int dialogWidth = 350;
		final int dialogHeight = 150;
		final int dialogRadius = 80;
		// Centering example: a panel 800x600 gives dialogX = (800-350)/2 = 225 and dialogY =
		// (600-150)/2 = 225.
		int dialogX = (getWidth() - dialogWidth) / 2;
		int dialogY = (getHeight() - dialogHeight) / 2;
		g2.setColor(Color.WHITE);
		g2.fillRoundRect(dialogX, dialogY, dialogWidth, dialogHeight, dialogRadius, dialogRadius);

		// draw stripe
		int barHeight = dialogHeight / 2;
		// The stripe is the middle half of the box: barHeight = 75, barY = dialogY + (150-75)/2 =
		// dialogY + 37.
		int barY = dialogY + (dialogHeight - barHeight) / 2;
		g2.setColor(barColor);
		g2.fillRect(dialogX, barY, dialogWidth, barHeight);

		// draw message text
		if (barMessage.length() > 0) {
			// The font size scales with the stripe, 0.3 * 75 = 22.5 points.
			g2.setFont(g2.getFont().deriveFont(0.3f * barHeight));
			FontMetrics metrics = g2.getFontMetrics();
			Rectangle2D textBounds = metrics.getStringBounds(barMessage, g2);
			float x = (float) (dialogX + (dialogWidth - textBounds.getWidth()) / 2);
			// drawString takes a baseline, so the top of the vertically centered text box is
			// pushed down by 90% of its height.
			float y = (float) (barY + (barHeight - textBounds.getHeight()) / 2 + textBounds.getHeight() * 0.9);
			g2.setColor(Color.WHITE);
			g2.drawString(barMessage, x, y);
		}

		// draw close button
		if (isCloseButtonShow) {
			int btnX = dialogX + (dialogWidth - btnClose.getWidth()) / 2;
			// The button goes 3 pixels below the stripe and is centered horizontally, e.g. x = 225
			// + (350-30)/2 = 385.
			int btnY = barY + barHeight + 3;
			btnClose.setLocation(btnX, btnY);
		}
		// Children are painted last, so the close button appears on top of the overlay.
		super.paint(g);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Keeps the flag paint reads and the button's own visibility in step.
	 */
	public void setCloseButtonVisible(boolean visible) {
		isCloseButtonShow = visible;
		btnClose.setVisible(visible);
	}

	public void setCloseButtonColor(Color color) {
		btnClose.setBackgroundColor(color);
	}
}
