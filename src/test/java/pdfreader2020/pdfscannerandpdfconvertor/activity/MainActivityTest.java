/*
 * Robolectric test of opening a PDF end to end. A VIEW intent with a file Uri starts MainActivity
 * and the scan runs. The file's path must then appear both among the recent rows in RealmManager
 * and in the TextView on screen.
 */
package pdfreader2020.pdfscannerandpdfconvertor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import pdfreader2020.pdfscannerandpdfconvertor.database.RealmManager;
import pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void viewIntentForAPdfAddsItToTheRecentList() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "opened.pdf");
        pdf.createNewFile();
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        // Runs AsyncTask background work inline on the calling thread, so the scan ends during
        // setup; idle below then delivers the posted result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Also checks that the manifest sends this intent to MainActivity.
        assertEquals(MainActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue(RealmManager.getInstance(activity).getAllItemPDF(FileInfo.TYPE_RECENT).stream()
                .anyMatch(info -> info.getPath().equals(pdf.getPath())));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The TextView set in onCreate is the only child of the content frame; the trailing
        // newline checks for a whole line.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains(pdf.getPath() + "\n"));
    }
}
