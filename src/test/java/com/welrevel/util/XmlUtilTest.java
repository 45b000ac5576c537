/*
 * Parses small XML elements with the JDK's DocumentBuilder and checks how XmlUtil reads
 * attributes. It covers strings, integers, booleans that accept only yes, and space-separated
 * colours, each with its missing or malformed case.
 */
package com.welrevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class XmlUtilTest {

	/**
	 * Returns the root element, whose attributes are what the tests read.
	 */
	private static Node node(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	@Test
	public void stringsAndNumbersFallBackWhenMissingOrInvalid() throws Exception {
		Node node = node("<g name=\"loop\" prefix=\"&quot;\" sockets=\"two\" size=\"3\"/>");
		assertEquals("loop", XmlUtil.getStringFromNode(node, "name"));
		// The parser turns the &quot; entity into a plain quote before the helper sees it.
		assertEquals("\"", XmlUtil.getStringFromNode(node, "prefix"));
		assertNull(XmlUtil.getStringFromNode(node, "suffix"));
		// The extra true turns a missing attribute into an empty string instead of null.
		assertEquals("", XmlUtil.getStringFromNode(node, "suffix", true));
		assertEquals(3, XmlUtil.getIntegerFromNode(node, "size", 0));
		// A value that isn't a number falls back to the default, just as a missing one does.
		assertEquals(7, XmlUtil.getIntegerFromNode(node, "sockets", 7));
		assertEquals(7, XmlUtil.getIntegerFromNode(node, "missing", 7));
	}

	@Test
	public void onlyYesIsTrue() throws Exception {
		Node node = node("<g a=\"yes\" b=\"true\"/>");
		assertTrue(XmlUtil.getBoolFromNode(node, "a"));
		// Only the exact text yes reads as true; the text true reads as false, as does a missing
		// attribute.
		assertFalse(XmlUtil.getBoolFromNode(node, "b"));
		assertFalse(XmlUtil.getBoolFromNode(node, "c"));
	}

	@Test
	public void colorsNeedThreeNumbers() throws Exception {
		Node node = node("<g full=\"230 101 100\" short=\"230 101\"/>");
		assertEquals(new Color(230, 101, 100), XmlUtil.getColorFromNode(node, "full"));
		// Two numbers aren't enough for a colour and give null; the three-argument form returns
		// its default when the attribute is missing.
		assertNull(XmlUtil.getColorFromNode(node, "short"));
		assertEquals(Color.GRAY, XmlUtil.getColorFromNode(node, "missing", Color.GRAY));
	}
}
