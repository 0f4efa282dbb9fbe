// Stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi.WXAPIFactory, written from this app's calls.
// No WeChat app or sign-in service here: the api it makes sends nothing and handles nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // no WeChat result can arrive here
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // no WeChat app to send to
                return false;
            }
        };
    }
}
