/*
 * Adapts a MutableLiveData of item lists into a one-argument function: applying it posts the whole
 * list with postValue and returns Unit. A null list fails the parameter check before anything is
 * posted.
 */
package app.camera.events;

import androidx.lifecycle.MutableLiveData;

import app.functional.UnaryFunction;

import kotlin.Unit;

import java.util.List;

import contents.ContentsItem;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ResultListCallback extends Lambda<Unit> implements UnaryFunction<List<ContentsItem>, Unit> {
    public final MutableLiveData<List<ContentsItem>> liveData;

    public ResultListCallback(MutableLiveData<List<ContentsItem>> liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public final Unit apply(List<ContentsItem> resultList) {
        Intrinsics.checkNotNullParameter(resultList, "resultList");
        this.liveData.postValue(resultList);
        return Unit.INSTANCE;
    }
}
