/*
 * Gives fragments a shared setup. onCreateView inflates the subclass's layout through data
 * binding, and onViewCreated then fetches the view model and calls initView. Both lateinit fields
 * are therefore usable only from initView onward; reading either one earlier throws.
 */
package com.base.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mars.library.common.base.AppViewModel

abstract class BaseFragment<VM : AppViewModel, B : ViewDataBinding> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<VM>

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, so the fragment manager attaches the returned view
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance survives a configuration change
        // while the fragment's store is kept.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        initView()
    }
}
