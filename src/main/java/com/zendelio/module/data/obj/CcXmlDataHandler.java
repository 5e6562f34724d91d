package com.zendelio.module.data.obj;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the CcXmlData tree during SAX parsing; mCurrentXmlData is the element currently being
 * filled.
 */
class CcXmlDataHandler extends DefaultHandler {

	private CcXmlData mCurrentXmlData;
	private boolean mIsRootNode = true;
	
	final CcXmlData mOwner;
	
	public CcXmlDataHandler(CcXmlData owner, CcXmlData current) {
		super();
		
		mOwner = owner;
		
		mCurrentXmlData = current;
	}
	@Override
	public void endDocument() {

	}
	@Override
	public void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) {
		// The first element fills the node passed in rather than becoming a child of it.
		if(mIsRootNode) {
			mCurrentXmlData.setNodeName(tagName);
			mIsRootNode = false;
		} else {
			CcXmlData xmlData = new CcXmlData();
			xmlData.setParent(mCurrentXmlData);
			xmlData.setNodeName(tagName);
			
			mCurrentXmlData.addChildNode(xmlData);
			
			mCurrentXmlData = xmlData;
		}
		
		int size = attributes.getLength();
		for(int i=0; i<size; ++i) {
			String key = attributes.getQName(i);
			String value = attributes.getValue(i);
			
			mCurrentXmlData.addAttr(key, value);
		}
	}

	
	@Override
	public void endElement(String nsURI, String strippedName, String tagName) {
		if(mCurrentXmlData != null) {
			CcXmlData parent = mCurrentXmlData.getParent();
			// The root has no parent, so at its end tag the current node stays the root.
			if( parent != null ) mCurrentXmlData = parent;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text can arrive in several chunks. Each trimmed, non-empty chunk replaces the value, so
		// the last chunk wins.
		if(mCurrentXmlData != null && length != 0) {
			String val = String.valueOf(ch, start, length).trim();
			mCurrentXmlData.setValue(val);
		}
	}
	
}
