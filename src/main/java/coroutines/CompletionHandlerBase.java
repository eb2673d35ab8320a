package coroutines;

/**
 * 完了処理基本クラス
 *
 */
public abstract class CompletionHandlerBase extends CancelHandler implements Incomplete {
}
