package app.camera.events;

import androidx.lifecycle.s_2;

import contents.ContentsItem;
import app.functional.UnaryFunction;

/**
 * Adapter that lets a ContentsItem callback feed a live data holder; the super argument 1 matches
 * its single parameter.
 */
public final class LiveDataSetter extends s5.j_2 implements UnaryFunction {

    public LiveDataSetter(s_2<ContentsItem> liveData) {
        super(1);
        this.liveData = liveData;
    }

    public final s_2<ContentsItem> liveData;

    @Override
    public Object apply(Object o) {
        ContentsItem item = (ContentsItem)o;
        liveData.l(item);
        // The function's return value carries no data; callers only need the side effect of
        // setting liveData.
        return i5.i_2.a;
    }

}
