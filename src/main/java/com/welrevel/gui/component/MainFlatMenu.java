/*
 * Builds a logo button that, when clicked, slides out a rounded panel holding new, open, save and
 * save-as buttons plus a serial-port selector. Clicking the logo toggles SlidingAnimator, whose
 * Swing timer grows or shrinks MenuPanel's width every 20 ms toward finalWidth or zero. Each
 * opening refills the combo box from the native port list and keeps listSerialports parallel to
 * it, so a selected index maps back to the full port name given to ArduinoUtil. FocusHandler
 * collapses the panel when focus moves outside the panel and the button, and a resize resets it to
 * zero width.
 */
package com.welrevel.gui.component;

import com.brivovio.ui.OpenblocksFrame;
import com.welrevel.gui.widget.FlatButton;
import com.welrevel.gui.widget.FlatExplorer;
import com.welrevel.gui.widget.FlatPlate;
import com.welrevel.util.ArduinoUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

import processing.app.Platform;

public class MainFlatMenu extends JPanel implements ActionListener,
		PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	private FlatExplorer explorer;
	private FlatButton button;
	private MenuPanel panelMenu;
	private SlidingAnimator animator;

	private FlatButton btnNew;
	private FlatButton btnOpen;
	private FlatButton btnSave;
	private FlatButton btnSaveAs;
	private FlatPlate pnlComSelector;
	private JComboBox<String> cbCom;
	/**
	 * Full port names in combo order; the combo shows only the text before the first underscore,
	 * so getSelectedIndex indexes this list to recover the real name.
	 */
	private ArrayList<String> listSerialports = new ArrayList<String>();

	public MainFlatMenu(FlatExplorer explorer) {
		super(new GridLayout(1, 1));

		Color foreground = new Color(0xffffff);
		Color background = new Color(0xe46564);
		this.explorer = explorer;
		button = new FlatButton("/TrackingHero_Logo-01.png", background);
		panelMenu = new MenuPanel();
		animator = new SlidingAnimator();

		btnNew = new FlatButton("/05_New.png", background);
		btnOpen = new FlatButton("/05_Open.png", background);
		btnSave = new FlatButton("/05_Save.png", background);
		btnSaveAs = new FlatButton("/05_Saveas.png", background);
		cbCom = new JComboBox<String>();
		pnlComSelector = new FlatPlate("电脑端口", null, cbCom, foreground, background);
		pnlComSelector.setWidgetSize(-20, 30);

		btnNew.addActionListener((e) -> {
			OpenblocksFrame.instance.doNewBrivoVioFile();
		});
		btnOpen.addActionListener((e) -> {
			OpenblocksFrame.instance.doOpenBrivoVioFile();
		});
		btnSave.addActionListener((e) -> {
			OpenblocksFrame.instance.doSaveBrivoVioFile();
		});
		btnSaveAs.addActionListener((e) -> {
			OpenblocksFrame.instance.doSaveAsBrivoVioFile();
		});

		// During a refill, adding the first item to the empty combo fires SELECTED before its name
		// is added to listSerialports, so this guard prevents an out-of-range get.
		cbCom.addItemListener((e) -> {
			if (listSerialports.isEmpty()) {
				return;
			}
			if (e.getStateChange() == ItemEvent.SELECTED) {
				ArduinoUtil.setSerialPort(listSerialports.get(cbCom
						.getSelectedIndex()));
			}
		});

		// Each add raises finalWidth by 155, so these five items give 80 + 5 × 155 = 855 pixels as
		// the fully expanded width.
		panelMenu.add(btnNew).add(btnOpen).add(btnSave).add(btnSaveAs)
				.add(pnlComSelector);
		panelMenu.setBackground(background);
		button.addActionListener(this);
		add(button);

		// One shared handler on the menu parts and on this component, so focus leaving any of them
		// can close the menu.
		FocusHandler focusHandler = new FocusHandler();
		btnNew.addFocusListener(focusHandler);
		btnOpen.addFocusListener(focusHandler);
		btnSave.addFocusListener(focusHandler);
		btnSaveAs.addFocusListener(focusHandler);
		cbCom.addFocusListener(focusHandler);
		pnlComSelector.addFocusListener(focusHandler);
		panelMenu.addFocusListener(focusHandler);
		this.addFocusListener(focusHandler);

		// A resize collapses the panel to zero width at the button's height and marks it
		// collapsed, so the next click expands it again.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent componentResizedEvent) {
				panelMenu.setSize(0, button.getHeight());
				animator.expand = false;
			}
		});
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (animator.expand) {
			animator.shrink();
		} else {
			// The panel is placed at this component's right edge before it starts growing.
			panelMenu.setLocation(MainFlatMenu.this.getWidth(),
					MainFlatMenu.this.getY());
			animator.expand();

			// Both the combo and the parallel list are rebuilt on every opening, so ports plugged
			// in since the last opening appear.
			cbCom.removeAllItems();
			listSerialports.clear();
			String curCOM = ArduinoUtil.getSerialPort();
			boolean hasSelectedCOM = false;
			for (String com : Platform.listSerialsNative()) {
				System.out.print("com :");
				System.out.println(com);
				String shownCom = com.split("_")[0];
				cbCom.addItem(shownCom);
				listSerialports.add(com);
				// Matching ignores case; a null curCOM means no port is stored yet, so nothing is
				// preselected here.
				if (curCOM != null && com.equalsIgnoreCase(curCOM)) {
					cbCom.setSelectedItem(shownCom);
					hasSelectedCOM = true;
				}
			}
			// When no stored port matched, the port stored is the entry the combo selected itself,
			// which is the first one added.
			if (!hasSelectedCOM && !listSerialports.isEmpty()) {
				ArduinoUtil.setSerialPort(listSerialports.get(cbCom
						.getSelectedIndex()));
			}
			// Focus moves to this component so that a later move of focus elsewhere reaches
			// FocusHandler and closes the panel.
			MainFlatMenu.this.requestFocus();
		}
	}

	public FlatButton getButton() {
		return button;
	}

	public JPanel getContent() {
		return panelMenu;
	}

	/**
	 * 动画控制
	 */
	private class SlidingAnimator implements ActionListener {
		private Timer timer;
		private boolean expand;

		public SlidingAnimator() {
			// The timer fires on the Swing event thread; expand and shrink reuse it and only flip
			// the direction.
			timer = new Timer(20, this);
			expand = false;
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
			if (expand) {
				// Each tick adds a third of the remaining gap plus one, e.g. 0 → 286 → 476 toward
				// 855; the +1 keeps it moving when the gap is under 3, and the else snaps any
				// overshoot to finalWidth.
				if (panelMenu.getWidth() < panelMenu.finalWidth) {
					panelMenu.setSize(panelMenu.getWidth()
							+ (panelMenu.finalWidth - panelMenu.getWidth()) / 3
							+ 1, button.getHeight());
					panelMenu.revalidate();
					panelMenu.repaint();
				} else {
					timer.stop();
					panelMenu
							.setSize(panelMenu.finalWidth, button.getHeight());
					panelMenu.revalidate();
					panelMenu.repaint();
				}
			} else {
				// Shrinking divides the width by three per tick, e.g. 855 → 285 → 95 → 31 → 10 →
				// 3, and at 3 or less it snaps to zero and stops.
				if (panelMenu.getWidth() > 3) {
					panelMenu.setSize(panelMenu.getWidth() / 3,
							button.getHeight());
					panelMenu.revalidate();
					panelMenu.repaint();
				} else {
					timer.stop();
					panelMenu.setSize(0, button.getHeight());
					panelMenu.revalidate();
					panelMenu.repaint();
				}
			}
		}
	}

	/**
	 * 装载菜单选项的容器
	 */
	private class MenuPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		/**
		 * Width of the transparent strip on the right, which also sizes the rounded end drawn in
		 * paint.
		 */
		private static final int PADDING_RIGHT = 80;
		public int finalWidth = PADDING_RIGHT;
		private JPanel panelContent;
		private JPanel paddingPanel;

		public MenuPanel() {
			super(new BorderLayout());
			panelContent = new JPanel(new GridLayout(1, 0, 0, 0));
			paddingPanel = new JPanel();
			this.setOpaque(false);
			this.add(panelContent, BorderLayout.CENTER);
			this.add(paddingPanel, BorderLayout.EAST);
			paddingPanel.setPreferredSize(new Dimension(finalWidth, 0));
			paddingPanel.setOpaque(false);
		}

		/**
		 * Returns this so additions chain; each component reserves 155 pixels of target width
		 * whatever its real size.
		 */
		public MenuPanel add(JComponent component) {
			finalWidth += 155;
			panelContent.add(component);
			return this;
		}

		@Override
		public void setBackground(Color bg) {
			super.setBackground(bg);
			// The null check covers calls made before panelContent is assigned, as during
			// superclass construction.
			if (panelContent != null) {
				panelContent.setBackground(bg);
			}
		}

		@Override
		public void paint(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			// Fills a rounded rectangle at x = width − 140, 100 pixels wide with 80-pixel arcs,
			// giving the right end a rounded tip behind the transparent padding.
			if (this.getWidth() > 0) {
				g2.setColor(this.getBackground());
				g2.fillRoundRect(this.getWidth() - PADDING_RIGHT
						- 60, 0, PADDING_RIGHT * 2 - 60,
						this.getHeight(), PADDING_RIGHT, PADDING_RIGHT);
			}
			super.paint(g);
		}
	}

	/**
	 * 焦点处理handler
	 */
	private class FocusHandler implements FocusListener {
		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Walks up from the component gaining focus; if it is the button or lies inside
			// panelMenu, the menu stays open. A null opposite, such as focus leaving the window,
			// closes it.
			boolean close = true;
			Component opposite = e.getOppositeComponent();
			while (null != opposite) {
				if (opposite == panelMenu || opposite == button) {
					close = false;
					break;
				}
				opposite = opposite.getParent();
			}
			if (close) {
				animator.shrink();
			}
		}
	}
}
