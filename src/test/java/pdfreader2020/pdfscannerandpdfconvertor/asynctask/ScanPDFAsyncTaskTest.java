/*
 * Robolectric tests of ScanPDFAsyncTask turning a content Uri into a FileInfo. PdfProvider is
 * registered under authority test.pdf, and its query echoes the Uri's name and data parameters as
 * the display-name and _data columns, so each test chooses what the provider reports by how it
 * builds the Uri. scan runs the task, waits for the background work, drains the main looper so the
 * listener fires, and returns what the listener received. Test files are created under
 * Robolectric's external storage folder.
 */
package pdfreader2020.pdfscannerandpdfconvertor.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo;

@RunWith(RobolectricTestRunner.class)
public class ScanPDFAsyncTaskTest {
    /** Gives the display name and "_data" path that the Uri's parameters name. */
    public static class PdfProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, "_data"});
            // A missing parameter gives null in its column; that is how scanByName offers a Uri
            // with no _data path.
            cursor.addRow(new Object[]{uri.getQueryParameter("name"), uri.getQueryParameter("data")});
            return cursor;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String create(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs makes nested paths such as Download/x possible; an empty file is enough to pass
        // isFile checks.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file.getPath();
    }

    private static FileInfo scan(Uri uri) throws Exception {
        Robolectric.setupContentProvider(PdfProvider.class, "test.pdf");
        // Seeded with a non-null FileInfo, so a null return shows the listener ran and gave null
        // rather than never ran.
        FileInfo[] result = {new FileInfo()};
        ScanPDFAsyncTask task = new ScanPDFAsyncTask(RuntimeEnvironment.getApplication(), uri, info -> {
            // The listener must be called on the main thread.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            result[0] = info;
        });
        // get blocks until the background work ends; idle then runs the result delivery posted to
        // the main looper.
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    private static String scanByName(String name) throws Exception {
        FileInfo info = scan(Uri.parse("content://test.pdf/1?name=" + name));
        return info == null ? null : info.getPath();
    }

    @Test
    public void contentUriGivesTheFileAtItsDataPath() throws Exception {
        String path = create("Books/data.v2.pdf");
        FileInfo info = scan(Uri.parse("content://test.pdf/1?name=shown.pdf&data=" + path));
        assertEquals(path, info.getPath());
        assertEquals("data.v2", info.getName());
    }

    @Test
    public void nameIsSearchedInDownloadBeforeTheRestOfStorage() throws Exception {
        create("walked.pdf");
        String path = create("Download/walked.txt");
        // The Download file wins even though it ends in .txt and a walked.pdf sits at the storage
        // root. The expected match therefore ignores the extension, and Download is searched
        // first.
        assertEquals(path, scanByName("walked.pdf"));
        // The resolved path must also be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void withPermissionNameIsSearchedAmongPdfFiles() throws Exception {
        // With read permission granted, the expected match is the root listed.pdf, not
        // Download/listed.txt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String path = create("listed.pdf");
        create("Download/listed.txt");
        assertEquals(path, scanByName("listed.pdf"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void nameWithoutDotOrWithNoMatchGivesNull() throws Exception {
        // A name with no dot finds nothing even though Documents/nodot exists, and a name with no
        // matching file also gives null.
        create("Documents/nodot");
        assertNull(scanByName("nodot"));
        assertNull(scanByName("missing.pdf"));
    }
}
