/*
 * Fills a CcXmlData tree from SAX events. The first element names the node passed in, and each
 * later element becomes a child of the current node, which the handler then descends into.
 * endElement climbs back to the parent. Text is gathered in mText, which is cleared at every start
 * and end tag, so each node's value comes only from text directly between its tags.
 */
package com.zendelio.module.data.obj;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class CcXmlDataHandler extends DefaultHandler {

	private CcXmlData mCurrentXmlData;
	private boolean mIsRootNode = true;
	private final StringBuilder mText = new StringBuilder();
	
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
		// Clearing here keeps text from before this tag out of this node's value.
		mText.setLength(0);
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
		// The root has no parent, so after its end tag the handler stays on the root.
		mText.setLength(0);
		if(mCurrentXmlData != null) {
			CcXmlData parent = mCurrentXmlData.getParent();
			if( parent != null ) mCurrentXmlData = parent;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text can arrive in several chunks. They are joined until the next tag, and the value is
		// the whole text so far, trimmed.
		if(mCurrentXmlData != null && length != 0) {
			mText.append(ch, start, length);
			// Non-blank text after a child element, as in <a><b/>x</a>, makes setValue throw
			// IllegalStateException, because a node cannot have both a value and children.
			mCurrentXmlData.setValue(mText.toString());
		}
	}
	
}
