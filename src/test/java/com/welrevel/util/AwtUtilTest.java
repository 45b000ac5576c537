/*
 * Checks AwtUtil's outline and stroke helpers on small areas. Two separate 10 by 10 squares tell
 * the whole outline apart from its first closed part.
 */
package com.welrevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AwtUtilTest {

	private static Area twoSquares() {
		Area area = new Area(new Rectangle(0, 0, 10, 10));
		area.add(new Area(new Rectangle(20, 0, 10, 10)));
		return area;
	}

	@Test
	public void outlineJoinsEveryClosedPart() {
		// getOutline keeps both squares, so the result equals the input area.
		assertTrue(twoSquares().equals(AwtUtil.getOutline(twoSquares())));
	}

	@Test
	public void outlineStrokeDrawsOnlyTheFirstPart() {
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		AwtUtil.drawOutlineStroke(g2, twoSquares(), Color.RED, new BasicStroke(1));

		// x 0 is the left edge of the first square and gets the red stroke; x 20 is the left edge
		// of the second square and stays transparent.
		assertEquals(Color.RED.getRGB(), image.getRGB(0, 5));
		assertEquals(0, image.getRGB(20, 5));
	}

	@Test
	public void strokeAreaShrinksInsideTheShape() {
		Area area = AwtUtil.makeStrokeCapabilityArea(new Area(new Rectangle(0, 0, 100, 50)), 10);
		// Insets each side by 10: 100 by 50 shrinks to 80 by 30 at 10,10, while a shape only 5
		// high has no room for the inset and gives null.
		assertEquals(new Rectangle(10, 10, 80, 30), area.getBounds());
		assertNull(AwtUtil.makeStrokeCapabilityArea(new Area(new Rectangle(0, 0, 100, 5)), 10));
	}
}
