/*
 * Ties an activity to one CcActivityView and any number of CcActivityModel objects. setContentView
 * builds the view and shows it with its title view, then initialises every model queued earlier.
 * addModel wires each model's populate events to this activity's hooks and then to the view.
 */
package com.zendelio.module.app.activity;

import com.zendelio.module.util.CcArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class CcMvcActivity extends CcAppCompatActivity {

    CcActivityView mActivityView;
    ArrayList mInitModelList = new ArrayList();

    @Override
    public void setContentView(CcActivityView activityView) {
        mActivityView = activityView;
        mActivityView.initView();
        // initView runs before getView and getContentTitleView are read, so the view is built by
        // the time it is shown.
        setContentView(mActivityView.getView());
        setContentTitleView(mActivityView.getContentTitleView());

        for (CcActivityModel model : (List<CcActivityModel>) CcArrayUtils.foreach(mInitModelList)) {
            model.initModel();
        }
    }

    public void addModel(CcActivityModel model) {
        model.setOnPopulateListener(new CcActivityModel.CcPopulateListener() {
            @Override
            public void onPopulate(CcActivityModel model) {
                CcMvcActivity.this.populateView(model);
                mActivityView.populateView(model);
            }

            @Override
            public void onPopulate(CcActivityModel model, int resultCode) {
                CcMvcActivity.this.populateView(model, resultCode);
                mActivityView.populateView(model, resultCode);
            }
        });

        // Before setContentView the model is only queued, so initModel never runs without a view
        // to populate; afterwards it is initialised at once.
        if (mActivityView != null) {
            model.initModel();
        } else {
            mInitModelList.add(model);
        }
    }

    /**
     * Empty hook that subclasses override to react to a model just before the view is populated.
     */
    public void populateView(CcActivityModel model) {
    }

    public void populateView(CcActivityModel model, int resultCode) {
    }
}
