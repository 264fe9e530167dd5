/*
 * Robolectric tests of RealmManager's list rules. add builds a FileInfo with a path and a type and
 * stores it in that list. rows reads one list back, filtered to a path prefix, so each test sees
 * only its own rows. The tests expect one row per path in the recent and scan-recent lists,
 * duplicates kept in favorites, and rename and delete to reach every list that holds the path.
 */
package pdfreader2020.pdfscannerandpdfconvertor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo.TYPE_FAVORITE;
import static pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo.TYPE_RECENT;
import static pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo.TYPE_SCAN_RECENT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import pdfreader2020.pdfscannerandpdfconvertor.model.FileInfo;

/** The lists last as long as the test JVM, so each test uses a folder of its own. */
@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {
    private final RealmManager manager = RealmManager.getInstance(RuntimeEnvironment.getApplication());

    private static FileInfo file(String path, int type) {
        FileInfo info = new FileInfo();
        info.setPath(path);
        info.setType(type);
        return info;
    }

    private FileInfo add(String path, int type) {
        FileInfo info = file(path, type);
        manager.addItemPDF(info, type);
        return info;
    }

    private List<FileInfo> rows(int type, String dir) {
        return manager.getAllItemPDF(type).stream().filter(info -> info.getPath().startsWith(dir))
                .collect(Collectors.toList());
    }

    @Test
    public void recentListHoldsOneRowPerPathButFavoritesDoNot() {
        // Each list gets a.pdf twice. Recent keeps one a.pdf row plus b.pdf, giving 2; favorites
        // keep both a.pdf copies, also 2.
        for (int i = 0; i < 2; i++) {
            add("/recent/a.pdf", TYPE_RECENT);
            add("/recent/a.pdf", TYPE_FAVORITE);
        }
        add("/recent/b.pdf", TYPE_RECENT);
        assertEquals(2, rows(TYPE_RECENT, "/recent/").size());
        assertEquals(2, rows(TYPE_FAVORITE, "/recent/").size());
    }

    @Test
    public void scanRecentListHoldsOneRowPerPathApartFromRecentList() {
        add("/scan/a.pdf", TYPE_SCAN_RECENT);
        add("/scan/a.pdf", TYPE_SCAN_RECENT);
        assertEquals(1, rows(TYPE_SCAN_RECENT, "/scan/").size());
        // Adding to scan-recent must not create a recent row for the same path.
        assertTrue(rows(TYPE_RECENT, "/scan/").isEmpty());
    }

    @Test
    public void removingAFavoriteLeavesTheRecentList() {
        FileInfo info = add("/unfav/a.pdf", TYPE_FAVORITE);
        add("/unfav/a.pdf", TYPE_RECENT);
        assertTrue(manager.checkFavoritePDF(info));
        manager.removeFavoritePDF(info);
        assertFalse(manager.checkFavoritePDF(info));
        assertEquals(1, rows(TYPE_RECENT, "/unfav/").size());
    }

    @Test
    public void renameMovesEachListThatHeldTheOldPathToTheNewPath() {
        add("/rename/old.pdf", TYPE_RECENT);
        add("/rename/old.pdf", TYPE_FAVORITE);
        // The old item passed in is a fresh object, so RealmManager has to find the stored rows by
        // their fields, not by identity.
        manager.renameSaveItem(file("/rename/old.pdf", TYPE_RECENT), file("/rename/new.pdf", TYPE_RECENT));

        for (int type : new int[]{TYPE_RECENT, TYPE_FAVORITE}) {
            List<FileInfo> rows = rows(type, "/rename/");
            assertEquals(1, rows.size());
            assertEquals("/rename/new.pdf", rows.get(0).getPath());
            // Rename stamps the time again in seconds; the delta of 2 allows for a second ticking
            // over during the test.
            assertEquals(System.currentTimeMillis() / 1000, rows.get(0).getTimeAdd(), 2);
        }
        // No scan-recent row existed, so rename must not create one.
        assertTrue(rows(TYPE_SCAN_RECENT, "/rename/").isEmpty());
    }

    @Test
    public void deleteRemovesThePathFromEveryList() {
        int[] types = {TYPE_RECENT, TYPE_FAVORITE, TYPE_SCAN_RECENT};
        for (int type : types) {
            add("/delete/a.pdf", type);
        }
        // One FileInfo typed recent must remove the path from all three lists.
        manager.deleteSaveItem(file("/delete/a.pdf", TYPE_RECENT));
        for (int type : types) {
            assertTrue(rows(type, "/delete/").isEmpty());
        }
    }
}
