/*
 * Gives the cool-down screen a view model with no state of its own.
 */
package com.shared.lib.common.cooldown

import com.mars.library.common.base.AppViewModel

class CoolDownViewModel : AppViewModel()
