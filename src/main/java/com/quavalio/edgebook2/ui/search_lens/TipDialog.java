/*
 * Tip popup that shows one drawable on a transparent window and closes on a touch outside it or on
 * its close button. The one-argument constructor uses camera_popup, while loadImage passes
 * crop_popup. The image id is saved in the constructor and applied in onCreate, where the popup
 * layout's views are looked up.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zendelio.module.app.dialog.CcDialog;
import com.quavalio.edgebook2.R;

public final class TipDialog extends CcDialog {

    private int imageResId;

    public TipDialog(Context context) {
        this(context, R.drawable.camera_popup);
    }

    public TipDialog(Context context, int imageResId) {
        super(context);
        this.imageResId = imageResId;
        getWindow().setBackgroundDrawableResource(R.color.cc_transparent);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View onCreateView(Context context) {
        return View.inflate(context, R.layout.search_lens_popup_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivId(R.id.img).setImageResource(imageResId);
        id(R.id.close).setOnClickListener(new DismissClickListener(this));
    }
}
