/*
 * Watches a contents list and, on each change, posts its first item whose type has a given code in
 * HomeViewModel2.WhenMappings. The code is 2 for index 0 and 4 for every other index. The scan
 * ends at the first match. A null or empty list, or a list with no such item, posts nothing, so
 * the target keeps its previous value. Delivery goes through postValue, so observers receive the
 * item on the main thread after onChanged returns.
 */
package app.viewmodel;

import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.Observer;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import contents.ContentsItem;

/**
 * Publishes one item from a contents list; index 0 picks the still stream, any other index the
 * my-photo stream.
 */
public final class ContentsTypeObserver implements Observer {
    public final int index;

    public final HomeViewModel2 viewModel;

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0: {
                HomeViewModel2 viewModel = this.viewModel;
                List tmpList = (List) obj;
                // An empty or missing list is ignored rather than clearing stillItemData.
                if (tmpList == null || tmpList.isEmpty()) {
                    return;
                }
                Iterator tmpIterator = tmpList.iterator();
                while (tmpIterator.hasNext()) {
                    ContentsItem item = (ContentsItem) tmpIterator.next();
                    // Items with a null type map to -1 and can never be chosen.
                    ContentsListType tmpType = item.type;
                    // only the first item of the matching list type is published
                    if ((tmpType == null ? -1
                            : HomeViewModel2.WhenMappings.$EnumSwitchMapping$0[tmpType.ordinal()])
                            == 2) {
                        viewModel.stillItemData.postValue(item);
                        return;
                    }
                }
                return;
            }
            // Any index other than 0, including negative ones, matches code 4 and writes to
            // myPhotoItemData.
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
                            == 4) {
                        viewModel.myPhotoItemData.postValue(item);
                        return;
                    }
                }
                return;
            }
        }
    }

    public ContentsTypeObserver(HomeViewModel2 viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }
}
