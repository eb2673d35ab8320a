/*
 * Wraps a MutableLiveData as a one-argument function that posts each ContentsItem it receives and
 * returns Unit. This lets it serve as the callback that ImageInfoUpdater calls with its target.
 */
package app.camera.events;

import androidx.lifecycle.MutableLiveData;

import contents.ContentsItem;
import app.functional.UnaryFunction;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class LiveDataSetter extends Lambda<Unit> implements UnaryFunction<ContentsItem, Unit> {

    public LiveDataSetter(MutableLiveData<ContentsItem> liveData) {
        // The value 1 is the arity passed to Kotlin's Lambda base, matching the single parameter
        // of apply.
        super(1);
        this.liveData = liveData;
    }

    public final MutableLiveData<ContentsItem> liveData;

    @Override
    public Unit apply(ContentsItem o) {
        ContentsItem item = (ContentsItem)o;
        liveData.postValue(item);
        return Unit.INSTANCE;
    }

}
