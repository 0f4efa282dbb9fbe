// Stand-in for the old WeChat SDK com.tencent.mm.sdk.modelbase.BaseReq, written from this app's calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
