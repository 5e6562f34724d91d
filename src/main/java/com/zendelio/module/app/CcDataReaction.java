/*
 * Callback that maps one input value to a returned result.
 */
package com.zendelio.module.app;

public interface CcDataReaction<D, R> {
    R onData(D data);
}
