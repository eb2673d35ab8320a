/*
 * Implements all three ViewPager page-change callbacks with empty bodies, so registering it makes
 * page selection, scroll progress and scroll-state changes do nothing.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
