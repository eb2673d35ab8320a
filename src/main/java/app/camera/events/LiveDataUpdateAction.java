package app.camera.events;

import androidx.lifecycle.s_2;

import app.functional.UnaryFunction;

import types.Unit;

import contents.ContentsItem;

import lambda.LambdaBase;

import util.Intrinsics;

/**
 * Pushes each item into the LiveData as a one-argument function.
 */
public final class LiveDataUpdateAction extends LambdaBase implements UnaryFunction<ContentsItem, Unit> {
    public final s_2<ContentsItem> liveData;

    public LiveDataUpdateAction(s_2<ContentsItem> liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public final Unit apply(ContentsItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.liveData.l(it);
        return Unit.INSTANCE;
    }
}
