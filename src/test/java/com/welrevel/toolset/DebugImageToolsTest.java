/*
 * Checks that showing first an Area and then a GeneralPath each leaves a DebugImageTools frame on
 * screen. That frame is recognised by the first component of its content pane being a class nested
 * in DebugImageTools.
 */
package com.welrevel.toolset;

import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

import javax.swing.JFrame;

import org.junit.Test;

public class DebugImageToolsTest {

	/** Whether the tools' own frame, holding their image panel, is showing. */
	private static boolean frameShowing() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JFrame && window.isShowing()
					&& ((JFrame) window).getContentPane().getComponent(0).getClass().getEnclosingClass() == DebugImageTools.class) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void showsAnAreaAndAPathInItsFrame() {
		DebugImageTools.showArea(new Area(new Rectangle(0, 0, 30, 20)));
		assertTrue(frameShowing());

		GeneralPath path = new GeneralPath();
		path.moveTo(0, 0);
		path.lineTo(30, 20);
		// After the second call a frame of the tools is still expected to be showing, whether the
		// first one is reused or another is opened.
		DebugImageTools.showPath(path);
		assertTrue(frameShowing());
	}
}
