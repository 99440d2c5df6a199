// Stand-in for the WeChat SDK's IWXAPI: only the installed check the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean isWXAppInstalled();
}
