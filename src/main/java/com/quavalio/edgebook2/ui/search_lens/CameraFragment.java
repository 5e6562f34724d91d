/*
 * Camera preview fragment built on the camera-fragment library's base class. It inflates its own
 * layout and adds one hook: an optional Listener that fires each time the preview becomes ready.
 * SearchLensActivity creates it through newInstance, adds it under a tag, and sets a
 * ShutterEnableCallback, so the shutter is enabled only once a preview exists.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.internal.ui.BaseCameraFragment;
import com.github.florent37.camerafragment.internal.utils.Size;
import com.quavalio.edgebook2.Listener;
import com.quavalio.edgebook2.R;

/**
 * 기존 CameraFragment 에서 액션을 컨트롤하기 위해 필요
 */

public final class CameraFragment extends BaseCameraFragment {

    /**
     * May be null. The overridden onPreviewReady checks for it before calling.
     */
    private Listener callback;

    @RequiresPermission(value = "android.permission.CAMERA")
    @SuppressLint(value = "MissingPermission")
    public static CameraFragment newInstance(Configuration configuration) {
        // The configuration is stored in the arguments Bundle under the "configuration" key. It
        // must therefore be Serializable, and it is kept when the system recreates the fragment
        // from its arguments.
        final CameraFragment fragment = new CameraFragment();
        final Bundle args = new Bundle();
        args.putSerializable("configuration", configuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.generic_camera_layout, container, false);
    }

    @Override
    protected void onPreviewReady(View preview, Size size) {
        // The base class runs first, so the callback fires only after the library has handled the
        // preview itself.
        super.onPreviewReady(preview, size);
        if(callback != null) callback.onEvent();
    }

    public void setCallback(Listener callback){
        this.callback = callback;
    }
}
