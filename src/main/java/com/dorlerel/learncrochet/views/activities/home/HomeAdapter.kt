/*
 * Provides the home pager's three pages, 0 to 2, each a HomeFragment created from its position,
 * matching the three tab labels.
 */
package com.dorlerel.learncrochet.views.activities.home

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return HomeFragment.newInstance(position)
    }
}
