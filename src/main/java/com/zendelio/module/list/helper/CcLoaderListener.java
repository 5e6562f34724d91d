package com.zendelio.module.list.helper;

import com.android.volley.VolleyError;

import java.util.ArrayList;

/**
 * loader의 페이지 로딩의 성공이나 실패시에 반응할 리스너
 */
public abstract class CcLoaderListener {
	/**
	 * 응답을 처리할때 실행할 메소드
	 * @param list 200응답을 처리(converting)안된 String 형식의 넘어온 데이터
	 */
	public void onPreResponse(String list){}
	/**
	 * 응답을 처리할때 실행할 메소드
	 * @param list 200응답을 처리되어 ArrayList형태로 넘어온 데이터
	 */
	public void onPreResponse(ArrayList list){}
	/**
	 * 응답 처리의 마지막에 실행할 메소드
	 * @param list 20x응답되어 처리까지된 최종적으로 전달할 ArrayList형태로 넘어온 데이터
	 */
	public abstract void onResponse(ArrayList list);
	/**
	 * 에러가 났을때 처리 메소드
	 * @param error volley의 에러관련 클래스
	 */
	public void onError(VolleyError error){}
}
