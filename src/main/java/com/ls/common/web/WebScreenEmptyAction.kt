/*
 * A shared action that does nothing when invoked.
 */
package com.ls.common.web

val WebScreenEmptyAction: () -> Unit = {}
