// Stand-in for the umeng social SDK's UMSocialService: answers sign-in and profile calls
// synchronously from the account set on UMServiceFactory.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	UMSocialService() {
	}

	/**
	 * Reports before returning, with no sign-in screen and never onCancel; the SDK reports later,
	 * after the platform's own sign-in, which the user can cancel.
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		if (!UMServiceFactory.canSignIn(platform)) {
			listener.onError(new SocializeException("cannot sign in on " + platform), platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("openid", UMServiceFactory.openid);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (!UMServiceFactory.canSignIn(platform)) {
			listener.onComplete(400, null);
			return;
		}
		Map<String, Object> info = new HashMap<>();
		put(info, "openid", UMServiceFactory.openid);
		put(info, "unionid", UMServiceFactory.unionid);
		put(info, "headimgurl", UMServiceFactory.headImageUrl);
		put(info, "profile_image_url", UMServiceFactory.headImageUrl);
		listener.onComplete(200, info);
	}

	private static void put(Map<String, Object> info, String key, String value) {
		if (value != null) {
			info.put(key, value);
		}
	}
}
