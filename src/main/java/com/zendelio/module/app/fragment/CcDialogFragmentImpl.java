package com.zendelio.module.app.fragment;

/**
 * A dialog fragment as its host's onCreateDialog hooks see it. The request code tells the host
 * which dialog is being built.
 */
public interface CcDialogFragmentImpl {
    public int getRequestCode();
}
