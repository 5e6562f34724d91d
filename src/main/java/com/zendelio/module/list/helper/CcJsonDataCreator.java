/*
 * Builds CcJsonData objects by reflection. The constructor picks the element class from the
 * adapter class's generic superclass, and each newJsonDataInstance call then invokes that class's
 * constructor that takes one CcJsonSelector.
 */
package com.zendelio.module.list.helper;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.data.obj.CcJsonData;
import com.zendelio.module.manager.CcJsonSelector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

/**
 * {@code CcJsonData}의 인스턴스를 생성하는 클래스.<br>
 * 
 */
public class CcJsonDataCreator {
	Class mClass;

	public CcJsonDataCreator(Class<?> adapterClass) {
		// The adapter's direct superclass must be parameterized, or this cast throws
		// ClassCastException.
		ParameterizedType pt = (ParameterizedType) adapterClass.getGenericSuperclass();
		if(pt.getRawType().toString().contains("listview.adapter"))
			mClass = (Class<?>) pt.getActualTypeArguments()[0]; // listview.adapter 패키지의 어댑터인 경우 첫번째 타입 인자
		else
			mClass = (Class<?>) pt.getActualTypeArguments()[1]; // 그 외의 경우 두번째 타입 인자
	}

	public CcJsonData newJsonDataEmptyInstance() {
		// Builds an instance from a selector over an empty string.
		return newJsonDataInstance(new CcJsonSelector(""));
	}
	
	public CcJsonData newJsonDataInstance(CcJsonSelector jo) {
		try {
			// Any reflective failure is logged and null is returned, so callers get null rather
			// than an exception.
			return (CcJsonData) mClass.getConstructor(new Class[]{ CcJsonSelector.class }).newInstance(new Object[]{ jo });
		} catch (InstantiationException e) {
			CcLog.printStackTrace(e);
		} catch (IllegalAccessException e) {
			CcLog.printStackTrace(e);
		} catch (InvocationTargetException e) {
			CcLog.printStackTrace(e);
		} catch (NoSuchMethodException e) {
			CcLog.printStackTrace(e);
		}
		return null;
	}

}
