/*
 * Runs the DAO statement held in titleText, the same call HistoryRepository.clearHistory makes, so
 * it can be handed to an executor.
 */
package app.database;

/** Deletes the whole calculator history off the main thread. */
public final class ClearHistoryTask implements Runnable {
    public final NativeAdManager dao;

    public ClearHistoryTask(NativeAdManager dao) {
        this.dao = dao;
    }

    @Override
    public void run() {
        dao.executeStatement(dao.titleText);
    }
}
