/*
 * Ties AutoScroller to a ListView, holding the list that canScroll and ScrollRunnable read.
 */
package app.widget;

import android.widget.ListView;

public final class ListViewAutoScroller extends AutoScroller {
    public final ListView listView;

    public ListViewAutoScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
