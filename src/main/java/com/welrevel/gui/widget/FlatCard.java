/*
 * Ties one Canvas to the explorer as two components: a FlatButton showing the canvas name or icon,
 * and a glass scroll pane wrapping the canvas component. Clicking the button asks the explorer to
 * select this card's index. Property changes on the canvas component either repaint the button or
 * resize the scroll pane. release undoes the listener registration made in the constructor.
 */
package com.welrevel.gui.widget;

import edu.mit.blocks.codeblockutil.CGlassScrollPane;
import edu.mit.blocks.codeblockutil.CScrollPane;
import edu.mit.blocks.codeblockutil.Canvas;
import edu.mit.blocks.codeblockutil.Explorer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public class FlatCard implements ActionListener, PropertyChangeListener {

  private static final int SCROLLBAR_WIDTH = 18;

  private FlatButton       button;
  private CScrollPane      scroll;
  
  private int              index;
  private Explorer         explorer;
  private Canvas           canvas;

  public FlatCard(int index, Canvas canvas, FlatExplorer explorer) {
    String name = canvas.getName();
    boolean imageButton = false;
    if (name.startsWith("img://")) {
      imageButton = true;
      name = name.substring(6, name.length());
    }

    // Transparent so the translucent panel behind the scroll pane shows through.
    canvas.getJComponent().setOpaque(false);
    canvas.getJComponent().addPropertyChangeListener(this);

    this.index = index;
    this.canvas = canvas;
    this.explorer = explorer;
    this.scroll = new CGlassScrollPane(canvas.getJComponent(),
                                       CScrollPane.ScrollPolicy.VERTICAL_BAR_AS_NEEDED,
                                       CScrollPane.ScrollPolicy.HORIZONTAL_BAR_NEVER,
                                       SCROLLBAR_WIDTH,
                                       canvas.getColor(),
                                       null);

    if (imageButton) {
      this.button = new FlatButton(name, canvas.getColor());
    } else {
      // Plain names are shown as white text on the canvas colour.
      this.button = new FlatButton(canvas.getName(),
                                   Color.WHITE,
                                   canvas.getColor());
    }

    // The pane is 18 pixels wider than the canvas to leave room for the vertical bar, e.g. a
    // 250-wide canvas gives a 268-wide pane.
    this.scroll.setPreferredSize(new Dimension(canvas.getJComponent().getPreferredSize().width + SCROLLBAR_WIDTH,
                                               canvas.getJComponent().getPreferredSize().height));
    this.button.addActionListener(this);
  }

  @Override
  public void propertyChange(PropertyChangeEvent event) {
    if (event.getPropertyName().equals("label_change_property")) {
      button.repaint();
    }
    // Resizes the pane by the same rule as the constructor, but only when the event source equals
    // the canvas object itself.
    if (event.getSource().equals(canvas) && event.getPropertyName().equals("preferredSize")) {
      scroll.setPreferredSize(new Dimension(canvas.getJComponent().getPreferredSize().width + SCROLLBAR_WIDTH,
                                            canvas.getJComponent().getPreferredSize().height));
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    explorer.selectCanvas(index);
  }

  /**
   * Stops listening to the canvas, once the card is no longer shown.
   */
  void release() {
    canvas.getJComponent().removePropertyChangeListener(this);
  }

  JComponent getButton() {
    return button;
  }

  JComponent getScroll() {
    return scroll;
  }

  /**
   * Canvas colour with alpha 150 of 255, so the slide panel is partly see-through; a new Color is
   * built on every call.
   */
  Color getBackgroundColor() {
    return new Color(canvas.getColor().getRed(),
                     canvas.getColor().getGreen(),
                     canvas.getColor().getBlue(),
                     150);
  }

}
