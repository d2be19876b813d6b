package com.lornevel.neithweb.tools;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.MediaStore;

import java.util.Arrays;

/**
 * Cursor of LegacyCompatFileProvider: adds the _data column that older readers ask for (and that
 * FileProvider does not give), with a null value, so that they do not fail on a missing column.
 */
public class LegacyCompatCursorWrapper extends CursorWrapper {
	private final int indexData;

	public LegacyCompatCursorWrapper(Cursor cursor) {
		super(cursor);
		// -1 when the column is already there: nothing is added.
		indexData = cursor.getColumnIndex(MediaStore.MediaColumns.DATA) == -1 ? cursor.getColumnCount() : -1;
	}

	@Override
	public int getColumnCount() {
		return super.getColumnCount() + (indexData == -1 ? 0 : 1);
	}

	@Override
	public String[] getColumnNames() {
		if (indexData == -1) {
			return super.getColumnNames();
		}
		String[] noms = Arrays.copyOf(super.getColumnNames(), indexData + 1);
		noms[indexData] = MediaStore.MediaColumns.DATA;
		return noms;
	}

	@Override
	public int getColumnIndex(String columnName) {
		if (indexData != -1 && MediaStore.MediaColumns.DATA.equals(columnName)) {
			return indexData;
		}
		return super.getColumnIndex(columnName);
	}

	@Override
	public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
		if (indexData != -1 && MediaStore.MediaColumns.DATA.equals(columnName)) {
			return indexData;
		}
		return super.getColumnIndexOrThrow(columnName);
	}

	@Override
	public String getColumnName(int columnIndex) {
		if (indexData != -1 && columnIndex == indexData) {
			return MediaStore.MediaColumns.DATA;
		}
		return super.getColumnName(columnIndex);
	}

	@Override
	public int getType(int columnIndex) {
		if (indexData != -1 && columnIndex == indexData) {
			return Cursor.FIELD_TYPE_NULL;
		}
		return super.getType(columnIndex);
	}

	@Override
	public boolean isNull(int columnIndex) {
		if (indexData != -1 && columnIndex == indexData) {
			return true;
		}
		return super.isNull(columnIndex);
	}

	@Override
	public String getString(int columnIndex) {
		if (indexData != -1 && columnIndex == indexData) {
			return null;
		}
		return super.getString(columnIndex);
	}
}
