package jp.co.fenrovex.ic.caca.view.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Every callback is empty; page changes cause no action.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    
    @Override
    public void c(int position) {

    }

    @Override
    public void b() {
        
    }

    @Override
    public void a() {

    }
}
