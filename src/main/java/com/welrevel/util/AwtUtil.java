/*
 * Geometry helpers that walk an Area's segments and rebuild each subpath in a GeneralPath.
 * getOutline unions every closed subpath filled on its own, so holes left by inner subpaths come
 * out solid. drawOutlineStroke strokes only the first closed subpath and then returns.
 * makeStrokeCapabilityArea returns a scaled and shifted copy of a shape.
 */
package com.welrevel.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class AwtUtil {

	public static Area getOutline(Area area) {
		// Starts empty, so an area with no subpaths gives an empty result.
		Area ret = new Area();
		// Six slots hold the three points of a cubic segment, the largest segment type.
		double[] coords = new double[6];
		GeneralPath tmpPath = new GeneralPath();

		PathIterator pathIterator = area.getPathIterator(null);
		while (!pathIterator.isDone()) {
			int type = pathIterator.currentSegment(coords);
			switch (type) {
			case PathIterator.SEG_MOVETO:
				// Each move starts a fresh subpath; segments accumulate until the close.
				tmpPath.reset();
				tmpPath.moveTo(coords[0], coords[1]);
				break;
			case PathIterator.SEG_LINETO:
				tmpPath.lineTo(coords[0], coords[1]);
				break;
			case PathIterator.SEG_QUADTO:
				tmpPath.quadTo(coords[0], coords[1], coords[2], coords[3]);
				break;
			case PathIterator.SEG_CUBICTO:
				tmpPath.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
				break;
			case PathIterator.SEG_CLOSE:
				// Filling the subpath as its own area closes it implicitly, so the union covers
				// any hole another subpath cut.
				ret.add(new Area(tmpPath));
				break;
			default:
				System.err.println("Should has this type " + type);
				break;
			}
			pathIterator.next();
		}
		return ret;
	}

	public static void drawOutlineStroke(Graphics2D g2, Area area, Color color, Stroke stroke) {
		g2.setColor(color);
		g2.setStroke(stroke);

		double[] coords = new double[6];
		GeneralPath tmpPath = new GeneralPath();

		PathIterator pathIterator = area.getPathIterator(null);
		while (!pathIterator.isDone()) {
			int type = pathIterator.currentSegment(coords);
			switch (type) {
			case PathIterator.SEG_MOVETO:
				tmpPath.reset();
				tmpPath.moveTo(coords[0], coords[1]);
				break;
			case PathIterator.SEG_LINETO:
				tmpPath.lineTo(coords[0], coords[1]);
				break;
			case PathIterator.SEG_QUADTO:
				tmpPath.quadTo(coords[0], coords[1], coords[2], coords[3]);
				break;
			case PathIterator.SEG_CUBICTO:
				tmpPath.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
				break;
			case PathIterator.SEG_CLOSE:
				tmpPath.closePath();
				g2.draw(tmpPath);
				// Stops after the first closed subpath; later subpaths are not drawn.
				return;
			default:
				System.err.println("Should has this type " + type);
				break;
			}
			pathIterator.next();
		}
	}

	/**
	 * Shrinks the shape so a stroke of the given width fits inside the original bounds; returns
	 * null if two strokes are wider or taller than the shape.
	 */
	public static Area makeStrokeCapabilityArea(Area source, int strokeWidth) {
		// Works on a copy; the source area is left unchanged.
		Area ret = new Area(source);

		int width = (int) source.getBounds().getWidth();
		int height = (int) source.getBounds().getHeight();

		if (2 * strokeWidth > width || 2 * strokeWidth > height)
			return null;

		// Scaling is about the origin, then the copy moves by strokeWidth: bounds from (0,0) width
		// 100 with stroke 10 give sx = 80/100 = 0.8, spanning 10 to 90.
		double sx = (double) (width - 2 * strokeWidth) / width;
		double sy = (double) (height - 2 * strokeWidth) / height;
		ret.transform(AffineTransform.getScaleInstance(sx, sy));
		ret.transform(AffineTransform.getTranslateInstance(strokeWidth, strokeWidth));
		return ret;
	}
}
