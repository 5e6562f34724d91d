/*
 * Gives CcBindViewHolder values read from JSON rows. Each constructor wraps the given adapter so
 * that the item at a position is cast to CcJsonSelector and the item name is used as the key for
 * getString.
 */
package com.zendelio.module.list.listview.adapter.holder;

import com.zendelio.module.list.listview.adapter.CcListAdapter;
import com.zendelio.module.list.listview.adapter.CcPageGroupAdapter;
import com.zendelio.module.manager.CcJsonSelector;

@Deprecated
public class CcJsonBindViewHolder extends CcBindViewHolder {
    public CcJsonBindViewHolder(final CcListAdapter adapter, int layoutResource) {
        super(adapter, layoutResource,
                new CcHolderItem() {
                    @Override
                    public String getValue(int position, String itemName) {
                        // An item that is not a CcJsonSelector throws ClassCastException here, at
                        // bind time rather than at construction.
                        return ((CcJsonSelector) adapter.getItem(position)).getString(itemName);
                    }
                }
        );
    }

    /**
     * Does the same lookup for a page-group adapter; the two constructors differ only in the
     * adapter type they accept.
     */
    public CcJsonBindViewHolder(final CcPageGroupAdapter adapter, int layoutResource) {
        super(adapter, layoutResource,
                new CcHolderItem() {
                    @Override
                    public String getValue(int position, String itemName) {
                        return ((CcJsonSelector) adapter.getItem(position)).getString(itemName);
                    }
                }
        );
    }
}
