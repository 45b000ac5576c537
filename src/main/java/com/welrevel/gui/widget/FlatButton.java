/*
 * Draws a flat, clickable Swing button whose face is either a scaled icon or one or two centred
 * lines of text over a rectangular or elliptical fill. The constructors load the optional icon
 * once. The mouse handlers set the pressed and hover flags and repaint. paint fills the background
 * in a colour chosen from those flags, then draws a cached translucent image of the face.
 * updateBufferedImage rebuilds that image only when the component size differs from the size
 * recorded at the last rebuild, so icon scaling and text layout run once per size rather than on
 * every repaint.
 */
package com.welrevel.gui.widget;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class FlatButton extends JButton implements MouseListener {

  private static final long         serialVersionUID = 1L;
  /**
   * One graphics configuration for the default screen, shared by every button, so the cached face
   * images are created in a format compatible with that display.
   */
  private final static GraphicsConfiguration GC       = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                                                        .getDefaultConfiguration();

  private String                    text;
  private String                    description;
  private Color                     foreground;
  private Color                     background;
  /**
   * Stays null when no path is given, the file does not exist or reading fails; the face then
   * shows text instead of an icon.
   */
  private BufferedImage             iconSource;

  private boolean                   isCircleButton   = false;

  private boolean                   focus            = false;
  private boolean                   pressed          = false;

  /**
   * Size the cached face was last built for; both start at 0, so the first paint always builds it.
   */
  private int                       previousWidth;
  private int                       previousHeight;
  private BufferedImage             bufferedImage;

  /**
   * Icon as last fitted to the button; reused only within the rebuild that created it.
   */
  private BufferedImage             iconResized;

  public FlatButton(String text, String description, String iconPath, Color foreground, Color background) {
    this.text = text;
    this.description = description;
    this.foreground = foreground;
    this.background = background;
    // A path starting with "/" is looked up on the classpath; any other path is read from the file
    // system and skipped silently if the file is absent. Read errors are printed and leave
    // iconSource null.
    if (iconPath != null && !iconPath.equals("")) {
      try {
        if (iconPath.startsWith("/")) {
          URL iconURL = FlatButton.class.getResource(iconPath);
          // The assert only runs when assertions are enabled; otherwise a missing resource reaches
          // ImageIO.read and ends in the catch below.
          assert iconURL != null : "Can not find image " + iconPath;
          iconSource = ImageIO.read(iconURL);
        } else {
          File imgFile = new File(iconPath);
          if (imgFile.exists()) {
            iconSource = ImageIO.read(imgFile);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    setPreferredSize(new Dimension(320, 195));
    setOpaque(false);
    setFont(new Font("微软雅黑", Font.PLAIN, 18));
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    addMouseListener(this);
  }

  public FlatButton(String iconPath, Color background) {
    this(null, null, iconPath, null, background);
  }

  public FlatButton(String iconPath, Color background, boolean isCircleButton) {
    this(null, null, iconPath, null, background);
    // Set after delegating, because the main constructor always leaves the flag false.
    this.isCircleButton = isCircleButton;
  }

  public FlatButton(String text, Color foreground, Color background) {
    this(text, null, null, foreground, background);
  }

  public FlatButton(String text, String description, Color foreground, Color background) {
    this(text, description, null, foreground, background);
  }

  private void updateBufferedImage() {
    bufferedImage = GC.createCompatibleImage(getWidth(), getHeight(), BufferedImage.TRANSLUCENT);
    Graphics2D g2 = bufferedImage.createGraphics();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // A circular button keeps its content inside the central 70% of each side, so icons stay clear
    // of the curved edge.
    int validWidth = (int) (getWidth() * (isCircleButton ? 0.7 : 1.0));
    int validHeight = (int) (getHeight() * (isCircleButton ? 0.7 : 1.0));

    if (iconSource != null) {
      boolean validImage = false;
      if (previousWidth != getWidth() || previousHeight != getHeight()) {
        // A ratio above 1 means the icon exceeds 84% of the usable area on that axis. For a
        // 320x195 rectangular button and a 400x100 icon: scaleX = 400/320/0.84 ≈ 1.49 and scaleY ≈
        // 0.61, so the icon is shrunk to 268x67, keeping its aspect ratio.
        double scaleX = (double) iconSource.getWidth() / validWidth / 0.84;
        double scaleY = (double) iconSource.getHeight() / validHeight / 0.84;

        if ((scaleX > 1.0) || (scaleY > 1.0)) {
          int toWidth, toHeight;
          // The axis that overflows more decides the scale, so the other axis fits too.
          if (scaleX > scaleY) {
            toWidth = (int) (validWidth * 0.84);
            toHeight = (int) (iconSource.getHeight() / scaleX);
          } else {
            toWidth = (int) (iconSource.getWidth() / scaleY);
            toHeight = (int) (validHeight * 0.84);
          }
          // Skips scaling when either target side truncates to 0, which can happen for a very thin
          // icon or a tiny button.
          if ((toWidth * toHeight) > 0) {
            iconResized = new BufferedImage(toWidth, toHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics iconGraphics = iconResized.getGraphics();
            iconGraphics.drawImage(iconSource.getScaledInstance(toWidth, toHeight, Image.SCALE_SMOOTH), 0, 0, null);
            iconGraphics.dispose();
            validImage = true;
          }
        } else {
          // Icons already within 84% of the usable area are drawn at their natural size.
          iconResized = iconSource;
          validImage = true;
        }
      }

      if (validImage) {
        g2.drawImage(iconResized, (getWidth() - iconResized.getWidth()) / 2, (getHeight() - iconResized.getHeight()) / 2, null);
      }

    } else {
      g2.setColor(foreground != null ? foreground : Color.WHITE);
      boolean hasText = text != null && !text.equals("");
      boolean hasDescription = description != null && !description.equals("");
      if (hasText) {
        // Title height is 20% of the button height, e.g. 39 for the default height of 195.
        g2.setFont(getFont().deriveFont(0.2f * getHeight()));
        FontMetrics metrics = g2.getFontMetrics();
        Rectangle2D textBounds = metrics.getStringBounds(text, g2);

        float x = (float) (getWidth() - textBounds.getWidth()) / 2;
        // With no description, the baseline sits half the text height below the middle, minus the
        // descent, which centres the title vertically; with a description, the title's baseline is
        // the middle line and the description goes below it.
        float y = (float) (getHeight() / 2 + (!hasDescription ? textBounds.getHeight() / 2 - metrics.getDescent() : 0));
        g2.drawString(text, x, y);
      }

      if (hasDescription) {
        g2.setFont(getFont().deriveFont(0.10f * getHeight()));
        FontMetrics metrics = g2.getFontMetrics();
        Rectangle2D textBounds = metrics.getStringBounds(description, g2);

        float x = (float) (getWidth() - textBounds.getWidth()) / 2;
        // With a title the description sits one description line-height below the middle; alone it
        // is centred like a lone title.
        float y = (float) (getHeight() / 2 + (hasText ? textBounds.getHeight() : textBounds.getHeight() / 2 - metrics.getDescent()));
        g2.drawString(description, x, y);
      }
    }

    g2.dispose();
    previousWidth = getWidth();
    previousHeight = getHeight();
  }

  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
    // Only the left button presses the button, but every press repaints.
    if (SwingUtilities.isLeftMouseButton(e)) {
      pressed = true;
    }
    repaint();
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (SwingUtilities.isLeftMouseButton(e)) {
      pressed = false;
    }
    repaint();
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    focus = true;
    repaint();
  }

  @Override
  public void mouseExited(MouseEvent e) {
    focus = false;
    repaint();
  }

  @Override
  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // Blue is the fallback fill; pressing darkens it and hovering brightens it, with press taking
    // priority.
    Color background = this.background != null ? this.background : Color.BLUE;
    background = pressed ? background.darker() : (focus ? background.brighter() : background);
    g2.setColor(background);
    if (isCircleButton) {
      // Arc sizes equal to the full width and height turn the rounded rectangle into an ellipse.
      g2.fillRoundRect(0, 0, getWidth(), getHeight(), getWidth(), getHeight());
    } else {
      g2.fillRect(0, 0, getWidth(), getHeight());
    }

    if (bufferedImage == null || previousHeight != getHeight() || previousWidth != getWidth()) {
      updateBufferedImage();
    }
    g2.drawImage(bufferedImage, 0, 0, null);
  }

  /**
   * Does not repaint; the new colour shows on the next paint.
   */
  public void setBackgroundColor(Color color) {
    this.background = color;
  }
}
