package com.dorlatro.util;

import android.os.Environment;

public class ConstantUtils {
	/** Folder on external storage where camera captures are written. */
	public static final String CRASH_PATH = Environment.getExternalStorageDirectory() + "/dorlatro/";
}
