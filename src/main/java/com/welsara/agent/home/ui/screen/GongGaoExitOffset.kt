/*
 * Negates a content height, so exiting content ends one full height above its slot.
 */
package com.welsara.agent.home.ui.screen

object GongGaoExitOffset : (Int) -> Int by ({ fh -> -fh })
