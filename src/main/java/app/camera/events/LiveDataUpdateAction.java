/*
 * Adapts a MutableLiveData into a one-argument function: applying it posts the item with
 * postValue, which can be called from any thread, and returns Unit. The constructor passes arity 1
 * to the Kotlin Lambda base.
 */
package app.camera.events;

import androidx.lifecycle.MutableLiveData;

import app.functional.UnaryFunction;

import kotlin.Unit;

import contents.ContentsItem;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataUpdateAction extends Lambda<Unit> implements UnaryFunction<ContentsItem, Unit> {
    public final MutableLiveData<ContentsItem> liveData;

    public LiveDataUpdateAction(MutableLiveData<ContentsItem> liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public final Unit apply(ContentsItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.liveData.postValue(it);
        return Unit.INSTANCE;
    }
}
