/*
 * Path helpers. getFileName trims a path to its base name, getPdfList walks a folder tree turning
 * each .pdf file into a FileInfo through constsnt, and scanFile asks the Android media scanner to
 * index one path.
 */
package pdfreader2020.pdfscannerandpdfconvertor.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo;
import pdfreader2020.pdfscannerandpdfconvertor.model.constsnt;

public class FileUtils {

    /** The file name without its last extension: "/a/b.c.pdf" gives "b.c". */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf(".");
        // With no dot the whole name is kept: "/a/readme" gives "readme".
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** Every ".pdf" file under dir, at any depth. */
    public static List<FileInfo> getPdfList(File dir, Context context) {
        List<FileInfo> list = new ArrayList<>();
        // listFiles gives null for a path that is not a folder or cannot be read; that case
        // returns an empty list rather than failing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    list.addAll(getPdfList(file, context));
                } else if (file.getName().endsWith(".pdf")) {
                    list.add(constsnt.getInstanceFromUrl(file.getPath()));
                }
            }
        }
        return list;
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
