// Stands for the phone's media store (MediaStore.Images, authority "media"), which Robolectric doesn't
// have: the pictures the phone holds, as files, listed and opened by their content URI.
package com.normevio;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Ids are never removed or reused, because delete and update change nothing, so an id returned by
 * insert stays valid for openFile for the provider's whole life.
 */
public class PhoneMediaStore extends ContentProvider {

    /** The held pictures' file paths; a picture's id is its index + 1. */
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Rows of _id, _data (the path) and orientation, newest first; a selection "_data=?" picks by path. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Without a projection, only _ID and DATA are returned; any other requested column, such
        // as orientation, gets 0 in every row.
        String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Walking from the last index down gives newest first: with three paths held, the rows
        // come out with ids 3, 2, 1.
        for (int i = paths.size() - 1; i >= 0; i--) {
            // Any non-null selection is taken as a path match on args[0], and its text is not
            // read.
            if (selection != null && !paths.get(i).equals(args[0])) continue;
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // The id is the index plus one, the same rule that insert uses for its URI and
                // openFile uses to parse it back.
                row[c] = columns[c].equals(MediaStore.Images.Media._ID) ? (Object) (i + 1)
                        : columns[c].equals(MediaStore.Images.Media.DATA) ? paths.get(i) : (Object) 0;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The path is appended, so the new picture's id is the list's new size: the first insert
        // returns an id of 1.
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An id from insert, such as 2, maps back to index 1. An id of 0 or less, or one past the
        // last insert, gives a FileNotFoundException that names the URI.
        int index = (int) ContentUris.parseId(uri) - 1;
        if (index < 0 || index >= paths.size()) throw new FileNotFoundException(uri.toString());
        // The file is opened read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(new File(paths.get(index)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
