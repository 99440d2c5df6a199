/*
 * Shows short or long toasts from text, a string resource or a custom view, with optional gravity
 * and offsets. Every method shares one static toast: each cancels the one still showing before it
 * creates and shows a new one, so toasts replace each other rather than queue.
 */
package com.dorlatro.mqlibrary.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class GToast {
	/**
	 * Holds the latest toast so the next call can cancel it; it is never reset to null after a
	 * cancel.
	 */
	static private Toast sToast = null;

	/**
	 * 取消Toast
	 */
	private static void cancel() {
		if (sToast != null) {
			sToast.cancel();
		}
	}

	/**
	 * 显示Toast
	 */
	public static void show(Context context, String text) {
		cancel();
		sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		sToast.show();
	}

	/**
	 * 显示Toast
	 */
	public static void show(Context context, int resourceid) {
		cancel();
		sToast = Toast.makeText(context, resourceid, Toast.LENGTH_SHORT);
		sToast.show();
	}
	/**
	 * 显示Toast
	 */
	public static void show_long(Context context, int resourceid) {
		cancel();
		sToast = Toast.makeText(context, resourceid, Toast.LENGTH_LONG);
		sToast.show();
	}

	/**
	 * 显示Toast
	 */
	public static void show(Context context, int text, int gravity, int xOffset, int yOffset) {
		cancel();
		sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		sToast.setGravity(gravity, xOffset, yOffset);
		sToast.show();
	}

	/**
	 * 显示Toast
	 */
	public static void show(Context context, String text, int gravity, int xOffset, int yOffset) {
		cancel();
		sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		sToast.setGravity(gravity, xOffset, yOffset);
		sToast.show();
	}

	/**
	 * 显示Toast
	 */
	public static void show(Context context, String text, int duration) {
		cancel();
		// duration goes straight to Toast, so it should be LENGTH_SHORT or LENGTH_LONG.
		sToast = Toast.makeText(context, text, duration);
		sToast.show();
	}

	/**
	 * 显示Toast
	 */
	public static void show(Context context, int resourceid, int duration) {
		cancel();
		sToast = Toast.makeText(context, resourceid, duration);
		sToast.show();
	}

	public static void show(Context context, View view, int gravity, int xOffset, int yOffset) {
		cancel();
		// A view toast is built with the constructor rather than makeText, so the view, duration
		// and gravity must be set before show.
		sToast = new Toast(context);
		sToast.setView(view);
		sToast.setDuration(Toast.LENGTH_SHORT);
		sToast.setGravity(gravity, xOffset, yOffset);
		sToast.show();

	}

	public static void show(Context context, View view) {
		cancel();
		sToast = new Toast(context);
		sToast.setView(view);
		sToast.setDuration(Toast.LENGTH_SHORT);
		sToast.show();

	}
}
