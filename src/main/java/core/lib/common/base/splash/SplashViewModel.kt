/*
 * Adds no members to AppViewModel; only its type is distinct.
 */
package core.lib.common.base.splash

import com.mars.library.common.base.AppViewModel

class SplashViewModel : AppViewModel()
