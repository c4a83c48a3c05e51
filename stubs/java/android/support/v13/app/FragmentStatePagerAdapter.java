package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for support-v13's android.support.v13.app.FragmentStatePagerAdapter, which no registry
 * serves in a form that fits support-v4 r7's ViewPager. A PagerAdapter over framework fragments:
 * each page's fragment (from getItem) is added to the pager while the page is kept, and removed
 * when the pager lets it go, its saved state kept for the page's return.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    /**
     * Unlike the library class, new fragments keep their menu visible, and setPrimaryItem,
     * saveState and restoreState are not overridden.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        while (fragments.size() <= position) {
            fragments.add(null);
            savedStates.add(null);
        }
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        fragment = getItem(position);
        if (savedStates.get(position) != null) {
            fragment.setInitialSavedState(savedStates.get(position));
        }
        fragments.set(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        fragments.set(position, null);
        transaction().remove(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }
}
