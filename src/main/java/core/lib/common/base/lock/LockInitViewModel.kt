/*
 * Adds nothing to AppViewModel; it exists as a separate type to request by class.
 */
package core.lib.common.base.lock

import com.mars.library.common.base.AppViewModel

class LockInitViewModel : AppViewModel()
