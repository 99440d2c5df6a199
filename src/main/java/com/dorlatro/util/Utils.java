package com.dorlatro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.codec.digest.DigestUtils;

public class Utils {
	/** Longest side, in pixels, of the images that comp and getSmallBitmap return. */
	private static final int MAX_SIDE = 1280;
	private static final int REQUEST_READ_STORAGE = 1;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The device id, or the ANDROID_ID where reading the device id is not allowed. */
	public static String getImei(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (SecurityException e) {
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Push alias of the older form: the mobile itself. */
	public static String getDeviceAlias(String mobile) {
		return mobile;
	}

	/** Push alias of the current form: the md5 hex of the mobile. */
	public static String getDeviceAliasV2(String mobile) {
		return DigestUtils.md5Hex(mobile);
	}

	/** The whole file, or null when it cannot be read. */
	public static byte[] getBytesFromFile(File file) {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				byte[] data = new byte[(int) file.length()];
				in.readFully(data);
				return data;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Halves the image until its longest side is at most MAX_SIDE. */
	public static Bitmap comp(Bitmap image) {
		int scale = halvings(image.getWidth(), image.getHeight());
		if (scale == 1) {
			return image;
		}
		return Bitmap.createScaledBitmap(image, image.getWidth() / scale, image.getHeight() / scale, true);
	}

	/** Decodes the image at path downsampled to at most MAX_SIDE; null when it cannot be read. */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = halvings(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The power of two that brings the longest side of width x height down to at most MAX_SIDE. */
	private static int halvings(int width, int height) {
		int scale = 1;
		while (Math.max(width, height) / scale > MAX_SIDE) {
			scale *= 2;
		}
		return scale;
	}

	/** Decodes the image at path at full size; null when the file is missing. */
	public static Bitmap getLoacalBitmap(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** The file path of a content or file uri; null for a null uri or another scheme. */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor == null) {
				return null;
			}
			try {
				return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
			} finally {
				cursor.close();
			}
		}
		return null;
	}

	/** Clockwise rotation recorded in the image's EXIF data; 0 when there is none or no file. */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/** True when images may be read; otherwise asks for the permission and returns false. */
	public static boolean permissionsCheck(Activity activity) {
		if (activity.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(),
				Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		activity.requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_READ_STORAGE);
		return false;
	}
}
