package com.dorlatro.widget;

import com.facebook.react.ReactActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The React Native screen (launcher).
 */
public class MainActivity extends ReactActivity {

	/**
	 * CustomModule hands the picked picture names through here.
	 */
	public static BlockingQueue<String> mQueue = new LinkedBlockingQueue<String>();

	@Override
	protected String getMainComponentName() {
		return "dorlatro";
	}
}
