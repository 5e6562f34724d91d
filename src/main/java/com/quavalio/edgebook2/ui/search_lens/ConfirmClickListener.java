package com.quavalio.edgebook2.ui.search_lens;

import android.graphics.Bitmap;
import android.view.View;

import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyPost;
import com.quavalio.edgebook2.ImageHelper;
import com.quavalio.edgebook2.R;
import com.quavalio.edgebook2.dialog.LoadingDialog;
import com.theartofdev.edmodo.cropper.CropImageView;

final class ConfirmClickListener implements View.OnClickListener {

    private final SearchLensActivity activity;

    @Override
    public final void onClick(View view) {
        Bitmap uploadImg = null;
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // Dismissed by UploadListener on both response and error.
        loadingDialog.show();
        // 파일 용량 체크
        uploadImg = ((CropImageView) activity.id(R.id.crop_layout)).a(0, 0, CropImageView.RequestSizeOptions.NONE);

        // The ratio scales each side, so it is the square root of the byte ratio. For example,
        // 2048x2048 at 4 bytes per pixel is 16,777,216 bytes, giving ratio about 0.354 and 724x724 =
        // 2,096,704 bytes.
        if (uploadImg.getByteCount() > 1024 * 1024 * 2) {
            // 해상도 줄이기
            float ratio = (float) Math.sqrt((double) (1024 * 1024 * 2) / uploadImg.getByteCount());
            uploadImg = Bitmap.createScaledBitmap(uploadImg, (int) (uploadImg.getWidth() * ratio), (int) (uploadImg.getHeight() * ratio), false);
        }

        // 이미지 업로드
        CcVolleyPost post = new CcVolleyPost(CcVolley.getInstance());
        post.put("img", uploadImg);
        post.put("device_id", ImageHelper.getDeviceId());
        post.put("os", "android");
        post.request("https://www.shop.example/m/upload_imgsearch.html", new UploadListener(activity, loadingDialog));
    }

    ConfirmClickListener(SearchLensActivity activity) {
        this.activity = activity;
    }
}
