/*
 * Holds one shared JSON converter and one HashMap converter, created when the class loads and
 * returned by the two factories.
 */
package com.zendelio.module.data.sqlite.converter;

/**
 * CcCursorConverters: Create specific converters for Cursor
 */
public class CcCursorConverters {
	/**
	 * Both are reused by all callers.
	 */
	static CcCursorConverter sJsonConverter = new CcCursorConverter( new CcJsonCursorBinder() );
	static CcCursorConverter sHashMapConverter = new CcCursorConverter( new CcHashMapCursorBinder() );

	public static CcCursorConverter json(){
		return sJsonConverter;
	}

	public static CcCursorConverter hashmap(){
		return sHashMapConverter;
	}
}
