/*
 * An open ViewModel base that BaseActivity requires and CleanViewModel extends.
 */
package com.mars.library.common.base

import androidx.lifecycle.ViewModel

open class AppViewModel : ViewModel()
