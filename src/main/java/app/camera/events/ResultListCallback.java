package app.camera.events;

import androidx.lifecycle.s_2;

import app.functional.UnaryFunction;

import types.Unit;

import java.util.List;

import contents.ContentsItem;

import lambda.LambdaBase;

import util.Intrinsics;

/**
 * Publishes the whole result list into the LiveData, so an empty list is published as-is.
 */
public final class ResultListCallback extends LambdaBase implements UnaryFunction<List<ContentsItem>, Unit> {
    public final s_2<List<ContentsItem>> liveData;

    public ResultListCallback(s_2<List<ContentsItem>> liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public final Unit apply(List<ContentsItem> resultList) {
        Intrinsics.checkNotNullParameter(resultList, "resultList");
        this.liveData.l(resultList);
        return Unit.INSTANCE;
    }
}
