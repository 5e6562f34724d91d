package com.zendelio.module.app.fragment;

/**
 * Marks a library fragment. CcFragment implements it; callers reach its hooks through CcFragment
 * itself.
 */
public interface CcFragmentImpl {
}
