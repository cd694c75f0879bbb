package com.welsara.agent.my

import com.ixdevo.wlepay.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class MyTest {
    private val app = AppRule(account = "wlf001")

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    private fun openMy() {
        app.pastSplash()
        app.tap("我的")
    }

    @Test
    fun theMyTabShowsTheAgentsData() {
        openMy()
        app.awaitText("张三")
        app.awaitText("138****8000")
        app.awaitText("拓展人员管理")
    }
}
