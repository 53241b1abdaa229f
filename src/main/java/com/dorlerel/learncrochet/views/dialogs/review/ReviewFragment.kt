/*
 * A dialog fragment with two buttons: the review button calls the host activity's review() and
 * closes the dialog, and the cancel button only closes it. The host is taken in onCreate, the
 * binding lives from onCreateView to onDestroyView, and onStart stretches the dialog window to
 * full width.
 */
package com.dorlerel.learncrochet.views.dialogs.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dorlerel.learncrochet.databinding.ReviewFragmentBinding
import com.dorlerel.learncrochet.utils.setSafeClickListener

/**
 * Review prompt that hands the user's choice to the host activity through ReviewResult; its
 * animation plays from the layout.
 */
class ReviewFragment : DialogFragment() {
    private var _binding: ReviewFragmentBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding: ReviewFragmentBinding
        get() = checkNotNull(_binding)

    /**
     * Stays null if no activity was attached at onCreate.
     */
    private var result: ReviewResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must implement ReviewResult, otherwise a ClassCastException is thrown.
        result = activity as ReviewResult?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is not passed, so the root gets no parent layout params; the dialog's
        // window sets the size in onStart.
        _binding = ReviewFragmentBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.reviewButton.setSafeClickListener {
            // With result null the click still dismisses but reports nothing.
            result?.review()
            dismiss()
        }
        binding.cancelButton.setSafeClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Must follow super.onStart, which shows the dialog; the width then matches the screen and
        // the height follows the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    interface ReviewResult {
        fun review()
    }

    companion object {
        fun newInstance(): ReviewFragment {
            return ReviewFragment()
        }
    }
}
