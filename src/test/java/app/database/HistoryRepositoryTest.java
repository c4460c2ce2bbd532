/*
 * Runs HistoryRepository against a Room database under Robolectric and checks three things:
 * history comes back newest first, a single entry can be deleted, and clearing empties it.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.models.HistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryRepositoryTest {

    @Test
    public void historyListsNewestFirstDeletesOneAndClears() {
        // Clears the shared database instance, so this test starts from a newly built database
        // rather than one left behind by another test.
        RoomDatabaseHelper.instance = null;
        HistoryRepository repository = new HistoryRepository(RuntimeEnvironment.getApplication());
        repository.insertHistory(new HistoryEntry("1+1 = 2", new Date(1000)));
        repository.insertHistory(new HistoryEntry("2×3 = 6", new Date(2000)));
        List<HistoryEntry> history = repository.dao.getHistory();
        // The later-dated entry comes first even though it was inserted second.
        assertEquals("2×3 = 6", history.get(0).getExpression());
        assertEquals(2000, history.get(0).getDate().getTime());

        repository.deleteHistory(history.get(0));
        history = repository.dao.getHistory();
        assertEquals(1, history.size());
        assertEquals("1+1 = 2", history.get(0).getExpression());

        repository.clearHistory();
        assertTrue(repository.dao.getHistory().isEmpty());
    }
}
