// Stand-in for the umeng social SDK's QQ sign-in handler: addToSocialSDK() registers QQ.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Context context, String appId, String appKey) {
	}

	public void addToSocialSDK() {
		UMServiceFactory.addPlatform(SHARE_MEDIA.QQ);
	}
}
