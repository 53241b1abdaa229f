/*
 * Presents the privacy policy choice as a dialog that back presses and outside taps cannot close.
 * The host activity becomes the PolicyResult listener in onCreate, and the two buttons forward to
 * it: agreeing also closes the dialog, while viewing leaves it open.
 */
package com.dorlerel.learncrochet.views.dialogs.privacypolicy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dorlerel.learncrochet.databinding.PolicyFragmentBinding
import com.dorlerel.learncrochet.utils.setSafeClickListener
import com.dorlerel.learncrochet.views.activities.loading.LoadingActivity

class PolicyFragment : DialogFragment() {
    private var _binding: PolicyFragmentBinding? = null
    private val binding: PolicyFragmentBinding
        get() = checkNotNull(_binding)

    /**
     * A host that does not implement PolicyResult fails here with a message naming
     * LoadingActivity; a null activity leaves result null, so the agree button then only dismisses
     * and the view button does nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            result = activity as PolicyResult?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                LoadingActivity::class.java.canonicalName +
                    " must implement " + PolicyResult::class.java.canonicalName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Turned off so the dialog stays until the agree button dismisses it.
        isCancelable = false
        _binding = PolicyFragmentBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.agreeButton.setSafeClickListener {
            result?.agreePolicy()
            dismiss()
        }
        binding.viewButton.setSafeClickListener {
            result?.viewPolicy()
        }
    }

    /**
     * Sized in onStart, once the dialog window exists: full width and content height replace the
     * default dialog size.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    private var result: PolicyResult? = null

    interface PolicyResult {
        fun agreePolicy()
        fun viewPolicy()
    }

    companion object {
        fun newInstance(): PolicyFragment {
            return PolicyFragment()
        }
    }
}
