/*
 * Shows a two-level area picker and returns the chosen areas to the screen below it. Level 1 lists
 * the areas from the view model. Picking an area that has children shows those children instead.
 * Picking an area with no children, at either level, stores the picked areas as a list under
 * "CityKey" in the savedStateHandle of the previous back stack entry, then pops this screen. The
 * title bar's back arrow and the system back both step from level 2 back to level 1 first.
 */
package com.welsara.agent.my.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.my.R
import com.welsara.agent.my.vm.ChoiceAddrVM
import com.ls.common.appNavController
import com.ls.common.bean.AreaInfo
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

/** The list's font, a copy of one the machine has. */
private val Sf_UI_Text = FontFamily(Font(R.font.sf_ui_text))

@Composable
fun ChoiceAddrScreen() {
    // viewModel() ties ChoiceAddrVM to the current ViewModelStoreOwner, so the loaded list
    // survives recomposition. collectAsState redraws the list each time data changes.
    val viewModel: ChoiceAddrVM = viewModel()
    val data by viewModel.data.collectAsState()
    // Holds the level-1 area whose children are shown at level 2. It stays null until such an area
    // is picked. remember keeps it across recompositions but not across a restart of the process.
    var city by remember { mutableStateOf<AreaInfo?>(null) }
    val navController = appNavController.current

    // "1" = first level of the area list, "2" = second level after a city with children was picked
    var level by remember { mutableStateOf("1") }
    // Enabled only at level 2. At level 1 system back is not caught here, so it falls through to
    // the normal navigation pop.
    BackHandler(enabled = level == "2") {
        level = "1"
    }
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(title = "开户城市",
                    navigationIcon = {BackIcon{
                        // Mirrors the BackHandler above. Level 1 leaves the screen, while level 2
                        // only returns to the top list and keeps city as it is.
                        when(level){
                            "1"-> {
                                navController.popBackStack()
                            }
                            "2" -> {
                                level = "1"
                            }
                        }
                    }},
                    backgroundColor = Color.White
                )

            },
            backgroundColor = Color.White,
            content = {
                LazyColumn(
                    content = {
                    items(if (level == "2") city?.children.orEmpty() else data) { item ->
                        Text(
                            modifier = Modifier
                                .background(color = Color.White)
                                .height(48.dp)
                                .fillMaxWidth()
                                .clickable {
                                    when(level){
                                        "1" -> {
                                            // The children decide between drilling down and
                                            // finishing. A province with cities opens level 2,
                                            // while an area with an empty children list is
                                            // returned at once.
                                            if (item.children.isNotEmpty()) {
                                                city = item
                                                level = "2"
                                            } else {
                                                // Level 1 sends a one-item list. If there is no
                                                // previous entry, the safe calls skip the write, but
                                                // the screen is still popped.
                                                navController.previousBackStackEntry
                                                    ?.savedStateHandle
                                                    ?.set("CityKey", listOf(item))
                                                navController.popBackStack()
                                            }
                                        }
                                        "2" -> {
                                            // Level 2 sends a two-item list, [city, item], so the
                                            // caller can tell how deep the choice went from its
                                            // size. city is always set before level becomes "2",
                                            // though the list's element type stays nullable.
                                            navController.previousBackStackEntry
                                                ?.savedStateHandle
                                                ?.set("CityKey", listOf(city, item))
                                            navController.popBackStack()
                                        }
                                    }
                                }
                                .padding(vertical = 11.dp, horizontal = 16.dp),
                            text = item.label ?: "",
                            style = TextStyle(
                                fontFamily = Sf_UI_Text,
                                color = colorResource(id = R.color.black),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        )
                    }
                }
                )
            }
        )
    }
}
