/*
 * Lets the user pick up to 8 minus the "number" extra images from the album, preview them, upload
 * each one, and return the paths and server names. ImageTask loads the album off the main thread
 * and switches ViewLayerLayout between the loading, content and empty layers, building the grid
 * only when images exist. The selection lives in the shared AlbumUtils.selectImgList, which the
 * gallery screen may replace before it signals through the "refreshData" event. The confirm button
 * starts a sequential upload chain in which every outcome calls handlerData again until all paths
 * are done.
 */
package com.dorlatro.photo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatro.activitys.MQBaseFragmentActivity;
import com.dorlatro.api.error.ErrorsConstants;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.AnswerFileType;
import com.dorlatro.api.type.FileChunk;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.photo.adapter.PhotoListAdapter;
import com.dorlatro.photo.bean.ImageBean;
import com.dorlatro.photo.utils.AlbumUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.util.Utils;
import com.dorlatro.view.ViewLayerLayout;
import com.dorlatro.widget.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 图片列表形式。
 */
@AutoInjectView
@ContentView(R.layout.activity_photo_list)
public class PhotoListActivity extends MQBaseFragmentActivity implements
		PhotoListAdapter.OnItemClickListener, ViewLayerLayout.OnReloadListener,
		ThriftAsyncTask.ThriftRequestAndResponse {
	private AlbumUtils utils;
	private ArrayList<ImageBean> dataList;
	GridView gridview;
	TextView preview_tv;
	TextView ok_button;
	TextView photo_number;
	private PhotoListAdapter adapter;
	ViewLayerLayout mContentLayout;
	/**
	 * Position in url of the next image to upload, advanced by handlerData.
	 */
	private int index = 0;
	/**
	 * Count of images the caller already holds, so picks are limited to 8 minus this value.
	 */
	private int selectLength = 0;
	private String questionId = "";
	private List<String> url;
	private List<String> picNames;
	/**
	 * Stops ok_button from starting a second upload chain while one is running.
	 */
	private boolean isUploadding = false;
	private Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		getTitleBar().setCenterTitleText("选择相册");
		utils = AlbumUtils.getInstance();
		picNames = new ArrayList<>();
		utils.init(this);
		mContentLayout.setOnReloadListener(this);
		// The intent must carry extras; a missing "number" reads as 0, which allows 8 picks.
		selectLength = getIntent().getExtras().getInt("number");
		questionId = getIntent().getExtras().getString("questionId");
		// A missing questionId becomes an empty string, because it is sent with every upload.
		if (questionId == null)
			questionId = "";
		new ImageTask().execute();
	}

	@Override
	public void onReload() {
		new ImageTask().execute();
	}

	/**
	 * Both buttons start disabled until setBtnStyle sees a selection.
	 */
	public void initView() {
		gridview = (GridView) findViewById(R.id.gridview);
		preview_tv = (TextView) findViewById(R.id.preview);
		preview_tv.setOnClickListener(this);
		preview_tv.setEnabled(false);
		ok_button = (TextView) findViewById(R.id.ok_button);
		ok_button.setOnClickListener(this);
		ok_button.setEnabled(false);
		adapter = new PhotoListAdapter(dataList, this);
		adapter.setOnItemClickListener(this);
		gridview.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared selection so the next picker opens empty.
		if (!Utils.isEmpty(utils.selectImgList))
			utils.selectImgList.clear();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemClick(int position, boolean isChecked, CheckBox chooseBt) {
		// isChecked is treated as the box state before this tap. At the limit, for example
		// selectLength 5 with 3 images chosen, every tap leaves the box unchecked: tapping a
		// chosen image removes it, and tapping a new one only shows the toast.
		if (utils.selectImgList.size() >= (8 - selectLength)) {
			chooseBt.setChecked(false);
			if (utils.selectImgList.contains(dataList.get(position))) {
				utils.selectImgList.remove(dataList.get(position));
			} else {
				Toast.makeText(this, "总共只能选8张哦", Toast.LENGTH_SHORT).show();
			}
			setBtnStyle();
			photo_number.setVisibility(utils.selectImgList.size() <= 0 ? View.GONE
					: View.VISIBLE);
			photo_number.setText(utils.selectImgList.size() + "");
		} else {
			if (isChecked) {
				chooseBt.setChecked(false);
				utils.selectImgList.remove(dataList.get(position));
			} else {
				chooseBt.setChecked(true);
				utils.selectImgList.add(dataList.get(position));
			}
			setBtnStyle();
			photo_number.setVisibility(utils.selectImgList.size() <= 0 ? View.GONE
					: View.VISIBLE);
			photo_number.setText(utils.selectImgList.size() + "");
		}
	}

	public void setBtnStyle() {
		if (utils.selectImgList.size() > 0) {
			ok_button.setEnabled(true);
			ok_button.setTextColor(Color.WHITE);
			preview_tv.setEnabled(true);
			// Preview text is grey when enabled and a translucent grey when nothing is selected.
			preview_tv.setTextColor(Color.parseColor("#666666"));
		} else {
			ok_button.setEnabled(false);
			preview_tv.setEnabled(false);
			ok_button.setTextColor(Color.WHITE);
			preview_tv.setTextColor(Color.parseColor("#6e666666"));
		}
	}

	class ImageTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// loading layer
			mContentLayout.setViewLayer(0);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only assigns dataList in the background; all view changes wait for onPostExecute on
			// the main thread.
			dataList = utils.getList(true);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (Utils.isEmpty(dataList)) {
				// empty layer
				mContentLayout.setViewLayer(2);
			} else {
				// content layer
				mContentLayout.setViewLayer(1);
				initView();
			}
		}
	}

	/**
	 * Posted by the gallery after it replaces the shared selection, so the count, buttons and grid
	 * checkmarks are redrawn from it.
	 */
	@Subscriber(tag = "refreshData")
	public void refreshData(String refreshData) {
		setBtnStyle();
		photo_number.setVisibility(utils.selectImgList.size() > 0 ? View.VISIBLE
				: View.GONE);
		photo_number.setText(utils.selectImgList.size() + "");
		adapter.notifyDataSetChanged();
	}

	@OnEvent(event = OnEvent.Event.CLICK, target = { R.id.preview,
			R.id.ok_button })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview:
			Intent intent = new Intent(this, PhotoGalleryActivity.class);
			startActivity(intent);
			break;

		case R.id.ok_button:
			if (!isUploadding) {
				url = new ArrayList<>();
				for (int i = 0; i < utils.selectImgList.size(); i++) {
					// Uploads the thumbnail when one exists and falls back to the original path
					// otherwise.
					if(utils.selectImgList.get(i).getThumbnailPath()==null)
					{
						url.add(utils.selectImgList.get(i).getPath());
					}else {
						url.add(utils.selectImgList.get(i).getThumbnailPath());
					}
				}
				showWaitingDialog();
				isUploadding = true;
				handlerData();
			}
			break;
		}
	}

	/**
	 * Decodes a reduced bitmap, turns it into bytes and wraps them in a FileChunk named by the
	 * current millisecond time, sized to the whole buffer. It is sent with questionId as a PIC
	 * answer file, and the result arrives in one of the Thrift callbacks. An empty path or failed
	 * decode skips the image with a toast and moves the chain on.
	 */
	public void uploadPic(String url) {
		if (!TextUtils.isEmpty(url)){
			photo = Utils.getSmallBitmap(url);
			if (photo != null) {
				ByteBuffer byteBuffer = ByteBuffer.wrap(Utils.bitmap2Bytes(photo));
				FileChunk pic = new FileChunk(String.valueOf(new Date().getTime()), byteBuffer,
						byteBuffer.remaining());
				new ThriftAsyncTask(mContext,
						RequestType.uploadAnswerFiles, this).execute(
						questionId, AnswerFileType.PIC, pic);
			}else {
				GToast.show(mContext, "该图片不存在");
				handlerData();
			}
		}else {
			GToast.show(mContext, "该图片不存在");
			handlerData();
		}
	}

	public void handlerData() {
		// The chain ends once index passes the last entry; with 2 paths it ends when index reaches
		// 2. "data" holds every local path, including skipped ones, while "picNames" gets one name
		// per successful upload, so the two lists can differ in length.
		if (index > url.size() - 1) {
			cancelWaitingDialog();
			isUploadding = false;
			Intent tent = getIntent();
			Bundle bundle = new Bundle();
			// The casts hold because url and picNames are both created as ArrayList.
			bundle.putStringArrayList("data", (ArrayList<String>) url);
			bundle.putStringArrayList("picNames", (ArrayList<String>) picNames);
			tent.putExtras(bundle);
			setResult(RESULT_OK, tent);
			finish();
		} else {
			// advance before uploading, since a failed upload calls back here right away
			String path = url.get(index);
			index++;
			uploadPic(path);
		}
	}

	@Override
	public void onNetworkUnavailable(RequestType type) {
		GToast.show(mContext, R.string.CONNECT_NET_FAILED_CODE);
		// A failed upload adds no name and moves on to the next image.
		handlerData();
	}

	@Override
	public void onThriftException(RequestType type, Throwable e) {
		GToast.show(mContext, "无法连接服务器，请稍后重试");
		// A server that cannot be reached is handled the same way: a toast, then the next image.
		handlerData();
	}

	@Override
	public void onThriftServiceException(RequestType type, ServiceException e) {
		// The re-login code leads to onRelogin without advancing to the next upload.
		if (e.errorCode == ErrorsConstants.NEED_LOGIN_ERROR) {
			onRelogin();
		} else {
			GToast.show(mContext, e.getErrorMessage());
			handlerData();
		}
	}

	@Override
	public void onThriftSuccess(RequestType type, Object obj) {
		// The server response is stored as a name, kept in upload order.
		picNames.add((String) obj);
		handlerData();
	}
}
