/*
 * Forwards a finished job's outcome into a settable future, or runs SQL against a database,
 * depending on kind. Kind 0 gets the job's throwable, or null, and completes the future held by a
 * FutureCompleter in state. On a cancellation it cancels that future; on another throwable it
 * stores a failure; on null it reads the job in source and stores its result. When the future
 * takes the outcome, the completer's tag, future and cancellationFuture are cleared. Kind 1 and
 * every other kind pass their input to runOnDatabase, which again branches on kind.
 */
package app.callbacks;

import lang.VoidResult;

import java.util.concurrent.CancellationException;

import functions.UnaryFunction;

import futures.FailureValue;
import futures.SettableFutureBase;
import futures.FutureCompleter;
import futures.InnerFuture;
import futures.DelegatingFuture;

import lambdas.ArityLambda;

import jobs.IncompleteState;
import jobs.JobStates;
import jobs.AsyncResult;
import jobs.JobBase;
import jobs.FailedState;

import storage.AddClockScreen;
import tasks.QueryTask;
import runtime.Checks;

/**
 * Callback selected by {@link #kind}: kind 0 passes a finished job's outcome to
 * a future completer, the other kinds run work against a database.
 */
public final class JobCompletionHandler extends ArityLambda implements UnaryFunction {
    /**
     * Picks the branch in both invoke and runOnDatabase: 0 completes a future, 1 runs SQL.
     */
    public final int kind;
    /**
     * For kind 0 a FutureCompleter, for kind 1 the SQL text, otherwise a QueryTask.
     */
    public final Object state;
    /**
     * For kind 0 the finished job, read through JobBase; for kind 1 the bind arguments passed to
     * execSQL.
     */
    public final Object source;

    public JobCompletionHandler(int kind, Object state, Object source) {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
        this.kind = kind;
        this.state = state;
        this.source = source;
    }

    @Override
    public final Object invoke(Object x) {
        Object input = x;
        switch (kind) {
            case 0:
                // Null means the job ended normally; any other value is the throwable it ended
                // with.
                Throwable th = (Throwable) input;
                if (th != null) {
                    if (th instanceof CancellationException) {
                        FutureCompleter job = (FutureCompleter) state;
                        // Marked before the null check on future, so the attempt is recorded even
                        // when no future is left to complete.
                        job.attemptedSetting = true;
                        DelegatingFuture node = job.future;
                        // The completer's references are dropped only when a delegate exists and
                        // its cancel returns true.
                        boolean byCancel = node != null && node.delegate.cancel(true);
                        if (byCancel) {
                            job.tag = null;
                            job.future = null;
                            job.cancellationFuture = null;
                        }
                    } else {
                        FutureCompleter job = (FutureCompleter) state;
                        job.attemptedSetting = true;
                        DelegatingFuture node = job.future;
                        boolean byCause = false;
                        if (node != null) {
                            InnerFuture inner = node.delegate;
                            // The compare-and-set succeeds only while the slot is still null, so a
                            // future already completed keeps its first outcome and the completer
                            // keeps its fields.
                            if (SettableFutureBase.ATOMIC.compareAndSetValue(inner, null, new FailureValue(th))) {
                                SettableFutureBase.complete(inner);
                                byCause = true;
                            }
                        }
                        if (byCause) {
                            job.tag = null;
                            job.future = null;
                            job.cancellationFuture = null;
                        }
                    }
                } else {
                    FutureCompleter job = (FutureCompleter) state;
                    Object src = ((JobBase) (AsyncResult) source).currentState();
                    // A job still in an incomplete state cannot supply a result, so this is
                    // treated as a misuse.
                    if (src instanceof IncompleteState) {
                        throw new IllegalStateException("This job has not completed yet".toString());
                    }
                    if (src instanceof FailedState) {
                        // The stored cause escapes as is, even if checked; rethrow never returns,
                        // and the throw keyword only satisfies the compiler.
                        throw rethrow(((FailedState) src).cause);
                    }
                    Object result = JobStates.unboxState(src);
                    job.attemptedSetting = true;
                    DelegatingFuture node = job.future;
                    boolean byResult = false;
                    if (node != null) {
                        InnerFuture inner = node.delegate;
                        // A null result is stored as NULL_VALUE because null in the slot is what
                        // the compare-and-set reads as not yet set.
                        if (SettableFutureBase.ATOMIC.compareAndSetValue(inner, null,
                                result == null ? SettableFutureBase.NULL_VALUE : result)) {
                            SettableFutureBase.complete(inner);
                            byResult = true;
                        }
                    }
                    if (byResult) {
                        job.tag = null;
                        job.future = null;
                        job.cancellationFuture = null;
                    }
                }

                // Kind 0 returns the unit value whichever branch ran.
                VoidResult unit = VoidResult.INSTANCE;
                return unit;
            case 1:
                return runOnDatabase((AddClockScreen) input);
            // Kinds other than 0 and 1 also go to runOnDatabase and land in its default branch.
            default:
                return runOnDatabase((AddClockScreen) input);
        }
    }

    public final Object runOnDatabase(AddClockScreen db) {
        switch (kind) {
            case 1:
                Checks.checkNotNullParameter(db, "db");
                // state is cast to the SQL string and source to its argument array, so a kind 1
                // handler must be built with those types.
                db.execSQL((String) state, (Object[]) source);
                return null;
            default:
                Checks.checkNotNullParameter(db, "db");
                QueryTask queryTask = (QueryTask) state;
                queryTask.getClass();
                db.query(null);
                queryTask.getClass();
                throw null;
        }
    }

    /** Throws a checked throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable passes through without being
        // wrapped.
        throw (T) thrown;
    }
}
