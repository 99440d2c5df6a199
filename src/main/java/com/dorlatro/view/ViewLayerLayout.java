/*
 * Frame layout that adds a progress bar and a tap-to-reload text alongside its XML children; both
 * start hidden, so only the content shows until setViewLayer is called.
 */
package com.dorlatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one layer at a time: 0 loading, 1 content (the children from XML), 2 empty. A tap on the
 * empty layer asks the listener to reload.
 */
public class ViewLayerLayout extends FrameLayout {

	public interface OnReloadListener {
		void onReload();
	}

	private final View loadingView;
	private final View emptyView;
	private OnReloadListener onReloadListener;

	public ViewLayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new ProgressBar(context);
		loadingView.setVisibility(GONE);
		// These two are added in the constructor, before the XML children are inflated into the
		// layout; setViewLayer tells them apart by reference, not by position.
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		TextView empty = new TextView(context);
		empty.setGravity(Gravity.CENTER);
		empty.setText("暂无图片，点击重新加载");
		empty.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onReloadListener != null) {
					onReloadListener.onReload();
				}
			}
		});
		emptyView = empty;
		emptyView.setVisibility(GONE);
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setOnReloadListener(OnReloadListener onReloadListener) {
		this.onReloadListener = onReloadListener;
	}

	public void setViewLayer(int layer) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// For example, setViewLayer(2) shows the empty text and hides the progress bar and
			// every content child; a layer outside 0 to 2 hides all children.
			int childLayer = child == loadingView ? 0 : child == emptyView ? 2 : 1;
			child.setVisibility(childLayer == layer ? VISIBLE : GONE);
		}
	}
}
