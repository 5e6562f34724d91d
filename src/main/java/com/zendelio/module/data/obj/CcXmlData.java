/*
 * Builds a tree of XML nodes from text with SAX and writes it back out with toString. Each node
 * has a name, attributes and either a trimmed text value or child nodes, never both; the setters
 * throw IllegalStateException when asked to mix them. Parse errors are logged and leave the node
 * with whatever the handler had built by then. Parent links are kept in both directions, and the
 * remove methods undo both sides.
 */
package com.zendelio.module.data.obj;

import com.zendelio.module.app.CcLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CcXmlData {
	
	/**
	 * Children are kept in the order they were added, which is document order when parsed.
	 */
	private ArrayList mChildList = new ArrayList();
	private HashMap mAttrList= new HashMap() ;

	private String mNodeName = "";
	private String mNodeValue = "";
	private CcXmlData mParent;

	public CcXmlData() {
	}
	public CcXmlData(String xmlText) {
		parse(xmlText);
	}
	private void parse(String xmlText) {
		try {
			// The text is encoded as UTF-8 bytes before the parser reads it.
			ByteArrayInputStream is = new ByteArrayInputStream(xmlText.getBytes("utf-8"));
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = parser.getXMLReader();
			try {
				// External general and parameter entities are switched off so the parser does not
				// read entity content from outside the given text.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support turning these features off
			}
	
			// This object is both owner and starting node, so the root element's name and
			// attributes go on this object and nested elements become its children.
			CcXmlDataHandler handler = new CcXmlDataHandler(this, this);
			xr.setContentHandler(handler);
			xr.parse(new InputSource(is));
			
		} catch (SAXException e){
            CcLog.printStackTrace(e);
		} catch (ParserConfigurationException e) {
            CcLog.printStackTrace(e);
		} catch (UnsupportedEncodingException e) {
            CcLog.printStackTrace(e);
		} catch (IOException e) {
            CcLog.printStackTrace(e);
		}
	}

	/**
	 * 노드 이름을 기록한다.
	 * @param nodeName
	 */
	public void setNodeName(String nodeName) {
		mNodeName = nodeName;
	}

	/**
	 * 부모를 설정한다.
	 * @param parent
	 */
	public void setParent(CcXmlData parent) {
		mParent = parent;
	}
	/**
	 * 노드의 value를 기록한다.
	 */
	public void setValue(String value) {
		// The value is trimmed, and null or blank input is ignored. "  hi " stores "hi", and
		// whitespace between tags never counts as a value.
		String v = "";
		if(value != null) v = value.trim();
		if( !v.equals("") ) {
			if(mChildList.size()>0) {
				throw( new IllegalStateException( "CcXmlData is already has child. [value: "+v+" / node: "+((CcXmlData) mChildList.get(0)).getName()+"]" ) );
			}else {
				mNodeValue = v;
			}
		}
	}
	public void addChildNode(CcXmlData child) {
		if(child != null) {
			// A null child is ignored. Once a node has a non-empty value it cannot take children.
			if(!mNodeValue.equals("")) {
				throw( new IllegalStateException("CcXmlData is already has value. [value: "+mNodeValue+" / node: " + child.getName() + "]") );
			}else {
				mChildList.add(child);
				child.setParent(this);
			}
		}
	}
	/**
	 * Attribute names are unique, so the same name again replaces the earlier value.
	 */
	public void addAttr(String attrName, String attrValue) {
		mAttrList.put(attrName, attrValue);
	}
	public void setAttr(String attrName, String attrValue) {
		addAttr(attrName, attrValue);
	}
	public CcXmlData getParent() {
		return mParent;
	}
	public String getName() {return mNodeName;}
	public String getValue() {return mNodeValue;}
	/**
	 * An index outside the list makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public CcXmlData getChildNode(int index) {
		CcXmlData childNode = (CcXmlData)mChildList.get(index);
		if( childNode == null ) childNode = new CcXmlData("");
		return childNode;
	}
	/**
	 * Returns the first child with the name. If none matches, it returns a node with an empty
	 * name, not null, and toString renders that node as an empty string.
	 */
	public CcXmlData getChildNode(String nodeName) {
		Iterator iterator = mChildList.iterator();

		while(iterator.hasNext()) {
			CcXmlData data = (CcXmlData)iterator.next();
			String name = data.getName();

			if(name != null) {
				if(name.equals(nodeName)) {
					return data;
				}
			}
		}

		return new CcXmlData("");
	}
	public ArrayList getChildNodes() {
		// Returns a copy of the list, so changing it does not change this node's children. The
		// nodes in it are shared.
		ArrayList list = new ArrayList();
		list.addAll( mChildList );
		return list;
	}
	public int getChildCount() {
		return mChildList.size();
	}
	public String getAttr(String attrName) {
		String value = (String)mAttrList.get(attrName);
		if( value == null ) value = "";
		return value;
	}
	public HashMap getAttrs() {
		HashMap map = new HashMap();
		map.putAll(mAttrList);

		return map;
	}
	
	/**
	 * mParent is cleared before the parent is told. The parent's removeChildNode calls back into
	 * removeParent, and the null field ends that call at once.
	 */
	public void removeParent() {
		if(mParent != null) {
			CcXmlData parent = mParent;
			mParent = null;
			parent.removeChildNode(this);
		}
	}

	public void removeValue() {
		mNodeValue = "";
	}
	
	/**
	 * Through that callback the child is taken out of the list twice. The second remove finds
	 * nothing and does nothing.
	 */
	public void removeChildNode(CcXmlData child) {
		if(child != null) {
			child.removeParent();
			mChildList.remove(child);
		}
	}
	
	public void removeChildNodes() {
        // Works over a copy because each removeParent calls back into removeChildNode, which
        // changes mChildList while the loop runs.
        ArrayList list = new ArrayList();
        
        list.addAll(mChildList);
        Iterator iter = list.iterator();
        while(iter.hasNext() == true) {
            CcXmlData xmlData = (CcXmlData)iter.next();
            xmlData.removeParent();
        }
        
        mChildList.clear();
	}
	
	public void removeAttr(String attrName) {
		mAttrList.remove(attrName);
	}
	
	public void removeAttrs() {
		mAttrList.clear();
	}
	
	/**
	 * The ampersand is replaced first so the entities made by the later replacements are not
	 * escaped again. "<" becomes "&lt;", not "&amp;lt;".
	 */
	private static String escapeXml(String text) {
		if(text == null) return null;
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String toString() {
		// A node without a name renders as an empty string, children included.
		if(mNodeName.equals("") == true) {
			return "";
		}
		else {
			StringBuffer sb = new StringBuffer();
			StringBuffer attrSB = new StringBuffer();
			Set keys = mAttrList.keySet();
			Iterator iter = keys.iterator();
			while(iter.hasNext() == true) {
				String key = (String)iter.next();
				String value = (String)mAttrList.get(key);
				
				// Attribute values are escaped but names are not. Attributes come out in HashMap
				// order.
				attrSB.append(" " + key + "=\"" + escapeXml(value) + "\"");
			}
			
			sb.append("<" + mNodeName + attrSB.toString() + ">");
			// A value is written instead of children. A node with neither still gets both tags, as
			// in "<a></a>".
			if(mNodeValue.equals("") == false) {
				sb.append(escapeXml(mNodeValue));
			}
			else {
				if(mChildList.size() > 0) {
					iter = mChildList.iterator();
					while(iter.hasNext() == true) {
						CcXmlData xmlData = (CcXmlData)iter.next();
						sb.append(xmlData.toString());
					}
				}
			}
			sb.append("</" + mNodeName + ">");
			
			return sb.toString();
		}
	}
}
