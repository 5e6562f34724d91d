package com.zendelio.module.list.helper.converter;

import com.zendelio.module.manager.CcJsonSelector;

import java.util.ArrayList;

/**
 * Loader에서 Json을 처리하기 위한 클래스
 */
public class CcJsonLoaderConverter implements CcLoaderConverter {
    /**
     * @param query json의 인자중의 인자값을 찾기위한 검색어
     */
    public void setQuery(String query) {
        mQuery = query;
    }

    private String mQuery;

    /**
     * 넘오온 json 전체의 {@code CcJsonSelector}를 반환한다.
     * convert 이후에 null이 아니면 쓸모있을수 있다.(정상적이라는 기준)
     */
    public CcJsonSelector getResponse() {
        return mResponse;
    }

    CcJsonSelector mResponse;

    @Override
    public ArrayList convert(String response) {
        // Overwrites the previous response on every call.
        mResponse = new CcJsonSelector(response);
        // A null query converts the whole document; otherwise only the queried node becomes the
        // list.
        CcJsonSelector js = (mQuery != null) ? mResponse.query(mQuery) : mResponse;
        return js.toArrayList();
    }
}
