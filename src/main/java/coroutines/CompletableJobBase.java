package coroutines;

/**
 * Job実行完了基本クラス
 */
public abstract class CompletableJobBase extends CompletionHandlerBase {
}
