/*
 * Shows a panel with an optional title, an optional description and an optional widget, stacked
 * and centred vertically with manual positioning. On every resize the panel measures the labels,
 * places all three, and restyles the widget. Clicking the panel requests focus for it.
 */
package com.welrevel.gui.widget;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FlatPlate extends JPanel {

  private static final long serialVersionUID = 1L;

  private String            text;
  private String            description;
  private JComponent        widget;
  private Color             foreground;
  private Color             background;

  private Font              fontDefault      = new Font("微软雅黑", Font.PLAIN, 28);
  private Font              fontText;
  private Font              fontDesp;
  private Font              fontWidget       = new Font("微软雅黑", Font.PLAIN, 18);

  private JLabel            lblText;
  private JLabel            lblDesp;

  /**
   * Values of 0 or less mean the widget takes 80% of the width and 50% of the height of the panel
   * instead.
   */
  private int               widgetWidth      = -1;
  private int               widgetHeight     = -1;

  public FlatPlate(String text, String description, JComponent widget, Color foreground, Color background) {
    super(null);

    this.text = text;
    this.description = description;
    this.widget = widget;
    this.foreground = foreground;
    this.background = background;

    if (text != null) {
      lblText = new JLabel(text);
      lblText.setForeground(foreground);
      add(lblText);
    }

    if (description != null) {
      lblDesp = new JLabel(description);
      lblDesp.setForeground(foreground);
      add(lblDesp);
    }

    if (widget != null) {
      add(widget);
    }

    setBackground(background);
    setPreferredSize(new Dimension(320, 195));
    setOpaque(false);
    setFont(fontDefault);
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    
    // Layout runs only on resize, so setWidgetSize and text changes take effect after the next
    // resize.
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent componentResizedEvent) {
        placeComponent();
        editWidget();
      }
    });

    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        requestFocus();
      }
    });
  }

  /**
   * Labels are sized to their measured text bounds; missing labels count as zero height.
   */
  private void placeComponent() {
    Rectangle2D textBounds = new Rectangle2D.Double(0, 0, 0, 0);
    Rectangle2D despBounds = new Rectangle2D.Double(0, 0, 0, 0);
    if (lblText != null) {
      Graphics graphics = lblText.getGraphics();
      textBounds = graphics.getFontMetrics().getStringBounds(text, graphics);
    }
    if (lblDesp != null) {
      Graphics graphics = lblDesp.getGraphics();
      despBounds = graphics.getFontMetrics().getStringBounds(description, graphics);
    }

    // For a 320x195 plate this gives a 256x97 widget.
    int widgetWidth = this.widgetWidth > 0 ? this.widgetWidth : (int) (getWidth() * 0.8);
    int widgetHeight = this.widgetHeight > 0 ? this.widgetHeight : (int) (getHeight() * 0.5);
    int gap = 8;
    // Two 8-pixel gaps always count, even when a label is absent.
    int totalHeight = (int) (textBounds.getHeight() + despBounds.getHeight() + widgetHeight) + gap * 2;

    // With title 30 high and description 20 high on the 195 plate: total 30 + 20 + 97 + 16 = 163,
    // offset 16, so the title is at 16, the description at 54 and the widget at 82.
    int offsetY = (getHeight() - totalHeight) / 2;

    if (lblText != null) {
      int x = (int) ((getWidth() - textBounds.getWidth()) / 2);
      lblText.setBounds(x, offsetY, (int) textBounds.getWidth(), (int) textBounds.getHeight());
    }

    if (lblDesp != null) {
      int x = (int) ((getWidth() - despBounds.getWidth()) / 2);
      int y = (int) (offsetY + textBounds.getHeight()) + gap;
      lblDesp.setBounds(x, y, (int) despBounds.getWidth(), (int) despBounds.getHeight());
    }

    if (widget != null) {
      int x = (getWidth() - widgetWidth) / 2;
      int y = (int) (offsetY + textBounds.getHeight() + despBounds.getHeight()) + gap * 2;
      widget.setBounds(x, y, widgetWidth, widgetHeight);
    }
  }

  @Override
  public void paint(Graphics g) {

    // The label fonts are reassigned on every paint, before the children are painted.
    if (lblText != null) {
      lblText.setFont(fontText);
    }

    if (lblDesp != null) {
      lblDesp.setFont(fontDesp);
    }

    super.paint(g);
  }

  /**
   * Restyles the widget with a fixed colour scheme, font and no border; runs after each layout.
   */
  public void editWidget() {
    if (widget == null) {
      return;
    }
    widget.setBackground(new Color(220, 112, 112));
    widget.setForeground(new Color(0, 0, 0));
    widget.setFont(fontWidget);
    widget.setBorder(null);
  }

  /**
   * Does not relayout on its own.
   */
  public void setWidgetSize(int width, int height) {
    this.widgetWidth = width;
    this.widgetHeight = height;
  }
}
