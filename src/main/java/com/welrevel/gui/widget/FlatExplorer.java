/*
 * Lays out a vertical explorer: a menu at the top, one FlatButton per canvas in a single-column
 * grid, and a padding panel below. A SlidePanel floating on the workspace's widget layer shows the
 * chosen canvas. selectCanvas fills it and starts SlidingAnimator, which widens it on a 20 ms
 * timer toward finalWidth. Losing focus starts the reverse animation. setDrawersCard must run
 * before selection, since selectCanvas ignores indexes outside the current card list.
 */
package com.welrevel.gui.widget;

import com.welrevel.gui.component.MainFlatMenu;

import edu.mit.blocks.codeblockutil.Canvas;
import edu.mit.blocks.codeblockutil.Explorer;
import edu.mit.blocks.codeblockutil.ExplorerListener;
import edu.mit.blocks.workspace.Workspace;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

public class FlatExplorer extends JPanel implements Explorer, FocusListener {
  
  private static final long serialVersionUID        = 1L;
  
  private static final int  DEFAULT_INDEX           = 1000;

  private MainFlatMenu      menu;
  /**
   * Cards in the order of the last setDrawersCard call; a card's index is its position here.
   */
  private List<FlatCard>    drawers;

  private int               selectedCanvasIndex     = DEFAULT_INDEX;

  private JPanel            panelMenu;
  private JPanel            panelDrawerCards;
  private JPanel            panelPadding;
  
  private SlidePanel        slidePanel;
  private SlidingAnimator   animator;
  
  private final Workspace   workspace;

  public FlatExplorer(Workspace workspace) {
    super(new BorderLayout());

    this.workspace = workspace;
    this.menu = new MainFlatMenu(this);
    this.drawers = new ArrayList<FlatCard>();

    this.panelMenu = this.menu;
    // Zero rows with one column makes the grid grow by one full-width row per card button.
    this.panelDrawerCards = new JPanel(new GridLayout(0, 1));
    this.panelPadding = new JPanel();
    this.slidePanel = new SlidePanel();
    this.animator = new SlidingAnimator();

    slidePanel.setOpaque(false);

    add(panelMenu, BorderLayout.NORTH);
    add(panelDrawerCards, BorderLayout.CENTER);
    add(panelPadding, BorderLayout.SOUTH);

    panelMenu.add(menu.getButton());

    // Both float above the workspace content, so the sliding panel overlaps it instead of pushing
    // it aside.
    workspace.add(menu.getContent(), Workspace.WIDGET_LAYER);
    workspace.add(slidePanel, Workspace.WIDGET_LAYER);
    workspace.revalidate();
    
    setOpaque(true);
    setBackground(Color.GRAY);
    revalidate();
    
    addFocusListener(this);
  }

  @Override
  public void focusGained(FocusEvent e) {

  }

  @Override
  public void focusLost(FocusEvent e) {
    // Collapses the slide panel whenever focus leaves, e.g. when the user clicks elsewhere.
    animator.shrink();
  }

  @Override
  public JComponent getJComponent() {
    return this;
  }

  @Override
  public void setDrawersCard(List<? extends Canvas> items) {
    // Cards are rebuilt from scratch, and each card's index is its position in items; the old
    // cards stop listening to their canvases.
    for (FlatCard old : drawers) {
      old.release();
    }
    drawers.clear();
    panelDrawerCards.removeAll();
    
    FlatCard card;
    for (int i = 0; i < items.size(); i++) {
      card = new FlatCard(i, items.get(i), this);
      drawers.add(card);
      panelDrawerCards.add(card.getButton());
    }
  }

  @Override
  public void selectCanvas(int index) {
    // Ignores out-of-range indexes, and ignores a repeat click on the card already animating.
    if ((animator.timer.isRunning() && selectedCanvasIndex == index)
        || index < 0 || index >= drawers.size()) {
      return;
    }

    selectedCanvasIndex = index;
    FlatCard card = drawers.get(index);

    slidePanel.removeAll();
    slidePanel.add(card.getScroll());
    slidePanel.setBackground(card.getBackgroundColor());
    animator.expand();
    // Starts at the explorer's right edge with zero size; each timer tick then widens it and sets
    // its height.
    slidePanel.setBounds(getWidth(), getY(), 0, 0);
    // Takes focus so that a later focus loss closes the panel again.
    super.requestFocus();
  }

  @Override
  public void reformView() {
    // Menu height is 24% of the explorer height; its width stays 320.
    panelMenu.setPreferredSize(new Dimension(320, (int) (getHeight() * 0.24)));
    
    slidePanel.setSize(0, getHeight() - 50);
    
    // Fills the height left after the cards, e.g. 1000 high with 3 cards gives 1000 - 195 - 65 -
    // 585 = 155, and never below 0.
    panelPadding.setPreferredSize(new Dimension(0, Math.max(0, getHeight() - 195 - 65 - drawers.size() * 195)));
  }

  @Override
  public boolean anyCanvasSelected() {
    // True only once expansion has finished, not while the panel is still growing.
    return slidePanel.getWidth() == slidePanel.finalWidth;
  }

  @Override
  public int getSelectedCanvasWidth() {
    return slidePanel.finalWidth;
  }

  @Override
  public void addListener(ExplorerListener gel) {
  }

  @Override
  public void removeListener(ExplorerListener gel) {
  }

  private class SlidingAnimator implements ActionListener {

    private Timer                   timer           = new Timer(20, this);
    private boolean                 expand          = true;

    public SlidingAnimator() {
    }

    public void expand() {
      expand = true;
      timer.start();
    }

    public void shrink() {
      expand = false;
      timer.start();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      // Divisor, not a step size: each tick covers a third of the remaining distance.
      int speed = 3;
      if (expand) {
        if (slidePanel.getWidth() < slidePanel.finalWidth) {
          // Adds a third of the gap plus 1, so width always grows; toward 300 from 0 it goes 101,
          // 168, 213, and so on, until it reaches or passes 300.
          slidePanel.setSize(slidePanel.getWidth() + (slidePanel.finalWidth - slidePanel.getWidth()) / speed + 1, getHeight());
          slidePanel.revalidate();
          slidePanel.repaint();
        } else {
          timer.stop();
          // Snaps to the exact final width, since the last step may overshoot.
          slidePanel.setSize(slidePanel.finalWidth, getHeight());
          slidePanel.revalidate();
          slidePanel.repaint();
        }
      } else {
        if (slidePanel.getWidth() > speed) {
          // Divides the width by 3 each tick, e.g. 300, 100, 33, 11, 3, then the next tick sets 0.
          slidePanel.setSize(slidePanel.getWidth() / speed, getHeight());
          slidePanel.revalidate();
          slidePanel.repaint();
        } else {
          timer.stop();
          slidePanel.setSize(0, getHeight());
          slidePanel.revalidate();
          slidePanel.repaint();
        }
      }
    }
  }

  private class SlidePanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Full expanded width; stays 20 until the first component is added.
     */
    public int finalWidth = 20;
    private JPanel  extraPanel  = new JPanel(new BorderLayout());
    /**
     * The left and right insets add 8 pixels to finalWidth; the top and bottom insets reserve 50
     * pixels of height.
     */
    private Insets  insets      = new Insets(15,5,35,3);

    public SlidePanel() {
      extraPanel.setBackground(new Color(0, 0, 0, 0));
      extraPanel.setOpaque(false);
      super.add(extraPanel);
    }

    @Override
    public Component add(Component component) {
      // Recomputes sizes only when the new content's preferred width differs from the holder's
      // current width.
      if (component.getPreferredSize().width != extraPanel.getWidth()) {
        finalWidth = component.getPreferredSize().width + insets.right + insets.left;
        extraPanel.setSize(component.getPreferredSize().width, FlatExplorer.this.getHeight() - insets.top - insets.bottom);
        extraPanel.setMaximumSize(new Dimension(component.getPreferredSize().width, extraPanel.getHeight()));
        extraPanel.setMinimumSize(new Dimension(component.getPreferredSize().width, extraPanel.getHeight()));
        extraPanel.setPreferredSize(new Dimension(component.getPreferredSize().width + 100, extraPanel.getHeight()));
      }

      return extraPanel.add(component);
    }

    /**
     * remove and removeAll act on the holder's children only, so extraPanel itself stays attached
     * across selections.
     */
    @Override
    public void remove(Component comp) {
      if (extraPanel != null) {
        if (!comp.equals(extraPanel)) {
          extraPanel.remove(comp);
        }
      }
    }

    @Override
    public void removeAll() {
      if (extraPanel != null) {
        extraPanel.removeAll();
      }
    }

    @Override
    public void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;

      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      int w = getWidth();
      int h = getHeight();
      
      int v = 100;

      g.setColor(getBackground());
      // Shifting the rounded shape half an arc to the left hides its left corners, so only the
      // right side looks rounded.
      g.fillRoundRect(-v / 2, 0, w + v / 2, h, v, v);

      g2.setStroke(new BasicStroke(1));
      g.setColor(new Color(0, 0, 0, 100));
      g.drawRoundRect(-v / 2, 0, w + v / 2, h - 1, v, v);
      g.setColor(getBackground());
      g.setColor(new Color(255, 255, 255, 80));
      g.drawLine(-v/10, 0, w - v/10 - 1, 0);
      
      // Pins the content's right side to the panel's right edge, so a narrow, still-growing panel
      // reveals the content from its right part first.
      extraPanel.setLocation(w - finalWidth + insets.left, insets.top);

      super.paint(g);
    }
  }

}
