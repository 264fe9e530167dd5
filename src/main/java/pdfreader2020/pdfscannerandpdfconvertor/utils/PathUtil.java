/*
 * Turns an Android Uri into a file name or a filesystem path. File Uris answer from the Uri
 * itself. Content Uris are asked through the ContentResolver for one column via queryColumn, which
 * gives null when the provider returns no cursor, no row, or no such column.
 */
package pdfreader2020.pdfscannerandpdfconvertor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class PathUtil {

    /** A content Uri's display name, else the last path segment. */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    /** A file Uri's path, or a content Uri's "_data" column; else null. */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryColumn(context, uri, "_data");
        }
        return null;
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        // try-with-resources closes the cursor and skips close when query returned null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index == -1 ? null : cursor.getString(index);
            }
        }
        return null;
    }
}
