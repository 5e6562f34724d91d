package com.zendelio.module.app.activity;

/**
 * Model half of the MVC activities. initModel starts loading the data; when it is ready, populate
 * hands the model to the listener that the activity set, which passes it on to the view.
 */
public abstract class CcActivityModel {

    public interface CcPopulateListener {
        public void onPopulate(CcActivityModel model);

        public void onPopulate(CcActivityModel model, int resultCode);
    }

    CcPopulateListener mPopulateListener;

    public void setOnPopulateListener(CcPopulateListener listener) {
        mPopulateListener = listener;
    }

    public abstract void initModel();

    /**
     * Does nothing while no listener is set.
     */
    public void populate() {
        if (mPopulateListener != null) {
            mPopulateListener.onPopulate(this);
        }
    }

    public void populate(int resultCode) {
        if (mPopulateListener != null) {
            mPopulateListener.onPopulate(this, resultCode);
        }
    }
}
