/*
 * Runs the photo flows under Robolectric, with a FolderMediaProvider serving the album folder as
 * the media store. It covers the head icon from the gallery and the camera, where the EXIF turn is
 * applied before upload, a business card upload that fails without a valid session, the
 * multi-picture answer picker with its limit, preview and upload, and a voice file upload. Each
 * upload is fetched back from the local file server and checked by content or size. setUpAlbum
 * runs before each test, so every test starts with an empty album registered as the media store.
 */
package com.dorlatro.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorlatro.AppTestCase;
import com.dorlatro.activitys.PhotoSelectActivity;
import com.dorlatro.api.type.Question;
import com.dorlatro.media.FolderMediaProvider;
import com.dorlatro.module.CustomModule;
import com.dorlatro.module.CustomPackage;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.photo.ui.PhotoGalleryActivity;
import com.dorlatro.photo.ui.PhotoListActivity;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.util.ConstantUtils;
import com.dorlatro.widget.R;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PhotoTest extends AppTestCase {

	/**
	 * The folder whose files the media provider lists and serves.
	 */
	private File album;

	@Before
	public void setUpAlbum() {
		// as on a device, a missing or unreadable file decodes to no bitmap
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		album = new File(app.getCacheDir(), "album");
		album.mkdirs();
		// Registered under MediaStore's authority so that the image content URIs in pick resolve
		// to files in the album.
		ContentProviderController.of(new FolderMediaProvider(album)).create(MediaStore.AUTHORITY);
	}

	@Test
	public void headIconFromTheGalleryIsTurnedAndUploaded() throws Exception {
		login();
		// turned is true, so the stored 4x2 picture says it must be turned by 90 degrees.
		jpeg(new File(album, "a.jpg"), true);
		Recorder ok = new Recorder();
		PhotoSelectActivity screen = selectScreen(false, ok).get();
		// The head icon screen is started with type 1; the card screen uses 2.
		assertEquals(1, screen.getIntent().getIntExtra("type", 0));
		// a picture that cannot be read keeps the screen open for another try
		pick(screen, "9");
		// The main looper runs the failed load before the screen is checked to be still open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		pick(screen, "1");
		await(() -> !ok.calls.isEmpty());
		assertTrue(screen.isFinishing());
		// A 4x2 picture turned by 90 degrees uploads as 2 wide and 4 high.
		assertTurned(fetch((String) ok.first()));

		PhotoSelectActivity other = selectScreen(false, ok).get();
		// Cancel closes the screen with RESULT_CANCELED.
		other.findViewById(R.id.cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
		assertTrue(other.isFinishing());
	}

	@Test
	public void headIconFromTheCameraIsTurnedAndUploaded() throws Exception {
		login();
		Recorder ok = new Recorder();
		ActivityController<PhotoSelectActivity> controller = selectScreen(false, ok);
		PhotoSelectActivity screen = controller.get();
		// With no mounted storage, the camera button only shows a toast and starts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		screen.findViewById(R.id.camera).performClick();
		assertEquals("SD卡不存在，不能拍照", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.camera).performClick();
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The picture's output file sits in ConstantUtils.CRASH_PATH.
		File out = new File(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
		assertEquals(new File(ConstantUtils.CRASH_PATH), out.getParentFile());
		// the system recreates the screen while the camera app is in front
		Bundle state = new Bundle();
		// The new screen must get the output path back from the saved state; without it the camera
		// result would point to no file.
		controller.saveInstanceState(state);
		screen = Robolectric.buildActivity(PhotoSelectActivity.class, screen.getIntent()).setup(state).get();
		// the camera's part: the picture goes to EXTRA_OUTPUT
		jpeg(out, true);
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
		await(() -> !ok.calls.isEmpty());
		assertTrue(screen.isFinishing());
		assertTurned(fetch((String) ok.first()));
	}

	@Test
	public void businessCardIsUploadedAndAFailedUploadCloses() throws Exception {
		// The card is not turned, so its upload keeps its width of 4.
		jpeg(new File(album, "card.jpg"), false);
		// a session that the server no longer knows
		PreferencesHelper.getInstance(app).put("KEY_SESSIONID", "gone");
		Recorder ok = new Recorder();
		PhotoSelectActivity screen = selectScreen(true, ok).get();
		assertEquals(2, screen.getIntent().getIntExtra("type", 0));
		pick(screen, "1");
		await(screen::isFinishing);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(ok.calls.isEmpty());

		login();
		screen = selectScreen(true, ok).get();
		pick(screen, "1");
		await(() -> !ok.calls.isEmpty());
		assertTrue(screen.isFinishing());
		// The card's success payload is a quoted URL, so it is parsed before fetching; the head
		// icon payload is used as given.
		byte[] card = fetch((String) JSON.parse((String) ok.first()));
		assertEquals(4, BitmapFactory.decodeByteArray(card, 0, card.length).getWidth());
	}

	@Test
	public void answerPicturesArePickedPreviewedAndUploaded() throws Exception {
		String questionId = masterQuestion();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		ReactApplicationContext context = new ReactApplicationContext(app);
		// The module is the first native module of the package; onHostResume makes main the
		// current activity it starts screens from.
		CustomModule module = (CustomModule) new CustomPackage().createNativeModules(context).get(0);
		context.onHostResume(main);
		Recorder ok = new Recorder(), err = new Recorder();
		// The number given here is subtracted from a limit of 8: 6 leaves room for two pictures,
		// and 7 for one.
		module.startPhotoListCallback(questionId, 6, ok, err);
		// without the storage permission it is asked for and no callback answers
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
				shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		// Without the permission the module asks for it and answers neither callback.
		assertTrue(ok.calls.isEmpty() && err.calls.isEmpty());
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		module.startPhotoListCallback(questionId, 6, ok, err);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CustomModule.REQUEST_LAUNCH_IMAGE_LIBRARY, started.requestCode);

		PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class, started.intent).setup().get();
		View empty = ((ViewGroup) list.findViewById(R.id.mContentLayout)).getChildAt(1);
		GridView grid = list.findViewById(R.id.gridview);
		// The empty album shows the empty view; after files are added, clicking it reloads the
		// list.
		await(() -> empty.getVisibility() == View.VISIBLE);
		jpeg(new File(album, "a.jpg"), false);
		File b = jpeg(new File(album, "b.jpg"), false), c = jpeg(new File(album, "c.jpg"), false);
		empty.performClick();
		await(() -> grid.getVisibility() == View.VISIBLE);

		TextView number = list.findViewById(R.id.photo_number);
		View okButton = list.findViewById(R.id.ok_button), preview = list.findViewById(R.id.preview);
		// Tapping the same cell twice selects it and then unselects it, leaving no count and both
		// buttons off.
		tap(grid, 0);
		tap(grid, 0);
		assertEquals(View.GONE, number.getVisibility());
		assertFalse(okButton.isEnabled() || preview.isEnabled());
		tap(grid, 0);
		// Cells a and b are selected, so the count is 2.
		assertTrue(tap(grid, 1).isChecked());
		assertEquals("2", number.getText().toString());
		assertTrue(okButton.isEnabled() && preview.isEnabled());
		// 8 - 6 leaves room for two
		assertFalse(tap(grid, 2).isChecked());
		assertEquals("总共只能选8张哦", ShadowToast.getTextOfLatestToast());
		assertEquals("2", number.getText().toString());

		preview.performClick();
		PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		gallery.findViewById(R.id.gallery_ok).performClick();
		gallery.findViewById(R.id.gallery_back).performClick();
		// After the preview's ok and back, one picture is left; the result below holds b and c, so
		// a was the one taken out.
		assertEquals("1", number.getText().toString());
		tap(grid, 2);
		// c is deleted before sending: the result still lists both paths, but only b is uploaded
		// and a toast names the missing file.
		c.delete();
		okButton.performClick();
		await(list::isFinishing);
		assertEquals("该图片不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals(Arrays.asList(b.getAbsolutePath(), c.getAbsolutePath()), result.getStringArrayListExtra("data"));
		ArrayList<String> names = result.getStringArrayListExtra("picNames");
		assertEquals(1, names.size());
		// Uploaded picture names begin with "pic".
		assertTrue(names.get(0).startsWith("pic"));

		// The module sends the uploaded names to its success callback as a JSON array string.
		context.onActivityResult(main, CustomModule.REQUEST_LAUNCH_IMAGE_LIBRARY, Activity.RESULT_OK, result);
		assertEquals(JSON.toJSONString(names), ok.first());
		// another screen's cancelled result is not the picker's
		Recorder cancelled = new Recorder();
		module.startPhotoListCallback(questionId, 7, new Recorder(), cancelled);
		// A result for another request code, even a cancelled one, leaves the picker's callbacks
		// alone.
		context.onActivityResult(main, 1, Activity.RESULT_CANCELED, new Intent());
		assertTrue(cancelled.calls.isEmpty());
		// A cancelled picker result reaches the error callback with "取消选择".
		context.onActivityResult(main, CustomModule.REQUEST_LAUNCH_IMAGE_LIBRARY, Activity.RESULT_CANCELED, new Intent());
		assertEquals("取消选择", cancelled.first());

		// with room for one, taking back the one picked picture leaves nothing to send or preview
		list = Robolectric.buildActivity(PhotoListActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		GridView one = list.findViewById(R.id.gridview);
		await(() -> one.getVisibility() == View.VISIBLE);
		tap(one, 0);
		tap(one, 0);
		assertFalse(list.findViewById(R.id.ok_button).isEnabled() || list.findViewById(R.id.preview).isEnabled());
	}

	@Test
	public void voiceFileIsUploadedFromItsPath() throws Exception {
		String questionId = masterQuestion();
		File voice = new File(album, "v.amr");
		byte[] bytes = { 1, 2, 3, 4, 5 };
		Files.write(voice.toPath(), bytes);
		Object[] answer = js((ok, error) -> module(null).uploadAnswerFiles(questionId, voice.getPath(), ok, error));
		String name = (String) JSON.parse((String) answer[0]);
		assertTrue(name.startsWith("voice"));
		assertArrayEquals(bytes, fetch(name));
	}

	private void login() {
		login(register(newMobile(), "secret1"));
	}

	/** Logs a new master in and returns a question for it to answer. */
	private String masterQuestion() {
		login();
		// The card makes this user a master before the question is asked.
		call(RequestType.submitCardInfo, "Li", "Org", "Analyst", "card");
		return ((Question) call(RequestType.askQuestion, "why?")).getQuestionId();
	}

	/** The screen that the module's updateUserHeaderIcon (or uploadCard) starts. */
	private ActivityController<PhotoSelectActivity> selectScreen(boolean card, Recorder ok) {
		// A new main activity for each screen, so getNextStartedActivity sees only the start made
		// here.
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		CustomModule module = module(main);
		if (card) {
			module.uploadCard(ok, new Recorder());
		} else {
			module.updateUserHeaderIcon(ok, new Recorder());
		}
		return Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** "select", then the gallery answers with the media store's image of that id. */
	private static void pick(PhotoSelectActivity screen, String id) {
		// select starts an ACTION_PICK; the reply carries the image content URI with the given id,
		// which the album provider resolves.
		screen.findViewById(R.id.select).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, intent.getAction());
		shadowOf(screen).receiveResult(intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
	}

	private static CheckBox tap(GridView grid, int position) {
		// getView with no view to reuse builds a new cell each time; the box returned shows the
		// state after the click.
		View cell = grid.getAdapter().getView(position, null, grid);
		cell.performClick();
		return cell.findViewById(R.id.checkbox);
	}

	/** A 4x2 JPEG, its EXIF orientation saying "turn by 90 degrees" when asked. */
	private static File jpeg(File file, boolean turned) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Bitmap.compress writes the 4x2 picture as a JPEG at quality 90.
			Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		if (turned) {
			ExifInterface exif = new ExifInterface(file.getPath());
			// Only the orientation tag changes; the pixels stay 4 wide and 2 high.
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
			exif.saveAttributes();
		}
		return file;
	}

	private static void assertTurned(byte[] jpeg) {
		// After the turn the width and height swap: 4x2 becomes 2x4.
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(2, bitmap.getWidth());
		assertEquals(4, bitmap.getHeight());
	}

	/** An uploaded file, by its URL or stored name, from the backend replacement. */
	private static byte[] fetch(String file) throws IOException {
		// A stored name is joined to the local file server's base URL; a full URL is used as
		// given.
		String url = file.startsWith("http") ? file : "http://127.0.0.1:10051/files/" + file;
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
