/*
 * Lets the user take a photo with the camera app or pick one from the gallery, then uploads the
 * image through a Thrift request and hands the result to CustomModule. A click starts one of the
 * two external activities. onActivityResult records the photo's Uri (and, for the camera, decodes
 * the bitmap) and posts a message to the handler. The handler decodes gallery images, applies the
 * EXIF rotation and picks the upload from the "type" extra. The response callbacks close the
 * waiting dialog opened before that message, and every failure or matched success finishes the
 * screen.
 */
package com.dorlatro.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.FileChunk;
import com.dorlatro.api.type.ImgType;
import com.dorlatro.api.type.PicInfo;
import com.dorlatro.module.CustomModule;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.util.ConstantUtils;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.MainApplication;
import com.dorlatro.widget.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Date;

@AutoInjectView
@ContentView(R.layout.activity_photo)
public class PhotoSelectActivity extends MQBaseFragmentActivity implements ThriftAsyncTask.ThriftRequestAndResponse {

	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result.
	 */
	protected static final int REQUEST_CODE_CAMERA = 1;
	protected static final int REQUEST_CODE_LOCAL = 2;
	private Bitmap photo;
	private Uri photoUri;
	protected File cameraFile;
	/**
	 * Chooses the upload: 1 sends a head icon, any other value sends certificate card info; it
	 * stays 0 when the intent has no extras.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With extras present but no "type" key, the default 1 selects the head-icon upload.
			type = bundle.getInt("type", 1);
		}
		// A screen recreated while the camera app was in front still knows where the photo goes.
		if (savedInstanceState != null) {
			cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with the restore in onCreate: the camera result can arrive in a recreated
		// instance, which still needs the output file.
		outState.putSerializable("cameraFile", cameraFile);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Stretches the window to the full screen width and pins it to the bottom, so the screen
		// shows as a bottom sheet.
		WindowManager m = getWindow().getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
        p.width = d.getWidth();    //宽度设置为屏幕  
        p.gravity = Gravity.BOTTOM;      //设置重力  
        getWindow().setAttributes(p);     //设置生效  
	}

	@Override
	@OnEvent(event = OnEvent.Event.CLICK, target = { R.id.camera, R.id.select, R.id.cancel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:
			selectPicFromCamera();
			break;
		case R.id.select:
			selectPicFromLocal();
			break;
		case R.id.cancel:
			// Cancel reports RESULT_CANCELED to the caller and uploads nothing.
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	protected void selectPicFromCamera() {
		// The camera writes into external storage, so without mounted storage the user gets a
		// toast and no capture starts.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			GToast.show(mContext, "SD卡不存在，不能拍照");
			return;
		}
		// Name is stored user id plus current millis; e.g. id "42" at millis 5000 gives
		// "425000.jpg", so repeated shots do not collide.
		cameraFile = new File(ConstantUtils.CRASH_PATH, getStoredUserId() + System.currentTimeMillis() + ".jpg");
		// Creates the target folder so the camera app can write there; the mkdirs result is not
		// checked.
		cameraFile.getParentFile().mkdirs();
		// EXTRA_OUTPUT makes the camera app write the full image into cameraFile, which
		// onActivityResult then reads back.
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				REQUEST_CODE_CAMERA);

	}
	
	/**
	 * 从图库获取图片
	 */
	protected void selectPicFromLocal() {
		Intent intent;
		// Below API 19 a GET_CONTENT chooser limited to images is used; from 19 on, a pick from
		// external image media.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as the user backing out, does nothing and leaves
		// this screen open.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAMERA) {
				// The camera image is decoded here, so handler message 1 skips decoding and goes
				// straight to rotation and upload.
				if (cameraFile != null && cameraFile.exists() && !TextUtils.isEmpty(cameraFile.getAbsolutePath())) {
					photoUri = Uri.fromFile(cameraFile);
					photo = Utils.getLoacalBitmap(cameraFile.getAbsolutePath());
					showWaitingDialog();
					// Decoding and upload run from the next handler message, after the waiting
					// dialog has been requested.
					handler.sendEmptyMessage(1);
				}
			} else if (requestCode == REQUEST_CODE_LOCAL) {
				// 图库选择图片
				if (data != null) {
					photoUri = data.getData();
					if(photoUri != null) {
						showWaitingDialog();
						handler.sendEmptyMessage(0);
					}
				}
			}
		}
	}

	// 0：从图库 uri 加载图片；1：拍照图片已加载
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Gallery images are resolved from Uri to a file path and decoded as a scaled-down
				// bitmap.
				photo = Utils.getSmallBitmap(Utils.getImageAbsolutePath(mContext, photoUri));
				break;
			case 1:
				break;
			default:
				break;
			}
			// A null bitmap means decoding failed: the dialog closes, nothing is uploaded and the
			// screen stays open.
			if(photo != null) {
				String photoPath = Utils.getImageAbsolutePath(mContext, photoUri);
				// The rotation is read from the file's EXIF data at the resolved path, for camera
				// and gallery photos alike.
				int degree = Utils.readPictureDegree(photoPath);
				//判断是否顺时针旋转
				if (degree != 0) {
					Matrix matrix = new Matrix();
					int w = photo.getWidth();
					int h = photo.getHeight();
					//旋转
					matrix.setRotate(degree);
					// Rotates the pixels by the EXIF angle; e.g. a 4000x3000 image tagged 90
					// becomes 3000x4000.
					photo = Bitmap.createBitmap(photo, 0, 0, w, h, matrix, true);
				}
				if (type == 1) {
					uploadHeadPic();
				} else {
					certificateCardInfo();
				}
			} else {
				cancelWaitingDialog();
			}
		}
	};
	
	/**上传头像*/
	public void uploadHeadPic() {
		// Sends the rotated bitmap's bytes without Utils.comp; the chunk is named by current
		// millis and its length is the buffer's byte count.
		ByteBuffer buffer = ByteBuffer.wrap(Utils.bitmap2Bytes(photo));
		FileChunk card = new FileChunk(String.valueOf(new Date().getTime()), buffer, buffer.remaining());
		new ThriftAsyncTask(mContext, RequestType.updateUserHeaderIcon, this).execute(card);
	}
	
	public void certificateCardInfo() {
		// Unlike the head icon, this path passes the bitmap through Utils.comp and adds a PicInfo
		// tagged USER_PHOTO with the stored user id.
		ByteBuffer buffer = ByteBuffer.wrap(Utils.bitmap2Bytes(Utils.comp(photo)));
		FileChunk card = new FileChunk(String.valueOf(new Date().getTime()), buffer, buffer.remaining());
		PicInfo picInfo = new PicInfo();
		picInfo.setIconType(ImgType.USER_PHOTO);
		picInfo.setUserId(MainApplication.getInstance().getStoredUserId());
		new ThriftAsyncTask(mContext, RequestType.certificateCardInfo, this).execute(card, picInfo);
	}
	
	@Override
	public void onNetworkUnavailable(RequestType type) {
		cancelWaitingDialog();
		GToast.show(mContext, getString(R.string.CONNECT_NET_FAILED_CODE));
		finish();
	}

	@Override
	public void onThriftException(RequestType type, Throwable e) {
		cancelWaitingDialog();
		GToast.show(mContext, "无法连接服务器，请稍后重试");
		finish();
	}

	@Override
	public void onThriftServiceException(RequestType type, ServiceException e) {
		cancelWaitingDialog();
		GToast.show(mContext, e.getErrorMessage());
		finish();
	}

	@Override
	public void onThriftSuccess(RequestType type, Object obj) {
		cancelWaitingDialog();
		switch (type) {
		case updateUserHeaderIcon:
			String url = obj.toString();
			if (url != null) {
				// The head-icon response is passed on as a string before the screen closes.
				CustomModule.takeSuccessBack(url);
			}
			finish();
			break;
		case certificateCardInfo:
			try {
				// The certificate response is serialized to JSON; if serialization throws, an
				// error goes to takeErrorBack instead, and the screen finishes either way.
				CustomModule.takeSuccessBack(JSON.toJSONString(obj));
				
			} catch (Exception e) {
				CustomModule.takeErrorBack("数据转换失败，请重试");
			}
			finish();
			break;
		// Any other request type closes the dialog but leaves the screen open.
		default:
			break;
		}
	}
}
