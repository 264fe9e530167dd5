/*
 * Realm record of one file: its name, its path, the time it was added and the list it belongs to,
 * as one of the TYPE_ constants. The same path may be stored as separate rows, one per list.
 */
package pdfreader2020.pdfscannerandpdfconvertor.model;

import io.realm.RealmObject;

/**
 * A file in one of the lists; "type" tells the list apart.
 */
public class FileInfo extends RealmObject {
    public static final int TYPE_RECENT = 0;
    public static final int TYPE_FAVORITE = 1;
    public static final int TYPE_SCAN_RECENT = 2;

    private String name;
    /**
     * The field is spelled with a capital P, so queries naming fields must use "Path".
     */
    private String Path;
    /**
     * Seconds, as constsnt sets it, not milliseconds.
     */
    private long timeAdd;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        this.Path = path;
    }

    public long getTimeAdd() {
        return timeAdd;
    }

    public void setTimeAdd(long timeAdd) {
        this.timeAdd = timeAdd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
