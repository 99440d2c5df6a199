/*
 * Previews the images in the shared AlbumUtils selection, one per pager page, and lets the user
 * uncheck or recheck each one. init copies the shared list into a local selectImgList and a
 * parallel flag array, all true, then builds one dot per image and attaches the page listener. The
 * listener keeps currentindex, currentbean, the checkbox and the highlighted dot in step. Checkbox
 * clicks edit only the local copy and flag. On back or destroy, backData may hand the local copy
 * back to the shared selection and notify the list screen.
 */
package com.dorlatro.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlatro.activitys.MQBaseFragmentActivity;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.photo.adapter.GalleryAdapter;
import com.dorlatro.photo.bean.ImageBean;
import com.dorlatro.photo.utils.AlbumUtils;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

@AutoInjectView
@ContentView(R.layout.activity_photo_gallery)
public class PhotoGalleryActivity extends MQBaseFragmentActivity {
	ViewPager pager;

	public ArrayList<ImageBean> selectImgList;
	CheckBox gallery_ok;
	ImageView gallery_back;
	LinearLayout dots;
	private int currentindex;
	private ImageBean currentbean;
	AlbumUtils utils;
	public boolean isCanClear;
	View current_dot;
	private boolean flag[];

	/**
	 * Takes no extras, because the images to show come from the AlbumUtils singleton.
	 */
	public static void startPhotoGalleryAct(Activity mActivity) {
		Intent intent = new Intent(mActivity, PhotoGalleryActivity.class);
		mActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		utils = AlbumUtils.getInstance();
		// flag[i] records whether image i is still selected, so each page can restore its checkbox
		// state.
		flag = new boolean[utils.selectImgList.size()];
		gallery_back.setOnClickListener(this);
		gallery_ok.setOnClickListener(this);
		gallery_ok.setChecked(true);
		selectImgList = new ArrayList<>();
		for(int i=0;i<flag.length;i++)
		{
			flag[i] = true;
			selectImgList.add(utils.selectImgList.get(i));
		}
		initDots();
		pager.setAdapter(new GalleryAdapter(this));
		initListener();
		// get(0) needs the shared selection to hold at least one image; the list screen enables
		// preview only when it does.
		currentbean = selectImgList.get(0);
	}

	/**
	 * Adds one 6dp square dot, with 7dp left and right margins, per image; dot 0 starts selected
	 * and is kept in current_dot so onPageSelected can deselect it later.
	 */
	public void initDots() {
		dots.removeAllViews();
		int width = Utils.dip2px(this, 6.0f);
		int magin = Utils.dip2px(this, 7.0f);
		for (int i = 0; i < utils.selectImgList.size(); i++) {
			View view = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width);
			params.setMargins(magin, 0, magin, 0);
			view.setBackgroundResource(R.drawable.dot_bg);
			view.setLayoutParams(params);
			if (i == 0) {
				view.setSelected(true);
				current_dot = view;
			} else {
				view.setSelected(false);
			}
			dots.addView(view);
		}
	}

	public void initListener() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentbean = utils.selectImgList.get(position);
				currentindex = position;
				// Restores the checkbox from flag, so a page unchecked earlier still shows as
				// unchecked.
				gallery_ok.setChecked(flag[currentindex]);
				// The old dot is cleared before current_dot moves; reversing these steps would
				// leave two dots lit.
				current_dot.setSelected(false);
				dots.getChildAt(position).setSelected(true);
				current_dot = dots.getChildAt(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@OnEvent(event = OnEvent.Event.CLICK, target = { R.id.gallery_back,
			R.id.gallery_ok })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gallery_back:
			onBackPressed();
			break;
		case R.id.gallery_ok:
			// A CheckBox has already toggled itself when its click listener runs, so isChecked
			// here is the new state and unchecking removes the current image.
			if (!gallery_ok.isChecked()) {
				gallery_ok.setChecked(false);
				selectImgList.remove(currentbean);
				flag[currentindex] = false;
			} else {
				gallery_ok.setChecked(true);
				selectImgList.add(currentbean);
				flag[currentindex] = true;
			}
			break;
		}
	}

	public void backData() {
		// Only sizes are compared. With 3 images and one unchecked, the local size 2 differs from
		// 3, so the shared list is replaced and "refreshData" is posted; unchecking and rechecking
		// the same image leaves the sizes equal and changes nothing.
		if (selectImgList.size() != utils.selectImgList.size()) {
			utils.selectImgList = selectImgList;
			EventBus.getDefault().post("refreshData", "refreshData");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When isCanClear is set, the shared selection is emptied instead of handed back.
		if (!isCanClear) {
			backData();
		} else {
			if (!Utils.isEmpty(utils.selectImgList))
				utils.selectImgList.clear();
			isCanClear = false;
		}
	}
}
