/*
 * Singleton Incomplete state whose only behaviour is printing Active.
 */
package coroutines;

/**
 * 動作中状態
 */
public final class ActiveState implements Incomplete {
    public static final ActiveState INSTANCE;
    //ジョブが実行中であることを示す汎用状態定数

    @Override
    public final String toString() {
        return "Active";
    }

    static {
        ActiveState instance = new ActiveState();
        INSTANCE = instance;
    }
}
