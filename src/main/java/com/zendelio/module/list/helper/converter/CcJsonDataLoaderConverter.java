package com.zendelio.module.list.helper.converter;

import com.zendelio.module.list.helper.CcJsonDataCreator;
import com.zendelio.module.manager.CcJsonSelector;

import java.util.ArrayList;

/**
 * Loader에서 Json을 처리하기 위한 클래스
 */
public class CcJsonDataLoaderConverter implements CcLoaderConverter {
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

    /**
     * list형태로 반환을 하기위해 무조건 setJsonDataCreator()호출로 등록해서 사용해야 한다.
     * @param creator
     */
    public void setJsonDataCreator(CcJsonDataCreator creator) {
        // Must be set before convert(). Otherwise the first item found throws a
        // NullPointerException.
        mJsonDataCreator = creator;
    }

    CcJsonDataCreator mJsonDataCreator;

    @Override
    public ArrayList convert(String response) {
        // Replaced on every call, so getResponse() reflects only the latest conversion.
        mResponse = new CcJsonSelector(response);
        // Without a query the whole document is iterated. The selected node must iterate as
        // CcJsonSelector items.
        CcJsonSelector js = (mQuery != null) ? mResponse.query(mQuery) : mResponse;
        ArrayList jsonDataArrayList = new ArrayList();
        for (CcJsonSelector item : (Iterable<CcJsonSelector>) js) {
            // Items the creator fails to build are added as null entries, not skipped.
            jsonDataArrayList.add(mJsonDataCreator.newJsonDataInstance(item));
        }
        return jsonDataArrayList;
    }
}
