/*
 * Forwards every activity result that the React context delivers to a callback, registering itself
 * with the context as soon as it is built.
 */
package com.dorlatro.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

public class ImageActivityEventListener extends BaseActivityEventListener {
    private ActivityResultInterface mCallback;

    public ImageActivityEventListener(ReactApplicationContext reactContext, ActivityResultInterface callback) {
        reactContext.addActivityEventListener(this);
        this.mCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        mCallback.callback(requestCode, resultCode, intent);
    }

    /**
     * Both overloads ignore the activity and forward the same three values, so whichever form the
     * bridge calls reaches the callback.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        mCallback.callback(requestCode, resultCode, intent);
    }

}
