/*
 * Reads typed attribute values from DOM nodes. getStringFromNode takes the attribute node's
 * toString text and keeps what lies between quotes, and the int and color readers parse that
 * string. A missing or unmatched value gives null, "" or a caller's default.
 */
package com.welrevel.util;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

public class XmlUtil {
	/**
	 * Greedy, so the capture runs from the first quote to the last, e.g. w="12" gives 12.
	 */
	private static final Pattern ATTR_EXTRACTOR = Pattern.compile("\"(.*)\"");

	public static String getStringFromNode(Node node, String name, boolean defaultEmpty) {
		assert node != null : "An null node， WHAT ARE YOU DOING!";
		Node subNode = node.getAttributes().getNamedItem(name);
		if (subNode == null)
			return defaultEmpty ? "" : null;

		Matcher nameMatcher = ATTR_EXTRACTOR.matcher(subNode.toString());
		// Text without quotes is treated like a missing attribute.
		return nameMatcher.find() ? nameMatcher.group(1) : defaultEmpty ? "" : null;
	}

	public static String getStringFromNode(Node node, String name) {
		return getStringFromNode(node, name, false);
	}

	public static int getIntegerFromNode(Node node, String name, int defaultVal) {
		int ret = defaultVal;
		String strInt = getStringFromNode(node, name);
		if (strInt != null) {
			try {
				// Text that is not a number, e.g. "abc", falls back to the default, as does a
				// missing attribute.
				ret = Integer.parseInt(strInt);
			} catch (Exception e) {
				ret = defaultVal;
			}
		}
		return ret;
	}

	public static boolean getBoolFromNode(Node node, String name) {
		assert node != null : "An null node， WHAT ARE YOU DOING!";
		Node target = node.getAttributes().getNamedItem(name);
		if (target != null) {
			Matcher nameMatcher = ATTR_EXTRACTOR.matcher(target.toString());
			if (nameMatcher.find()) {
				// Only exactly "yes" is true; "true" or "YES" give false.
				if (nameMatcher.group(1).equals("yes")) {
					return true;
				}
			}
		}
		return false;
	}

	public static Color getColorFromNode(Node node, String name) {
		String color = getStringFromNode(node, name);
		if (color != null) {
			StringTokenizer col = new StringTokenizer(color);
			// Expects three space-separated decimals, e.g. "255 128 0"; other counts give null,
			// while a non-number or a value outside 0 to 255 throws.
			if (col.countTokens() == 3) {
				return new Color(Integer.parseInt(col.nextToken()), Integer.parseInt(col.nextToken()),
						Integer.parseInt(col.nextToken()));
			}
		}
		return null;
	}

	public static Color getColorFromNode(Node node, String name, Color defaultColor) {
		Color color = getColorFromNode(node, name);
		// The default applies only when no color was read.
		return color != null ? color : defaultColor;
	}
}
