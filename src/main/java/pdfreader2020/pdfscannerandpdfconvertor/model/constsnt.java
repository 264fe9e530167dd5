/*
 * Builds an unsaved FileInfo for an existing file; FileUtils.getPdfList calls it for each PDF it
 * finds.
 */
package pdfreader2020.pdfscannerandpdfconvertor.model;

import java.io.File;

import pdfreader2020.pdfscannerandpdfconvertor.utils.FileUtils;

public class constsnt {

    /** The file at path, stamped now in seconds; null where no file is there. */
    public static FileInfo getInstanceFromUrl(String path) {
        if (!new File(path).isFile()) {
            return null;
        }
        FileInfo info = new FileInfo();
        info.setName(FileUtils.getFileName(path));
        info.setPath(path);
        // For example 1700000000123 ms becomes 1700000000. type is never set, so it stays 0, which
        // is TYPE_RECENT.
        info.setTimeAdd(System.currentTimeMillis() / 1000);
        return info;
    }
}
