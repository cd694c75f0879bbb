/*
 * Maps a content height to itself, so entering content starts one full height below.
 */
package com.welsara.agent.home.ui.screen

object GongGaoEnterOffset : (Int) -> Int by ({ fh -> fh })
