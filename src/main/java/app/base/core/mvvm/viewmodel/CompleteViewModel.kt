/*
 * Declares no members of its own, so all of its behaviour comes from AppViewModel.
 */
package app.base.core.mvvm.viewmodel

import com.mars.library.common.base.AppViewModel

class CompleteViewModel : AppViewModel()
