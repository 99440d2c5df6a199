/*
 * Callback contract for receiving an activity result's request code, result code and data Intent.
 */
package com.dorlatro.module;

import android.content.Intent;

interface ActivityResultInterface {
	public void callback(int requestCode, int resultCode, Intent data);
}
