/*
 * Fragment counterpart of BaseActivity. onCreateView returns the subclass's inflateView.
 * onViewCreated calls viewCreated and then subscribes to the view model's apiErrorState, so
 * viewModel must be set by the end of viewCreated. Errors are routed by the same codes as in the
 * activity, but the progress popup is not dismissed here. The progress methods pass through to the
 * host activity only when it is a BaseActivity and do nothing otherwise.
 */
package com.galdarix.haibian.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.galdarix.dcmsdk.data.model.ApiErrorBean
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.login.LoginActivity
import com.galdarix.haibian.widget.ToastDialog

abstract class BaseFragment<T : BaseViewModel> : Fragment() {
    protected var viewModel: T? = null

    /**
     * Registered as a property initializer, before the fragment is created, as the result API
     * requires. The result is ignored.
     */
    private val loginRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView()
    }

    abstract fun inflateView(): View

    abstract fun viewCreated(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view)
        addApiErrorResponse(viewModel)
    }


    fun <F : BaseViewModel> addApiErrorResponse(viewModel: F?) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed and
        // adds it again when the view is recreated.
        viewModel?.apiErrorState?.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (it.code == ApiErrorBean.TOKEN_EXPIRED.code ||
                it.code == ApiErrorBean.NEED_TOKEN.code
            ) {
                loginRegister.launch(Intent(activity, LoginActivity::class.java))
                // Closes the host activity after starting login.
                requireActivity().finish()
            } else if (it.code == ApiErrorBean.NET_ERROR.code) {
                toastMessage(getString(R.string.net_request_failed))
            } else {
                toastMessage(it.message)
            }
        }
    }

    fun toastMessage(message: String?) {
        val fragment = ToastDialog(message)
        // Shown through the child fragment manager, using this fragment's tag.
        fragment.show(childFragmentManager,tag,0)
    }

    fun showProgress() {
        // requireActivity throws when the fragment is not attached, so these helpers must only be
        // called while attached.
        val activity = requireActivity()
        if (activity is BaseActivity<*>) {
            activity.showProgress()
        }
    }

    /**
     * Uses the same resId rules as BaseActivity.showProgress, with the cancel flag left at its
     * default.
     */
    fun showProgress(resId: Int) {
        val activity = requireActivity()
        if (activity is BaseActivity<*>) {
            activity.showProgress(resId)
        }
    }

    fun dismissProgress() {
        val activity = requireActivity()
        if (activity is BaseActivity<*>) {
            activity.dismissProgress()
        }
    }

    fun dismissProgress(delay: Long){
        val activity = requireActivity()
        if (activity is BaseActivity<*>) {
            activity.dismissProgress(delay)
        }
    }

    fun dismissUnCloseableProgress(){
        val activity = requireActivity()
        if (activity is BaseActivity<*>) {
            activity.dismissUnCloseableProgress()
        }
    }

    fun showUnCloseableProgress(tips: String){
        val activity = requireActivity()
        if (activity is BaseActivity<*>) {
            activity.showUnCloseableProgress(tips)
        }
    }
}
