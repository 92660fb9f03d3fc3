/*
 * Supplies a pager with fragments from a caller-given list and their tab titles, and remembers
 * which fragment is current. The base class asks getItem for pages, and it saves or destroys their
 * state as the user moves between them. Each time the pager reports the current page,
 * setPrimaryItem records it in primaryFragment and primaryPosition.
 */
package com.rensarix.street_common.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.street_common.base.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Set only in setPrimaryItem, so this is null and the position is 0 until the pager first
     * reports a current page.
     */
    Fragment primaryFragment;
    int primaryPosition;

    /**
     * One pool is created per adapter in the constructor and is visible within the package.
     */
    RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * @param fm                      FragmentManager 对象
     * @param fragments               fragment
     * @param titles                  fragment标题
     */
    public FragmentTabAdapter(FragmentManager fm,
                              List<Fragment> fragments, List<String> titles) {
        // The lists are kept by reference, and getCount reads fragments.size() on every call.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public Fragment getItem(int position) {
        // Both branches return the same list element, because the cast does not replace the
        // object.
        if (fragments.get(position) instanceof BaseFragment) {
            return ((BaseFragment) fragments.get(position));
        }
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,  @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows fragments only, so titles may be shorter than it.
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager passes back the object that instantiateItem returned, which this base class
        // makes the Fragment, so the cast holds.
        primaryFragment=(Fragment)object;
        primaryPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If titles is null or too short, the title is empty. For example, with 3 fragments and 2
        // titles, position 2 returns "".
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }
        return "";
    }
}
