/*
 * Draws one lazy-grid cell for a function entry: a 34dp icon above its title, centred in a column.
 * Tapping the cell calls the entry's goWeb with the navigation controller, the view model's
 * loading state and the coroutine scope. The class keeps these four values and is itself the
 * composable item content, so an instance can be passed wherever a LazyGridItemScope content
 * lambda is expected.
 */
package com.welsara.agent.home.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.welsara.agent.home.bean.AppFunctionControlBean
import com.welsara.agent.home.vm.HomeVm
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.pingFangFamily

import kotlinx.coroutines.CoroutineScope

internal class ItemGridCell(
    private val bean: AppFunctionControlBean,
    private val navController: NavHostController,
    private val model: HomeVm,
    private val scope: CoroutineScope
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyGridItemScope) {
        // The whole column is the tap target, so the icon, title and spacing all make the same
        // goWeb call as ItemGridTopClick.
        Column(
            modifier = Modifier.clickableShape(
                onClick = { bean.goWeb(navHostController = navController, state = model.loading, scope = scope) }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(7.dp))
            // ContentScale.Fit keeps the drawable's aspect ratio and fits it inside the 34dp
            // square without cropping.
            Image(
                painter = painterResource(id = bean.resId),
                contentDescription = "背景",
                modifier = Modifier.size(34.dp, 34.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The fixed 18dp height keeps every cell's title row the same size whatever the
            // title's length.
            Text(
                text = bean.functionTitle,
                modifier = Modifier.height(18.dp),
                color = MaterialTheme.colors.primary,
                fontSize = 14.sp,
                fontFamily = pingFangFamily,
            )
            // This matches the top 7dp spacer: 7 + 34 + 10 + 18 + 7 gives every cell a 76dp
            // column.
            Spacer(modifier = Modifier.height(7.dp))
        }
    }

}
