/*
 * Stand-in for the outside management library's element (netapp.manage), which can't be had
 * here: a tree of named elements with text, its XML form and the parsing of that form. Requests
 * and replies of the DFM server calls travel as such elements.
 */
package netapp.manage;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NaElement {
	private String _name;
	private String _content = "";
	private Vector _children = new Vector();
	private Map _attributes = new LinkedHashMap();

	public NaElement(String name){
		_name = name;
	}

	public NaElement(String name, String content){
		this(name);
		setContent(content);
	}

	public String getName(){
		return _name;
	}

	public String getContent(){
		return _content;
	}

	public void setContent(String content){
		_content = (content == null) ? "" : content;
	}

	public void childAdd(NaElement child){
		_children.add(child);
	}

	public void childAddString(String name, String value){
		childAdd(new NaElement(name, value));
	}

	/**
	 * The first direct child of that name, or null.
	 */
	public NaElement childGet(String name){
		for (Iterator i = _children.iterator(); i.hasNext();) {
			NaElement child = (NaElement) i.next();
			if (child.getName().equals(name))
				return child;
		}
		return null;
	}

	/**
	 * The text of the first direct child of that name, null when there is none.
	 */
	public String childGetString(String name){
		NaElement child = childGet(name);
		return (child == null) ? null : child.getContent();
	}

	/**
	 * The children themselves (never null): changing the Vector changes this element.
	 */
	public Vector childrenGet(){
		return _children;
	}

	public void addAttr(String name, String value){
		_attributes.put(name, value);
	}

	/**
	 * The value of that attribute, null when there is none.
	 */
	public String getAttr(String name){
		return (String) _attributes.get(name);
	}

	/**
	 * A reply passed when its status attribute says "passed" (an attribute, so that a reply may
	 * also carry a "status" child of its own).
	 */
	public boolean resultsStatus(){
		return "passed".equals(getAttr("status"));
	}

	public String resultsReason(){
		return getAttr("reason");
	}

	/**
	 * The XML form: one tag a element with its attributes, text escaped, children nested.
	 */
	public String toXml(){
		StringBuffer xml = new StringBuffer();
		appendXml(xml);
		return xml.toString();
	}

	private void appendXml(StringBuffer xml){
		xml.append('<').append(_name);
		for (Iterator i = _attributes.entrySet().iterator(); i.hasNext();) {
			Map.Entry attribute = (Map.Entry) i.next();
			xml.append(' ').append(attribute.getKey()).append("=\"").append(escape((String) attribute.getValue()).replace("\n", "&#10;")).append('"');
		}
		xml.append('>');
		xml.append(escape(_content));
		for (Iterator i = _children.iterator(); i.hasNext();)
			((NaElement) i.next()).appendXml(xml);
		xml.append("</").append(_name).append('>');
	}

	private static String escape(String text){
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '&': out.append("&amp;"); break;
			case '"': out.append("&quot;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Reads an element from its XML form; white space between tags is dropped.
	 */
	public static NaElement parse(InputStream in) throws NaException{
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(in);
			return fromDom(document.getDocumentElement());
		} catch (Exception e) {
			throw new NaException("Malformed XML: " + e.getMessage());
		}
	}

	private static NaElement fromDom(Element element){
		NaElement result = new NaElement(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
			result.addAttr(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		StringBuffer text = new StringBuffer();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				result.childAdd(fromDom((Element) node));
			else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(node.getNodeValue());
		}
		// text beside child elements is only the indentation of the file
		result.setContent(result._children.isEmpty() ? text.toString() : text.toString().trim());
		return result;
	}
}
