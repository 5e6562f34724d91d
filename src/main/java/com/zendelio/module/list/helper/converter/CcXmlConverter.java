/*
 * Turns an XML response string into a chosen node's children. The response is parsed into
 * CcXmlData and can descend along the root path. Only children named in the extract list are kept;
 * the rest move to the others node that getOtherObject returns. Set the path and names before
 * calling convert.
 */
package com.zendelio.module.list.helper.converter;

import com.zendelio.module.data.obj.CcXmlData;

import java.util.ArrayList;

/**
 * 메뉴의 구조처럼 같은 데이터 구조를 같지 않는 컨버터
 */
public class CcXmlConverter implements CcLoaderConverter {

    public void setRootPath(String... paths) {
        mRootPath = paths;
    }

    public void setExtractObject(String... names) {
        mExtractNames = names;
    }

    String[] mRootPath;
    String[] mExtractNames;

    /**
     * {@link #setExtractObject(String...)}로 등록안한 요소가 있어서 제거되어 있는 노드 정보를 가진다.
     * 이 정보는 null이 아닌 응답으로 convert()가 호출되기 전에는 null이 나오므로 주의하자.
     */
    public CcXmlData getOtherObject() {
        return mOtherObject;
    }

    CcXmlData mOtherObject;
    CcXmlData mXmlData;

    @Override
    public ArrayList convert(String response) {
        if (response == null)
            return new ArrayList();
        mOtherObject = new CcXmlData();
        mOtherObject.setNodeName("others");

        mXmlData = new CcXmlData(response);
        if (mRootPath != null && mRootPath.length > 0) {
            // The descent runs only if the first path element matches the root's name. For
            // example, path {a, b} on root a yields b's children, but on root c it yields c's own
            // children.
            if (mRootPath[0].equals(mXmlData.getName())) {
                int pathLength = mRootPath.length;
                for (int i = 1; i < pathLength; i++) {
                    mXmlData = mXmlData.getChildNode(mRootPath[i]);
                }
            }
        }

        if (mExtractNames != null) {
            int length = mExtractNames.length;
            // Loops over a copy because removeChildNode changes the live child list.
            ArrayList<CcXmlData> xmlLoop = new ArrayList<CcXmlData>(mXmlData.getChildNodes());
            for (CcXmlData xml : xmlLoop) {
                boolean find = false;
                for (int i = 0; i < length; i++) {
                    if (xml.getName().equals(mExtractNames[i])) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    mXmlData.removeChildNode(xml);
                    mOtherObject.addChildNode(xml);
                }
            }
        }
        return mXmlData.getChildNodes();
    }
}
