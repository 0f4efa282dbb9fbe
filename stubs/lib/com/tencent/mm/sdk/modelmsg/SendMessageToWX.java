// Stand-in for the old WeChat SDK com.tencent.mm.sdk.modelmsg.SendMessageToWX (a share to WeChat and its answer),
// written for the share stand-in (OnekeyShare with a WeChat platform), which sends it as ShareSDK does.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
    }

    public static class Resp extends BaseResp {
    }
}
