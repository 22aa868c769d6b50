/*
 * Stand-in for the phone's contacts provider (ContactsContract), a part of Android that
 * Robolectric does not have. Test code only: the contacts live in memory and the caller adds
 * them with add(). It answers only what FlatApp calls: the phone rows (_id, lookup key, number),
 * a contact's vCard, and the update of a phone row's number by its _id.
 */
package com.evmelia.flatapp.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
	// One row a phone number: _id, lookup key, number, name.
	private final List<String[]> phones = new ArrayList<String[]>();
	private int contactCount;

	public void add(String name, String... numbers) {
		String lookupKey = "contact" + (++contactCount);
		for (String number : numbers)
			phones.add(new String[] { String.valueOf(phones.size() + 1), lookupKey, number, name });
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// This ignores the uri, projection, selection and sort order and returns every phone row,
		// unlike the contacts provider, which filters by them.
		MatrixCursor cursor = new MatrixCursor(new String[] { Phone._ID, Phone.LOOKUP_KEY,
				Phone.NUMBER, Phone.DISPLAY_NAME });
		for (String[] row : phones)
			cursor.addRow(row);
		return cursor;
	}

	/** The vCard of the contact whose lookup key ends the uri; as from a pipe, its length is unknown. */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String lookupKey = uri.getLastPathSegment();
		StringBuilder card = new StringBuilder();
		for (String[] row : phones)
			if (row[1].equals(lookupKey)) {
				if (card.length() == 0)
					card.append("BEGIN:VCARD\r\nVERSION:2.1\r\nN:" + row[3] + "\r\nFN:" + row[3] + "\r\n");
				card.append("TEL:" + row[2] + "\r\n");
			}
		if (card.length() == 0)
			throw new FileNotFoundException(uri.toString());
		byte[] bytes = card.append("END:VCARD\r\n").toString().getBytes(StandardCharsets.UTF_8);
		File file = new File(getContext().getCacheDir(), lookupKey + ".vcf");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return new AssetFileDescriptor(
				ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
				AssetFileDescriptor.UNKNOWN_LENGTH);
	}

	/** Sets the number of the phone row whose _id is the selection's argument. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		// This ignores the uri and the selection text, which the contacts provider applies.
		for (String[] row : phones)
			if (row[0].equals(selectionArgs[0])) {
				row[2] = values.getAsString(Phone.NUMBER);
				count++;
			}
		return count;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
