package com.lornevel.neithweb.tools;

import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

/* Returns the compatible cursor instead of the plain FileProvider cursor.
 */
public class LegacyCompatFileProvider extends FileProvider {

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Every query result is wrapped in LegacyCompatCursorWrapper. The arguments reach
		// FileProvider unchanged.
		return new LegacyCompatCursorWrapper(super.query(uri, projection, selection, selectionArgs, sortOrder));
	}
}
