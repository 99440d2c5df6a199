// Stand-in for the umeng social SDK's UMServiceFactory. Sign-in stand-in: holds the one
// sign-in account (set beforehand with setSignInAccount) and the platforms registered by the
// handlers' addToSocialSDK().
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Set;

public class UMServiceFactory {
	static final Set<SHARE_MEDIA> platforms = new HashSet<>();
	static String openid;
	static String unionid;
	static String headImageUrl;

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}

	/** The account every platform signs in as; a null openid means none is set. */
	public static void setSignInAccount(String openid, String unionid, String headImageUrl) {
		UMServiceFactory.openid = openid;
		UMServiceFactory.unionid = unionid;
		UMServiceFactory.headImageUrl = headImageUrl;
	}

	public static void addPlatform(SHARE_MEDIA platform) {
		platforms.add(platform);
	}

	static boolean canSignIn(SHARE_MEDIA platform) {
		return openid != null && platforms.contains(platform);
	}
}
