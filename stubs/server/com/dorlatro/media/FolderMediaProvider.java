// Stand-in for the device's media store (the "media" content provider): answers the queries for the
// external images and their thumbnails from the image files in one folder (name order, no thumbnails)
// and the file scan that intents carrying a file uri ask for (answered with the file's own uri).
package com.dorlatro.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

public class FolderMediaProvider extends ContentProvider {

	private final File folder;

	/** Register with ContentProviderController.of(new FolderMediaProvider(folder)).create(MediaStore.AUTHORITY). */
	public FolderMediaProvider(File folder) {
		this.folder = folder;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** content://media/external/images/media[/id] gives _ID and DATA of the images; the thumbnails table is empty. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath())) {
			return cursor;
		}
		File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
		Arrays.sort(files);
		String only = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
		for (int i = 0; i < files.length; i++) {
			String id = String.valueOf(i + 1);
			if (only != null && !only.equals(id)) {
				continue;
			}
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++) {
				row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? id
						: MediaStore.Images.Media.DATA.equals(projection[c]) ? files[i].getAbsolutePath() : null;
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	/** MediaStore.scanFile (arg: the file's path), which an intent carrying a file uri calls: the file's own uri. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
