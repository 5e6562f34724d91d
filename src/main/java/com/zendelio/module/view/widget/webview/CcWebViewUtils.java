package com.zendelio.module.view.widget.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.webkit.SslErrorHandler;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcAppUtils;

import java.net.URISyntaxException;

public class CcWebViewUtils {

    /**
     * intent조회
     */
    @Nullable
    public static Intent getUriIntentScheme(String _uri) {
        // UrlIntent
        if(!_uri.startsWith("http") && !_uri.startsWith("https") && !_uri.startsWith("about")) {
            Intent intent;
            try {
                // URI_INTENT_SCHEME reads the "intent:...#Intent;...;end" form; a malformed URI
                // throws URISyntaxException, which is logged below and ends in null.
                intent = Intent.parseUri(_uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, resolution cannot use a target named inside
                // the URI and must go through normal matching with the BROWSABLE category.
                intent.setComponent(null);
                intent.setSelector(null);
                if(CcAppUtils.isAvailableIntent(intent)) {
                    return intent;
                }

                if(_uri.startsWith("intent:")) {
                    if(intent.getPackage() != null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage()));
                        if(CcAppUtils.isAvailableIntent(intent)) {
                            return intent;
                        }
                    }
                }
            } catch (URISyntaxException e) {
                CcLog.printStackTrace(e);
            }
        }
        // Reached for web schemes, parse failures, or when neither intent passed
        // isAvailableIntent.
        return null;
    }

    /**
     * Ssl Error Dialog
     */
    public static void startSslErrorDialog(Activity activity, final SslErrorHandler _handler, SslError _error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("보안 경고");
        builder.setMessage(getMessage(_error) + "\n\n사이트 접속 후 페이지 열람 및 파일 다운로드가 가능하니 유의하시기 바랍니다.");
        builder.setPositiveButton("계속", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog,int which) {
                // proceed lets the WebView keep loading despite the certificate error; cancel
                // stops the load.
                _handler.proceed();
            }
        });
        builder.setNegativeButton("취소",new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog,int which) {
                _handler.cancel();
            }
        });
        // With cancel disabled, the dialog can only close through a button, so the handler always
        // receives proceed or cancel.
        builder.setCancelable(false);
        builder.show();
    }

    public static void startSslErrorDialog(final Fragment _frag, final SslErrorHandler _handler, SslError _error) {
        // With no activity, no dialog can be shown, so the load is cancelled rather than leaving
        // the handler unanswered.
        if(_frag.getActivity() != null)
            startSslErrorDialog(_frag.getActivity(),_handler,_error);
        else
            _handler.cancel();
    }

    static String getMessage(SslError error) {
        String message;

        // Codes outside these four cases, such as SSL_DATE_INVALID or SSL_INVALID, get the generic
        // default text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = "유효하지 않은 인증서 입니다.";
                break;
            case SslError.SSL_EXPIRED:
                message = "유효기간이 만료된 인증서 입니다.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "인증서의 이름이 일치하지 않습니다.";
                break;
            case SslError.SSL_UNTRUSTED:
                message = "신뢰할 수 없는 인증서 입니다.";
                break;
            default:
                message = "인증서에 오류가 있습니다.";
                break;
        }
        return message;
    }

    /**
     * Form Resubmit Dialog
     */
    public static void startFormResubmitDialog(Activity activity, final Message _dontResend, final Message _resend) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("정보 전송 확인");
        builder.setMessage("웹 페이지를 다시 표시하려면 웹 브라우저에서 이전에 전송한 정보를 다시 전송해야 합니다.\n\n다시 전송할 경우 중복된 정보가 입력될 수 있습니다. 계속하시겠습니까?");
        builder.setPositiveButton("계속", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog,int which) {
                // sendToTarget hands the Message to its Handler; exactly one of the two Messages
                // is sent per dialog.
                _resend.sendToTarget();
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog,int which) {
                _dontResend.sendToTarget();
            }
        });
        // Blocking dismissal ensures the WebView gets either the resend or the don't-resend reply.
        builder.setCancelable(false);
        builder.show();
    }

    public static void startFormResubmitDialog(final Fragment _frag, final Message _dontResend, final Message _resend) {
        // A detached fragment defaults to not resending.
        if(_frag.getActivity() != null) startFormResubmitDialog(_frag.getActivity(), _dontResend, _resend);
        else _dontResend.sendToTarget();
    }
}
