/*
 * Linked-list head that serves as a node-list state: getList returns the list itself and isActive
 * is always true.
 */
package coroutines;

import internal.LinkedListHead;

/**
 * ハンドル廃棄可能リスト
 *
 */
public final class DisposableHandleList extends LinkedListHead implements NodeList {
    @Override
    public final DisposableHandleList getList() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
