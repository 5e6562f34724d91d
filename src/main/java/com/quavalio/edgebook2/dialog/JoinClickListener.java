package com.quavalio.edgebook2.dialog;

import android.net.Uri;
import android.view.View;

import com.quavalio.edgebook2.SchemaRouter;

final class JoinClickListener implements View.OnClickListener {

    private LoginDialog dialog;

    JoinClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String schemaFormat = "edgebook://inbrowser?url=%s";
        // Encoded below so that its own ? and = stay inside the single url parameter of the
        // schema.
        String joinUrl = "https://member.loyalty.example/m/memberJoin.html?title_type=join";

        // 웹뷰 링크 인코딩
        String encodedJoinUrl = Uri.encode(joinUrl);

        // 웹뷰를 열라는 스킴
        String formattedSchema = String.format(schemaFormat, encodedJoinUrl);
        SchemaRouter.getInstance().handleSchema(dialog.activity, formattedSchema);

        // 남은 로그인 팝업 닫기
        dialog.dismiss();
    }
}
