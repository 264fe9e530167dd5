/*
 * Keeps one process-wide Realm and stores FileInfo rows tagged by a "type" field (recent,
 * favorite, scan recent) and matched on their "Path" field. Writes run inside executeTransaction.
 * Reads open a transaction by hand and commit it before returning. A path can hold one row per
 * type at once, so removing a favorite leaves its recent entries alone. Realm instances may only
 * be used on the thread that opened them, so every call must come from the thread that first
 * called getInstance.
 */
package pdfreader2020.pdfscannerandpdfconvertor.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo;

public class RealmManager {
    private Realm mRealm;

    private static RealmManager mRealmManager;

    /**
     * Opens and closes an instance once with the Context, then installs a default configuration.
     * It keeps the default instance open for the singleton's whole lifetime.
     */
    private RealmManager(Context context) {
        Realm.getInstance(context).close();
        RealmConfiguration realmConfiguration = new
                RealmConfiguration.Builder(context).build();
        Realm.setDefaultConfiguration(realmConfiguration);
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Only the Context of the first call is used, and later calls return the same manager and
     * ignore their Context.
     */
    public static RealmManager getInstance(Context context) {
        if (mRealmManager == null) {
            mRealmManager = new RealmManager(context);
        }
        return mRealmManager;
    }

    public void addItemPDF(final FileInfo fileInfo, final int type) {
        // For recent and scan-recent types, rows with the same Path and type are deleted first, so
        // each path appears once in those lists. Any other type, such as favorite, is only
        // appended. The transaction runs on mRealm, so using mRealm inside the block writes to the
        // same Realm as the realm parameter.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (type == FileInfo.TYPE_RECENT) {
                    RealmQuery<FileInfo> realmQuery = realm.where(FileInfo.class);
                    realmQuery.equalTo("Path", fileInfo.getPath());
                    realmQuery.equalTo("type", FileInfo.TYPE_RECENT);
                    RealmResults<FileInfo> data = realmQuery.findAll();
                    data.clear();
                } else if(type == FileInfo.TYPE_SCAN_RECENT) {
                    RealmQuery<FileInfo> realmQuery = realm.where(FileInfo.class);
                    realmQuery.equalTo("Path", fileInfo.getPath());
                    realmQuery.equalTo("type", FileInfo.TYPE_SCAN_RECENT);
                    RealmResults<FileInfo> data = realmQuery.findAll();
                    data.clear();
                }

                mRealm.copyToRealm(fileInfo);
            }
        });
    }

    /**
     * Only the three known types build a query. The returned RealmResults stay live and tied to
     * mRealm after the commit.
     */
    public List<FileInfo> getAllItemPDF(final int type) {
        RealmQuery<FileInfo> realmQuery;
        if (type == FileInfo.TYPE_RECENT) {
            mRealm.beginTransaction();
            realmQuery = mRealm.where(FileInfo.class);
            realmQuery.equalTo("type", type);
        } else if (type == FileInfo.TYPE_FAVORITE) {
            mRealm.beginTransaction();
            realmQuery = mRealm.where(FileInfo.class);
            realmQuery.equalTo("type", type);
        } else if (type == FileInfo.TYPE_SCAN_RECENT) {
            mRealm.beginTransaction();
            realmQuery = mRealm.where(FileInfo.class);
            realmQuery.equalTo("type", type);
        } else {
            realmQuery = null;
        }
        RealmResults<FileInfo> list = realmQuery.findAll();
        mRealm.commitTransaction();

        return list;
    }

    /**
     * Returns true when at least one favorite row has this exact path, including when duplicates
     * exist.
     */
    public boolean checkFavoritePDF(FileInfo fileInfo) {
        mRealm.beginTransaction();
        RealmQuery<FileInfo> realmQuery = mRealm.where(FileInfo.class);
        realmQuery.equalTo("Path", fileInfo.getPath());
        realmQuery.equalTo("type", FileInfo.TYPE_FAVORITE);
        List<FileInfo> list = realmQuery.findAll();
        mRealm.commitTransaction();
        if (list.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void removeFavoritePDF(final FileInfo fileInfo) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<FileInfo> realmQuery = realm.where(FileInfo.class);
                realmQuery.equalTo("Path", fileInfo.getPath());
                realmQuery.equalTo("type", FileInfo.TYPE_FAVORITE);
                realmQuery.findAll().clear();
            }
        });
    }

    public void renameSaveItem(final FileInfo oldFile, final FileInfo newFile) {
        // For each type that had rows under the old path, those rows are deleted and a copy of
        // newFile is stored under that type. Its time is set to the current seconds, so 12345 ms
        // becomes 12. setType mutates the same newFile before every copyToRealm, and each stored
        // copy keeps the type set just before it. An old path that was both recent and favorite
        // therefore yields two rows for the new path. When no rows match, nothing is written.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<FileInfo> realmQuery = mRealm.where(FileInfo.class);
                realmQuery.equalTo("Path", oldFile.getPath());
                realmQuery.equalTo("type", FileInfo.TYPE_RECENT);
                RealmResults<FileInfo> data = realmQuery.findAll();
                if (data.size() > 0) {
                    data.clear();
                    newFile.setTimeAdd(System.currentTimeMillis() / 1000);
                    newFile.setType(FileInfo.TYPE_RECENT);
                    mRealm.copyToRealm(newFile);
                }
                realmQuery = mRealm.where(FileInfo.class);
                realmQuery.equalTo("Path", oldFile.getPath());
                realmQuery.equalTo("type", FileInfo.TYPE_FAVORITE);
                data = realmQuery.findAll();
                if (data.size() > 0) {
                    data.clear();
                    newFile.setTimeAdd(System.currentTimeMillis() / 1000);
                    newFile.setType(FileInfo.TYPE_FAVORITE);
                    mRealm.copyToRealm(newFile);
                }
                realmQuery = mRealm.where(FileInfo.class);
                realmQuery.equalTo("Path", oldFile.getPath());
                realmQuery.equalTo("type", FileInfo.TYPE_SCAN_RECENT);
                data = realmQuery.findAll();
                if (data.size() > 0) {
                    data.clear();
                    newFile.setTimeAdd(System.currentTimeMillis() / 1000);
                    newFile.setType(FileInfo.TYPE_SCAN_RECENT);
                    mRealm.copyToRealm(newFile);
                }
            }
        });
    }

    public void deleteSaveItem(final FileInfo fileInfo) {
        // Deletes every row with this path, whatever its type.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<FileInfo> realmQuery = realm.where(FileInfo.class);
                realmQuery.equalTo("Path", fileInfo.getPath());
                realmQuery.findAll().clear();
            }
        });
    }
}
