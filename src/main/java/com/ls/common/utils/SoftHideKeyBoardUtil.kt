/*
 * Keeps the activity's content view sized to the visible window while the soft keyboard shows. A
 * global-layout listener on the first child of android.R.id.content compares the visible display
 * frame with the root view height. A shrink of more than a quarter sets the child's height to the
 * visible area and isHide to false. Otherwise the height goes back to contentHeight and isHide to
 * true. remove() detaches the listener and resets the flags.
 */
package com.ls.common.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import kotlinx.coroutines.flow.MutableStateFlow

class SoftHideKeyBoardUtil private constructor(activity: Activity) {
    private var mChildOfContent: View? = null
    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams
    private var statusBarHeight = 0

    /**
     * 内容区域初始高度
     */
    var contentHeight by PrefUtils("SCREEN_HEIGHT", 0)

    /*是否首次布局*/
    private var isfirst = true

    /**
     * 软键盘是否隐藏
     */
    var isHide = MutableStateFlow(true)

    fun remove() {
        mChildOfContent?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        isHide.value = true
        isfirst = true
    }

    /**
     * Declared before init so it is already set when init registers it; property initializers and
     * init blocks run in source order.
     */
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        if (isfirst) {
            // Only a zero contentHeight is overwritten, so any nonzero value held by the PrefUtils
            // delegate is kept.
            if (contentHeight == 0 ) contentHeight = mChildOfContent!!.height
            isfirst = false
        }
        possiblyResizeChildOfContent()
    }

    init {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)

        mChildOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        frameLayoutParams = mChildOfContent?.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Acting only on a change stops a loop: requestLayout below triggers another global
        // layout, which then sees the same height and does nothing.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = mChildOfContent?.rootView?.height?:0
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // Example: root 2000 px and visible 1100 px give a difference of 900, above 500, so
            // the height becomes 2000 - 900 + statusBarHeight.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight
                isHide.value = false
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = contentHeight
                isHide.value = true
            }
            mChildOfContent?.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    /**
     * 计算 mChildOfContent 可见高度
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent?.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    companion object {
        /**
         * Each call builds a new instance with its own listener; keep it to call remove().
         */
        fun assistActivity(activity: Activity) = SoftHideKeyBoardUtil(activity)
    }

}
