/*
 * Builds a screen of one TextView listing the paths of the recent rows from RealmManager, one per
 * line. When started with a data Uri, it runs ScanPDFAsyncTask on it. The task's callback stores
 * the resolved FileInfo in the recent list and redraws the text, so showRecent runs once at
 * creation and again after each successful scan.
 */
package pdfreader2020.pdfscannerandpdfconvertor.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import pdfreader2020.pdfscannerandpdfconvertor.asynctask.ScanPDFAsyncTask;
import pdfreader2020.pdfscannerandpdfconvertor.database.RealmManager;
import pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo;

/**
 * Shows the recent list; a PDF handed over by a VIEW intent is looked up and added to it.
 */
public class MainActivity extends Activity implements ScanPDFAsyncTask.onScanPDFListener {
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        setContentView(textView);
        // textView must already be set here; a file being opened now shows up only after
        // onScanSuccess redraws.
        showRecent();
        Uri uri = getIntent().getData();
        if (uri != null) {
            new ScanPDFAsyncTask(this, uri, this).execute();
        }
    }

    @Override
    public void onScanSuccess(FileInfo result) {
        // A null result stores nothing and skips the redraw.
        if (result != null) {
            RealmManager.getInstance(this).addItemPDF(result, FileInfo.TYPE_RECENT);
            showRecent();
        }
    }

    private void showRecent() {
        StringBuilder text = new StringBuilder();
        for (FileInfo info : RealmManager.getInstance(this).getAllItemPDF(FileInfo.TYPE_RECENT)) {
            text.append(info.getPath()).append("\n");
        }
        textView.setText(text);
    }
}
