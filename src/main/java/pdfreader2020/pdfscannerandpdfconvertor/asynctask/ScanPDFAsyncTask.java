/*
 * Resolves a content Uri to a FileInfo on a background thread and hands the result, possibly null,
 * to a listener on the main thread. doInBackground first stores the Uri's display name, without
 * its last extension, in the shared fileName field. It then tries to build a FileInfo straight
 * from the Uri's path. If that fails, it searches storage for a file whose base name matches.
 * searchFileInfo and queryOnStorage both read fileName, so they give useful results only after
 * doInBackground has set it.
 */
package pdfreader2020.pdfscannerandpdfconvertor.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.List;

import pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo;
import pdfreader2020.pdfscannerandpdfconvertor.model.constsnt;
import pdfreader2020.pdfscannerandpdfconvertor.utils.FileUtils;
import pdfreader2020.pdfscannerandpdfconvertor.utils.PathUtil;
import pdfreader2020.pdfscannerandpdfconvertor.utils.PermissionUtils;

public class ScanPDFAsyncTask extends AsyncTask<Void, Void, FileInfo> {
    private String fileName;
    private String pathStorage = Environment.getExternalStorageDirectory().getPath();
    private String pathDownload = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS;
    private String pathDocument = Environment.getExternalStorageDirectory().getPath() + "/Documents";
    @SuppressLint("StaticFieldLeak")
    public Context mContext;
    private onScanPDFListener onScanPDFListener;
    private Uri mUri;

    public ScanPDFAsyncTask(Context context, Uri uri, onScanPDFListener onScanPDFListener) {
        this.mContext = context;
        this.onScanPDFListener = onScanPDFListener;
        this.mUri = uri;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public FileInfo doInBackground(Void... voids) {
        fileName = PathUtil.getFileName(mContext, mUri);
        Log.e("ScanPDFAsyncTask", "doInBackground: " + fileName);
        // A null or empty name, or one without a dot, ends the task with a null result. Only the
        // last extension is removed, so "a.b.pdf" becomes "a.b".
        if (fileName != null && !fileName.equals("") && fileName.lastIndexOf(".") != -1) {
            try {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            } catch (StringIndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }else {
            return null;
        }

        FileInfo info = null;
        try {
            // Any exception while resolving or parsing the path leaves info null, which sends
            // control into the storage search below.
            info = constsnt.getInstanceFromUrl(PathUtil.getPath(mContext, mUri));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            return info;
        } else {
            FileInfo fileInfo = searchFileInfo();
            if (fileInfo != null) {
                FileUtils.scanFile(mContext, fileInfo.getPath());
            }
            return fileInfo;
        }
    }

    private FileInfo searchFileInfo() {
        // The PDF list is consulted only when permission is granted, and the first entry whose
        // name equals the extensionless fileName wins. Otherwise, or when nothing matches,
        // Download, Documents and then the storage root are walked in that order.
        if (PermissionUtils.checkPermission(mContext)) {
            List<FileInfo> fileInfos = FileUtils.getPdfList(Environment.getExternalStorageDirectory(), mContext);
            for (FileInfo f : fileInfos) {
                if (f.getName().equals(fileName)) {
                    return f;
                }
            }
        }
        FileInfo f = queryOnStorage(pathDownload);
        if (f != null) {
            return f;
        }
        f = queryOnStorage(pathDocument);
        if (f != null) {
            return f;
        } else {
            f = queryOnStorage(pathStorage);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first file whose name from FileUtils.getFileName equals
     * fileName. The three root paths are skipped as subdirectories, so the root walk does not
     * repeat them. Any exception ends this directory's search with null.
     */
    private FileInfo queryOnStorage(String path) {
        try {
            File files[] = new File(path).listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    if (FileUtils.getFileName(file.getPath()).equals(fileName)) {
                        return constsnt.getInstanceFromUrl(file.getPath());
                    }
                } else {
                    if (!file.getPath().equals(pathStorage) && !file.getPath().equals(pathDownload)
                            && !file.getPath().equals(pathDocument)) {
                        // Counts slashes by comparing lengths before and after removing them, so
                        // "/storage/emulated/0/Download/x" has 5 and is entered, while paths with
                        // 9 or more slashes are not descended.
                        if (file.getPath().length() - file.getPath().replace("/", "").length() <= 8) {
                            FileInfo fileInfo = queryOnStorage(file.getPath());
                            if (fileInfo != null) {
                                return fileInfo;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Receives null when neither the direct path nor the storage search produced a FileInfo.
     */
    public interface onScanPDFListener {
        void onScanSuccess(FileInfo result);
    }

    @Override
    public void onPostExecute(FileInfo result) {
        super.onPostExecute(result);
        if (onScanPDFListener != null) {
            onScanPDFListener.onScanSuccess(result);
        }
    }
}
