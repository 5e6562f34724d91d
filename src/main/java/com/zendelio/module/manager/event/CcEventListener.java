package com.zendelio.module.manager.event;

/** 이벤트 완료 콜백 */
public interface CcEventListener {
    void onEvent();
}
