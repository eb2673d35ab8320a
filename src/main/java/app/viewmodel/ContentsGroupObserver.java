/*
 * Watches a list of contents items and copies one of them into one of three HomeViewModel2
 * streams. The index fixed at construction picks both the stream and the code an item's type must
 * have in HomeViewModel2.WhenMappings: 1, 3 or 5. Each change walks the list in order, posts the
 * first matching item and stops. A null or empty list, or one with no match, posts nothing, so the
 * target stream keeps its last value. postValue delivers the item later on the main thread, not
 * during onChanged.
 */
package app.viewmodel;

import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.Observer;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import contents.ContentsItem;

/**
 * Index 0 publishes recommended items, 1 favorites, any other index movies.
 */
public final class ContentsGroupObserver implements Observer {
    /**
     * Chooses the switch branch, so one instance only ever feeds one stream.
     */
    public final int index;

    /**
     * Only the three item streams of this object are written, never read.
     */
    public final HomeViewModel2 viewModel;

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0: {
                HomeViewModel2 viewModel = this.viewModel;
                List tmpList = (List) obj;
                // Returning here leaves the stream's earlier item in place rather than clearing
                // it.
                if (tmpList == null || tmpList.isEmpty()) {
                    return;
                }
                Iterator tmpIterator = tmpList.iterator();
                while (tmpIterator.hasNext()) {
                    ContentsItem item = (ContentsItem) tmpIterator.next();
                    // A null type becomes -1, which equals no code, so such items are passed over.
                    ContentsListType tmpType = item.type;
                    // only the first item of the matching list type is published
                    if ((tmpType == null ? -1
                            : HomeViewModel2.WhenMappings.$EnumSwitchMapping$0[tmpType.ordinal()])
                            == 1) {
                        viewModel.recommendedItemData.postValue(item);
                        return;
                    }
                }
                return;
            }
            case 1: {
                HomeViewModel2 viewModel = this.viewModel;
                List tmpList = (List) obj;
                if (tmpList == null || tmpList.isEmpty()) {
                    return;
                }
                Iterator tmpIterator = tmpList.iterator();
                while (tmpIterator.hasNext()) {
                    ContentsItem item = (ContentsItem) tmpIterator.next();
                    ContentsListType tmpType = item.type;
                    if ((tmpType == null ? -1
                            : HomeViewModel2.WhenMappings.$EnumSwitchMapping$0[tmpType.ordinal()])
                            == 3) {
                        viewModel.favoriteItemData.postValue(item);
                        return;
                    }
                }
                return;
            }
            // Every index except 0 and 1 lands here; for example, 2 or -1 also feed movieItemData.
            default: {
                HomeViewModel2 viewModel = this.viewModel;
                List tmpList = (List) obj;
                if (tmpList == null || tmpList.isEmpty()) {
                    return;
                }
                Iterator tmpIterator = tmpList.iterator();
                while (tmpIterator.hasNext()) {
                    ContentsItem item = (ContentsItem) tmpIterator.next();
                    ContentsListType tmpType = item.type;
                    if ((tmpType == null ? -1
                            : HomeViewModel2.WhenMappings.$EnumSwitchMapping$0[tmpType.ordinal()])
                            == 5) {
                        viewModel.movieItemData.postValue(item);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Both values are stored as given; no index is rejected.
     */
    public ContentsGroupObserver(HomeViewModel2 viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }
}
