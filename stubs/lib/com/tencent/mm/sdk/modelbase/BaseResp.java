// Stand-in for the old WeChat SDK com.tencent.mm.sdk.modelbase.BaseResp, written from this app's calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
