/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbiz.OpenWebview: asks WeChat to open a URL.
 */
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class OpenWebview {

    public static class Req extends BaseReq {
        public String url;
    }
}
