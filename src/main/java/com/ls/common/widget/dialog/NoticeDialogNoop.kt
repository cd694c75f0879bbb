/*
 * Empty callback; invoking it does nothing, for parameters needing a () -> Unit.
 */
package com.ls.common.widget.dialog

val noticeDialogNoop: () -> Unit = {}
