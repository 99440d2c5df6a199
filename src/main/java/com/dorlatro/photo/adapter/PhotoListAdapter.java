/*
 * Fills an album grid from a list of ImageBean and reuses recycled cells. Each cell shows a
 * downsampled image, from the thumbnail path or from the full path when there is no thumbnail, and
 * a check box showing whether the bean is in the AlbumUtils selection. A tap passes the position,
 * the box's current state and the box itself to the registered listener.
 */
package com.dorlatro.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorlatro.photo.bean.ImageBean;
import com.dorlatro.photo.utils.AlbumUtils;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.R;

import java.util.ArrayList;

/**
 * Album grid; each cell's check box shows whether the image is in the shared selection.
 */
public class PhotoListAdapter extends BaseAdapter {

	/**
	 * isChecked is the box's state before the tap; the listener decides the new state.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position, boolean isChecked, CheckBox chooseBt);
	}

	private ArrayList<ImageBean> dataList;
	private Context mContext;
	private OnItemClickListener onItemClickListener;

	public PhotoListAdapter(ArrayList<ImageBean> dataList, Context context) {
		this.dataList = dataList;
		this.mContext = context;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not stay with its image when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_list, parent, false);
		}
		ImageBean bean = dataList.get(position);
		String path = bean.getThumbnailPath() == null ? bean.getPath() : bean.getThumbnailPath();
		((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(Utils.getSmallBitmap(path));
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		// the cell takes the tap, so the box only shows the state
		checkBox.setClickable(false);
		// This is set again on every bind because a recycled cell still holds the box state of its
		// last image; contains relies on ImageBean equality, which has no equals override, so it
		// matches the same object only.
		checkBox.setChecked(AlbumUtils.getInstance().selectImgList.contains(bean));
		// A new listener on each bind captures this cell's position and box, replacing the
		// listener from the cell's previous use.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(position, checkBox.isChecked(), checkBox);
				}
			}
		});
		return convertView;
	}
}
