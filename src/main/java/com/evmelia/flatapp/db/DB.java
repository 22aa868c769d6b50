/*
 * Makes a private copy of the bundled flatapp.db asset the first time a DB is built, then hands
 * out read-only handles to that copy.
 */
package com.evmelia.flatapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The number database: the asset flatapp.db, copied once into the app's databases folder and
 * opened read-only.
 */
public class DB {
	private static String DB_NAME = "flatapp.db";
	private File dbFile;

	public DB(Context context) throws IOException {
		dbFile = context.getDatabasePath(DB_NAME);
		// The copy happens only when the file is missing, so an existing copy is kept even if the
		// asset changes.
		if (!dbFile.exists()) {
			// The databases folder may not exist yet on a fresh install.
			dbFile.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0)
				out.write(buffer, 0, length);
			out.close();
			in.close();
		}
	}

	public SQLiteDatabase openDataBase() {
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}
}
