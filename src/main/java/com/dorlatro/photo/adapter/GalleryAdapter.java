/*
 * Supplies a pager with one ImageView per selected image. It reads the AlbumUtils selection fresh
 * on each call, so the page count follows changes to it once the pager is notified.
 */
package com.dorlatro.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlatro.photo.utils.AlbumUtils;
import com.dorlatro.util.Utils;

/**
 * Pages over the shared selection of AlbumUtils, one image each.
 */
public class GalleryAdapter extends PagerAdapter {

	private Context mContext;

	public GalleryAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return AlbumUtils.getInstance().selectImgList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		// Decodes the file downsampled until its longest side is at most 1280 pixels; an
		// unreadable file gives a null bitmap and an empty page.
		imageView.setImageBitmap(Utils.getSmallBitmap(
				AlbumUtils.getInstance().selectImgList.get(position).getPath()));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
