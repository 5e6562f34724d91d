/*
 * Unchecked exception that logs its own stack trace at error level as soon as any constructor
 * builds it, thrown or not.
 */
package com.zendelio.module.app;

public class CcException extends RuntimeException {

    public CcException() {
        init();
    }

    public CcException(String detailMessage) {
        super(detailMessage);
        init();
    }

    public CcException(String detailMessage, Object... args) {
        super(String.format(detailMessage, args));
        init();
    }

    void init() {
        CcLog.printStackTrace(CcLog.Type.E, this);
    }
}
