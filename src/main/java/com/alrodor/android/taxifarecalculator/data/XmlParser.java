/*
 * Parses an XML string once, when the object is built, into a DOM document and answers lookups on
 * it: elements by tag name and position, their attributes, and the children of any node. Attribute
 * lookups go from getAttribute to getAttributeAt to getElement and then getAttributeValue, and
 * null is passed along when the element or attribute is absent. If parsing throws, the stored
 * document is null.
 */
package com.alrodor.android.taxifarecalculator.data;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser {
	private Document document;

	public XmlParser(String xml) {
		this.document = this.parseXml(xml);
	}

	private Document parseXml(String xml) {
		DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
		// Entity references stay in the tree as reference nodes rather than being replaced by
		// their text.
		df.setExpandEntityReferences(false);
		DocumentBuilder db;
		Document doc;

		try {

			db = df.newDocumentBuilder();
			// The string is read through a character stream, so no byte encoding is involved in
			// parsing.
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			return null;
		} catch (SAXException e) {
			return null;
		} catch (IOException e) {
			return null;
		}

		return doc;

	}

	public Node getChild(Node parent, int index) {
		NodeList nodeList = parent.getChildNodes();
		return nodeList.item(index);
	}

	public int getChildCount(Node parent) {
		NodeList nodeList = parent.getChildNodes();
		return nodeList.getLength();
	}

	public Node getElement(String element, int index) {

		NodeList nl = this.document.getElementsByTagName(element);

		// An index at or past the match count gives null; for example, with two matching elements,
		// index 2 returns null.
		if (nl == null || nl.getLength() <= index) {
			return null;
		}

		return nl.item(index);

	}

	public String getAttributeAt(int index, String element, String attribute) {
		Node node = getElement(element, index);
		return getAttributeValue(node, attribute);
	}

	public String getAttribute(String element, String attribute) {
		return this.getAttributeAt(0, element, attribute);
	}

	public String getAttributeValue(Node node, String attributeName) {

		// A node without attributes, or a null node from a failed getElement, gives null.
		if (node != null && node.hasAttributes()) {

			Node attribute = node.getAttributes().getNamedItem(attributeName);
			if (attribute != null) {
				return attribute.getTextContent();
			}
		}

		return null;
	}

	public int countElements(String element) {
		NodeList nl = this.document.getElementsByTagName(element);
		return nl.getLength();
	}

}
