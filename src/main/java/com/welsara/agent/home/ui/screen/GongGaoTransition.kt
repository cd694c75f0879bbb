package com.welsara.agent.home.ui.screen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

// New text slides in from below while the old one slides out upwards, both fading.
object GongGaoTransition : (AnimatedContentTransitionScope<String>) -> ContentTransform by ({
    /**
     * The + operator binds tighter than infix togetherWith, so each side pairs its slide with its
     * fade before enter and exit run together.
     */
    slideInVertically(initialOffsetY = GongGaoEnterOffset) + fadeIn() togetherWith
            /**
             * A positive enter offset and a negative exit offset make both texts move upward.
             */
            slideOutVertically(targetOffsetY = GongGaoExitOffset) + fadeOut()
})
