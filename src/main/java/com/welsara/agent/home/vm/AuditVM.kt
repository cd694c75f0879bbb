/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.welsara.agent.home.vm

import com.ls.common.vm.BaseViewModel

class AuditVM : BaseViewModel() {

}
