package com.zendelio.module.list.helper.converter;

import java.util.ArrayList;

/**
 * Loader로 전달된 응답 데이터를 {@code ArrayList}로 변환하는 인터페이스.
 */
public interface CcLoaderConverter {
	/**
	 * Turns the raw response string into the list of items handed on by the loader.
	 */
	public ArrayList convert(String response);
}
