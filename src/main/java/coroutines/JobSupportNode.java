/*
 * List node owned by one job that can take itself out of that job's state. dispose reads the job's
 * state: if this node is the whole state, it is swapped for the empty marker by compare-and-set.
 * If the state is a node list, the node unlinks itself; otherwise nothing changes. job has to be
 * set before use, because getJob throws while it is null.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.Intrinsics;
import util.Logger;

/**
 * CompletableJob実行状態ノード
 *
 * @property job ジョブ
 */
public abstract class JobSupportNode extends LockFreeListNode implements DisposableHandle, NodeList {
    public JobSupport job;

    @Override
    public final void dispose() {
        JobSupport job = this.getJob();

        while (true) {
            Object state = job.getNextState();
            if (!(state instanceof JobSupportNode)) {
                if (state instanceof NodeList && ((NodeList) state).getList() != null) {
                    this.removeFromList();
                }

                return;
            }

            if (state != this) {
                return;
            }

            AtomicReferenceFieldUpdater updater = JobSupport.STATE_UPDATER;
            boolean done;
            Symbol empty = Logger.EMPTY_STATE;
            do {
                // If the compare-and-set fails while the state is still this node, it retries. If
                // the state has changed, the outer loop rereads it and decides again.
                if (updater.compareAndSet(job, state, empty)) {
                    done = true;
                    break;
                }

                Object update = updater.get(job);
                done = false;
                if (update != state) {
                    break;
                }
            } while (true);

            if (done) {
                return;
            }
        }
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final DisposableHandleList getList() {
        return null;
    }

    public final JobSupport getJob() {
        JobSupport job = this.job;
        if (job == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }

        return job;
    }

    @Override
    public final String toString() {
        // Prints the class name and the identity hashes of the node and its job, so it throws if
        // job is unset.
        return this.getClass().getSimpleName() + "@" + NetworkHolder.identityHashHex(this)
                + "[job@" + NetworkHolder.identityHashHex(this.getJob()) + "]";
    }
}
