package com.quavalio.edgebook2.dialog;

import android.net.Uri;
import android.view.View;

import com.quavalio.edgebook2.SchemaRouter;

final class LoginClickListener implements View.OnClickListener {

    private LoginDialog dialog;

    LoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String schemaFormat = "edgebook://inbrowser?url=%s";
        String urlFormat = "https://www.storefront.example/m/login.html?url=%s";

        // 닫으라는 스킴
        String closeSchemaUrl = "app_close";

        // 닫기 스킴을 포함한 웹뷰 링크
        String loginUrl = String.format(urlFormat, closeSchemaUrl);
        // Encoding keeps the login URL, with its own url=app_close query, as the single url value
        // of the outer schema.
        String encodedLoginUrl = Uri.encode(loginUrl);

        // 웹뷰를 열라는 스킴
        String formattedSchema = String.format(schemaFormat, encodedLoginUrl);
        SchemaRouter.getInstance().handleSchema(dialog.activity, formattedSchema);

        // 남은 로그인 팝업 닫기
        dialog.dismiss();
    }
}
