/*
 * Specializes the binding holder for rows backed by JSON. Each constructor supplies a CcHolderItem
 * that reads adapter.getItem(position) as a CcJsonSelector and returns its string under the view
 * key, so a view's id name doubles as the JSON field name.
 */
package com.zendelio.module.list.recyclerview.adapter.holder;

import android.view.ViewGroup;

import com.zendelio.module.list.recyclerview.adapter.CcListAdapter;
import com.zendelio.module.list.recyclerview.adapter.CcPageGroupAdapter;
import com.zendelio.module.manager.CcJsonSelector;

@Deprecated
/*
    사용하지 마세요.

    You shall not use this.
 */
public class CcJsonBindViewHolder extends CcBindViewHolder {
    /**
     * The adapter is final because the anonymous item captures it; an item that is not a
     * CcJsonSelector throws ClassCastException at bind time.
     */
    public CcJsonBindViewHolder(int resId, ViewGroup parent, final CcListAdapter adapter) {
        super(adapter, resId, parent,
                new CcHolderItem() {
                    @Override
                    public String getValue(int position, String id) {
                        CcJsonSelector json = (CcJsonSelector) adapter.getItem(position);
                        return json.getString(id);
                    }
                }
            );
    }

    public CcJsonBindViewHolder(int resId, ViewGroup parent, final CcPageGroupAdapter adapter) {
        super(adapter, resId, parent,
                new CcHolderItem() {
                    @Override
                    public String getValue(int position, String id) {
                        CcJsonSelector json = (CcJsonSelector) adapter.getItem(position);
                        return json.getString(id);
                    }
                }
        );
    }

}
