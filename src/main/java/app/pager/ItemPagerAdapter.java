/*
 * Defines what a pager adapter must supply: the page count, creating and destroying the page
 * object for a position, and deciding whether a view belongs to a page object.
 */
package app.pager;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemPagerAdapter {
    public abstract void destroyItem(ViewGroup container, Object instantiated);

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object parentId);

    public ItemPagerAdapter() {
        // The observable is created but not kept
        new DataSetObservable();
    }
}
