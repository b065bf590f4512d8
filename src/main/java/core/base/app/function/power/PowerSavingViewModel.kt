package core.base.app.function.power

import com.mars.library.function.memory.MemoryAccelerateViewModel

/** The apps that drain power are the ones that ran lately: the same listing as the memory boost. */
class PowerSavingViewModel : MemoryAccelerateViewModel()
