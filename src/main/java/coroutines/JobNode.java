package coroutines;

/**
 * ジョブノード
 */
public abstract class JobNode extends JobSupportNode {
}
