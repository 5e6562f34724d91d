/*
 * Applies the same model-view wiring as CcMvcActivity, but on CcFragmentActivity. The view must be
 * set through setContentView(CcActivityView), which calls initView before reading getView and the
 * title view, and then initialises the models that addModel queued.
 */
package com.zendelio.module.app.activity;

import com.zendelio.module.util.CcArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class CcMvcFragmentActivity extends CcFragmentActivity {

    CcActivityView mActivityView;
    ArrayList mInitModelList = new ArrayList();

    @Override
    public void setContentView(CcActivityView activityView) {
        mActivityView = activityView;
        mActivityView.initView();
        setContentView(mActivityView.getView());
        setContentTitleView(mActivityView.getContentTitleView());

        for (CcActivityModel model : (List<CcActivityModel>) CcArrayUtils.foreach(mInitModelList)) {
            model.initModel();
        }
    }

    public void addModel(CcActivityModel model) {
        // Each populate event runs this activity's populateView first and the view's populateView
        // second, for both the plain variant and the result-code variant.
        model.setOnPopulateListener(new CcActivityModel.CcPopulateListener() {
            @Override
            public void onPopulate(CcActivityModel model) {
                CcMvcFragmentActivity.this.populateView(model);
                mActivityView.populateView(model);
            }

            @Override
            public void onPopulate(CcActivityModel model, int resultCode) {
                CcMvcFragmentActivity.this.populateView(model, resultCode);
                mActivityView.populateView(model, resultCode);
            }
        });

        // Models added after the view exists skip the queue and are initialised immediately.
        if (mActivityView != null) {
            model.initModel();
        } else {
            mInitModelList.add(model);
        }
    }

    public void populateView(CcActivityModel model) {
    }

    public void populateView(CcActivityModel model, int resultCode) {
    }
}
