/*
 * Job that attaches to the given parent while it is being built, then follows ChildHandleNode
 * states from job to job. It stops at the first job whose hasActiveChild is true, and the answer
 * is fixed in a field for later calls.
 */
package coroutines;

public final class ChildrenCheck extends JobSupport {
    public final boolean hasActiveChild;

    /**
     * 構築
     *
     * @param job 親ジョブ
     */
    public ChildrenCheck(Job job) {
        super(true);
        this.initParentJob(job);
        ChildHandle state = this.getState();
        JobSupportNode subJob = state instanceof ChildHandleNode ? (ChildHandleNode) state : null;

        JobSupport j = null;
        if (subJob != null) {
            j = subJob.getJob();
        }

        // 親ジョブを順に辿って判定する
        if (j != null) {
            // The walk ends, leaving false, as soon as a state is not a ChildHandleNode; when this
            // job's own state is not one, the loop never runs.
            do {
                if (j.hasActiveChild()) {
                    this.hasActiveChild = true;
                    return;
                }

                state = j.getState();
                subJob = state instanceof ChildHandleNode ? (ChildHandleNode) state : null;
                j = null;
                if (subJob != null) {
                    j = subJob.getJob();
                }
            } while (j != null);
        }

        this.hasActiveChild = false;
    }

    @Override
    public final boolean hasActiveChild() {
        return hasActiveChild;
    }
}
