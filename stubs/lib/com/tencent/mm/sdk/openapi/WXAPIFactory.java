// Stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi.WXAPIFactory, written from this app's calls.
// No WeChat app or sign-in service here. A sign-in request (SendAuth.Req) and a share (SendMessageToWX.Req)
// are answered as the WeChat app answers them: it starts <package>.wxapi.WXEntryActivity, and handleIntent
// turns that intent into a SendAuth.Resp (errCode 0, a made-up code) or a SendMessageToWX.Resp (errCode 0,
// sent). Other requests are not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String AUTH_CODE = "standin_wx_auth_code";
    private static final String SHARE_ERR_CODE = "standin_wx_share_err_code";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent != null && intent.hasExtra(SHARE_ERR_CODE)) {
                    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                    resp.errCode = intent.getIntExtra(SHARE_ERR_CODE, 0);
                    handler.onResp(resp);
                    return true;
                }
                if (intent == null || !intent.hasExtra(AUTH_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = 0;
                resp.code = intent.getStringExtra(AUTH_CODE);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req) && !(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                Intent intent = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity");
                if (req instanceof SendAuth.Req) {
                    intent.putExtra(AUTH_CODE, "standin-wx-code");
                } else {
                    intent.putExtra(SHARE_ERR_CODE, 0);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
