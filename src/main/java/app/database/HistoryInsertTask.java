/*
 * Runnable wrapper so that a history insert or delete can run on another thread; mode is only
 * compared with 0, so any other value deletes.
 */
package app.database;

import com.briletia.calculator.models.HistoryEntry;

/** Writes one history entry off the main thread: mode 0 inserts it, mode 1 deletes it. */
public final class HistoryInsertTask implements Runnable {
    public final HistoryRepository repository;
    public final HistoryEntry entry;
    public final int mode;

    public HistoryInsertTask(HistoryRepository repository, HistoryEntry entry, int mode) {
        this.repository = repository;
        this.entry = entry;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // Each repository call opens its own transaction.
            repository.insertHistory(entry);
        } else {
            repository.deleteHistory(entry);
        }
    }
}
