// Stand-in for the Eltetec offerwall SDK's contact pager adapter (com.eltetec.offerwall.product.ContactPagerAdapter):
// the pages are the fragments of the given list.
package com.eltetec.offerwall.product;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ContactPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public ContactPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
