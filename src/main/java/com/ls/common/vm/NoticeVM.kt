/*
 * View model whose getData has no body; it inherits the shared loading flag.
 */
package com.ls.common.vm

class NoticeVM : BaseViewModel() {
    fun getData() {
    }
}
