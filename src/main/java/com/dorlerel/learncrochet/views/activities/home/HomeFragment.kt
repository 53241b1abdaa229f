/*
 * Builds one tab of the home screen: a list of items from LocalData, optionally wrapped with
 * native ads. newInstance stores the tab position in the arguments, and onCreate reads it back.
 * onViewCreated picks the image or video set, takes a slice of it, adds header rows and hands the
 * list to ItemListAdapter. If native ads are enabled, the adapter is wrapped in a
 * MaxRecyclerAdapter before it is attached. onDestroyView releases the binding and the ad adapter
 * together.
 */
package com.dorlerel.learncrochet.views.activities.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.dorlerel.learncrochet.R
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.databinding.HomeFragmentBinding
import com.dorlerel.learncrochet.server.data.local.LocalData
import com.dorlerel.learncrochet.server.data.model.items.HeaderItem
import com.dorlerel.learncrochet.server.data.model.items.ListItem

class HomeFragment : Fragment() {
    /**
     * Created empty in onCreate and filled in onViewCreated. It is then passed as the adapter's
     * itemList, and the adapter keeps this same list object.
     */
    private lateinit var listItem: ArrayList<ListItem>
    private var _binding: HomeFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Stays null when there are no arguments; getInt returns 0 for a missing key. Both null and 0
     * fall into the else branch below.
     */
    private var position: Int? = null
    private var adAdapter: MaxRecyclerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listItem = ArrayList()

        arguments?.let {
            position = it.getInt(DorleRelKeys.EXTRA_POSITION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemRecyclerView.setHasFixedSize(true)
        // A grid with span count 1 lays rows out like a single-column list.
        binding.itemRecyclerView.layoutManager = GridLayoutManager(requireActivity(), 1)
        binding.itemRecyclerView.addItemDecoration(HomeDecorator(requireContext()))

        // The host activity must implement ItemClickListener, or this cast throws when the view is
        // created.
        val clickListener = activity as ItemListAdapter.ItemClickListener
        val itemListAdapter = ItemListAdapter(requireContext(), clickListener)
        val localData = LocalData.getInstance(requireContext())

        // The flag chooses which list is shown and which set of header strings labels it.
        if (localData.isAlternativeEnabled) {
            val alternativeItems = localData.alternativeItems
            when (position) {
                1 -> {
                    listItem.add(HeaderItem(getString(R.string.home_tab_images_popular_title)))
                    // Position 1 takes the first half, rounded down. For 7 items, size / 2 = 3, so
                    // it gets indices 0 to 2. An empty list yields only the header.
                    listItem.addAll(alternativeItems.subList(0, alternativeItems.size / 2))
                }
                2 -> {
                    listItem.add(HeaderItem(getString(R.string.home_tab_images_discover_title)))
                    // Position 2 takes the rest, so any odd item goes here. For 7 items it gets
                    // indices 3 to 6.
                    listItem.addAll(alternativeItems.subList(alternativeItems.size / 2, alternativeItems.size))
                }
                else -> {
                    listItem.addAll(alternativeItems)
                    // Shuffled before the title header is inserted, so the header stays at index
                    // 0.
                    listItem.shuffle()
                    listItem.add(0, HeaderItem(getString(R.string.home_tab_images_hot_title)))
                    // Inserted after the shuffle and the index-0 header, so it follows the fourth
                    // item, or ends the list when there are fewer than 4 items.
                    listItem.add(minOf(5, listItem.size), HeaderItem(getString(R.string.home_tab_images_hot_subtitle)))
                }
            }
        } else {
            val currentItems = localData.currentItems
            when (position) {
                1 -> {
                    listItem.add(HeaderItem(getString(R.string.home_tab_videos_popular_title)))
                    // Same halving as the images branch, applied to the current items.
                    listItem.addAll(currentItems.subList(0, currentItems.size / 2))
                }
                2 -> {
                    listItem.add(HeaderItem(getString(R.string.home_tab_videos_discover_title)))
                    listItem.addAll(currentItems.subList(currentItems.size / 2, currentItems.size))
                }
                else -> {
                    listItem.addAll(currentItems)
                    listItem.shuffle()
                    listItem.add(0, HeaderItem(getString(R.string.home_tab_videos_hot_title)))
                    // Placed as in the images branch.
                    listItem.add(minOf(5, listItem.size), HeaderItem(getString(R.string.home_tab_videos_hot_subtitle)))
                }
            }
        }
        // The setter calls notifyDataSetChanged. The list must be complete before this point.
        itemListAdapter.itemList = listItem

        if (localData.currentApp.ads.native) {
            // Native ads are placed every 5 items
            val adPlacerSettings = MaxAdPlacerSettings(
                getString(R.string.app_max_native_home)
            ).also {
                it.setRepeatingInterval(5)
            }
            // The ad adapter wraps itemListAdapter and inserts ad rows between its items. The ad
            // size is set on the placer before any ads are loaded.
            adAdapter = MaxRecyclerAdapter(adPlacerSettings, itemListAdapter, requireActivity()).also {
                it.adPlacer?.setAdSize(-1, 200)
            }
            binding.itemRecyclerView.adapter = adAdapter
            // Called only after the wrapped adapter is attached to the RecyclerView.
            adAdapter?.loadAds()
        } else {
            binding.itemRecyclerView.adapter = itemListAdapter
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment itself
        // lives on.
        _binding = null
        // The ad adapter belongs to this view, so it is destroyed with it. It is null when ads
        // were disabled.
        adAdapter?.destroy()
    }

    companion object {
        /**
         * The position is read back in onCreate. Values 1 and 2 select the two halves of the list;
         * any other value shows the whole list shuffled.
         */
        fun newInstance(position: Int): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putInt(DorleRelKeys.EXTRA_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }
}
