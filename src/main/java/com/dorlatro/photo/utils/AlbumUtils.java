/*
 * Loads every image in the device's external MediaStore into a list of ImageBean objects, each
 * paired with its thumbnail path when the thumbnail table has one. The shared instance must be
 * given a Context through init before getList or buildAllImageList is called, because init
 * supplies the ContentResolver and creates dataList. A build first fills thumbnailList from the
 * thumbnail table, keyed by image id. It then walks the image table newest first and looks up each
 * image id in that map. selectImgList is public state that is replaced at the start of each build.
 */
package com.dorlatro.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dorlatro.photo.bean.ImageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumUtils {
	
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	public static AlbumUtils instance;
	
	private ContentResolver cr;
	
	private ArrayList<ImageBean> dataList;
	
	private Context mContext;
	
	/**
	 * Maps an image id, held as a decimal string, to its thumbnail file path;
	 * getThumbnailColumnData fills it and buildAllImageList reads it.
	 */
	HashMap<String, String> thumbnailList = new HashMap<String, String>();
	
	/**
	 * Becomes true after the first full build, so getList(false) can tell whether a build has
	 * already run.
	 */
	private boolean hasBuildImageList = false; 
	
	public ArrayList<ImageBean> selectImgList = new ArrayList<ImageBean>();
	
	public static AlbumUtils getInstance() {
		if (instance == null) {
			instance = new AlbumUtils();
		}
		return instance;
	}

	private AlbumUtils() {
	}
	
	/**
	 * Only the first context is kept in mContext. Each call still takes the resolver from the
	 * context it is given and replaces dataList with an empty list.
	 */
	public void init(Context context) {
		if (mContext == null) {
			mContext = context;
		}
		cr = context.getContentResolver();
		dataList = new ArrayList<ImageBean>();
	}
	
	
	private void getThumbnail() {
		String[] projection = {
			MediaStore.Images.Thumbnails._ID, 
			MediaStore.Images.Thumbnails.IMAGE_ID, 
			MediaStore.Images.Thumbnails.DATA 
		};
		
		// With no selection, arguments or sort order, the query returns every thumbnail row.
		Cursor cursor = cr.query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, 
				projection, 
				null, null, null);
		getThumbnailColumnData(cursor);
		cursor.close();
	}
	private void getThumbnailColumnData(Cursor cur) {
		if (cur.moveToFirst()) {
			int _id;
			int image_id;
			String image_path;
			int _idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
			int image_idColumn = cur.getColumnIndex(
					MediaStore.Images.Thumbnails.IMAGE_ID);
			int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			do {
				// Get the field values
				_id = cur.getInt(_idColumn);
				image_id = cur.getInt(image_idColumn);
				image_path = cur.getString(dataColumn);
				// The key is a string, e.g. image id 42 becomes "42", so it matches the String ids
				// read from the image table. A later row for the same image id overwrites an
				// earlier one.
				thumbnailList.put("" + image_id, image_path);
			} while (cur.moveToNext());
		}
	}

	public ArrayList<ImageBean> getList(boolean refresh) {
		// A build runs when refresh is true or when no build has completed yet.
		if (refresh || (!refresh && !hasBuildImageList)) {
			buildAllImageList();
		} else if (dataList != null && dataList.size() > 0){
			
			buildAllImageList();
		}
		return dataList;
	}
	
	public void buildAllImageList() {
		// A new list is assigned rather than clearing the old one, so any other holder of the
		// previous selection keeps its entries.
		if (selectImgList != null && selectImgList.size() > 0) {
			selectImgList = new ArrayList<ImageBean>();
		}
		// Thumbnails are loaded first so the thumbnailList lookup below can find them.
		getThumbnail();
		String[] IMAGE_PROJECTION = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.PICASA_ID,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.TITLE,
			MediaStore.Images.Media.SIZE,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		};
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				IMAGE_PROJECTION,
				null, null, 
				MediaStore.Images.Media.DATE_TAKEN + " DESC"); 
		if (cur.moveToFirst()) {
			String _id;
			String path;
			int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			do {
				_id = cur.getString(photoIDIndex);
				path = cur.getString(photoPathIndex);
					ImageBean imageBean = new ImageBean();
					imageBean.id = _id;
					imageBean.path = path;
					// The value is null when the image has no thumbnail row.
					imageBean.thumbnailPath = thumbnailList.get(_id);
					dataList.add(imageBean);
			} while (cur.moveToNext());
		}
		
		hasBuildImageList = true;
		cur.close();
	}
	
}
