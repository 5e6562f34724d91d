/*
 * Holds a CcJsonSelector and renders it for display by passing its string form to
 * CcLog.getJsonList and joining the lines it returns.
 */
package com.zendelio.module.data.obj;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.manager.CcJsonSelector;

import java.util.ArrayList;

public class CcJsonData {
	protected CcJsonSelector mSelector;
	
	public CcJsonData(CcJsonSelector selector) {
		mSelector = selector;
	}
	
	public CcJsonSelector getJsonSelector() {
		return mSelector;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		ArrayList<String> list = CcLog.getJsonList(mSelector.toString());
		int listSize = list.size();
		for(int i=0; i<listSize; i++) {
			// Every line, including the last, is followed by a newline.
			sb.append(list.get(i) + "\n" );
		}
		
		return sb.toString();
	}
}
