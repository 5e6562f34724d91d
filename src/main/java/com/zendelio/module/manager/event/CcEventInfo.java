package com.zendelio.module.manager.event;

/** CcEventGroup's entry: an event and the id it was added with. */
class CcEventInfo {
    final int id;
    final CcEvent event;

    CcEventInfo(int id, CcEvent event) {
        this.id = id;
        this.event = event;
    }
}
