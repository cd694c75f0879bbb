/*
 * A Compose screen that lets the user pick a bank (when isBlank is true) or a branch from a list
 * supplied by ChoiceBlankVM, narrowed by a typed keyword, and returns the pick to the previous
 * screen. The view model is built by ChoiceBlankModelFactory from the three parameters, and the
 * screen collects one of its two state flows depending on isBlank. The keyword lives in local
 * Compose state, so each keystroke recomposes the list with a new filter. Tapping a row writes the
 * item into the previous back stack entry's saved state and then pops this screen, so the caller
 * reads the result after it resumes.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welsara.agent.my.R
import com.welsara.agent.my.vm.ChoiceBlankModelFactory
import com.welsara.agent.my.vm.ChoiceBlankVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.widget.Input
import com.ls.common.widget.TitleBar

@Composable
fun ChoiceBlankScreen(isBlank: Boolean, bankType: String="", areaCode: String="") {
    // viewModel() uses the factory only when no view model exists yet for this owner; later
    // recompositions get the same instance, so the isBlank, bankType and areaCode it was built
    // with stay fixed.
    val vm: ChoiceBlankVM = viewModel(factory = ChoiceBlankModelFactory(isBlank, bankType, areaCode))
    val navController = appNavController.current
    // remember keeps the keyword across recompositions but not across a configuration change,
    // after which the search box starts empty again.
    val keyWordState = remember {
        mutableStateOf("")
    }
    // Bank list when choosing the bank, branch list otherwise
    val data = if (isBlank) {
        vm.blank.collectAsState()
    } else {
        vm.blankInfo.collectAsState()
    }
    // The outer Box has no modifiers of its own and only wraps the Scaffold.
    Box {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TitleBar(
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = "")
                        }
                    },
                    title = if (isBlank) "开户行" else "支行查询",
                    titleColor = Color.White
                )
            },
            backgroundColor = Color.White
        ) { _ ->
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The search row spans the width under the title bar and holds only the rounded
                // search box.
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the rounded search box take the whole width of its row.
                    Box(
                        modifier = Modifier
                            .background(bgColor, RoundedCornerShape(8.dp))
                            .weight(
                                1f
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Icon, gaps and text field sit in one row, vertically centred inside the
                        // rounded background.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Image(
                                painterResource(
                                    id = R.mipmap.search_icon
                                ),
                                "",
                                modifier = Modifier.size(14.dp, 14.dp),
                                contentScale = ContentScale.Fit
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // Each edit goes to keyWordState, which triggers the filter on the
                            // list below; input is capped at 21 characters.
                            Input(
                                keyWordState.value,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(36.dp),
                                hint = if (isBlank) "请输入银行名称" else "请输入关键字搜索开户支行",
                                onValueChange = { keyWordState.value = it },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text
                                ),
                                maxLength = 21,
                                fontSize = 16.sp,
                                hintFontSize = 14.sp,
                                singleLine = false
                            )
                        }
                    }
                }
                // Rows are identified by position only, so the list has no stable keys when the
                // filter changes.
                LazyColumn {
                    // The filter is a case-sensitive substring match on each item's toString(),
                    // and it runs on every recomposition. An empty keyword keeps everything; with
                    // keyword "北京", an item whose text is "北京分行" stays and one reading "上海分行" is
                    // dropped.
                    items(data.value.filter { keyWordState.value.isEmpty() || it.toString().contains(keyWordState.value) }) { info ->
                        Text(
                            text = info.toString(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The pick goes back under "BlankKey"; the caller tells a bank from a branch by
                                    // what it asked for.
                                    navController.previousBackStackEntry?.savedStateHandle?.set("BlankKey", info)
                                    // The result is set before popping because after the pop
                                    // previousBackStackEntry would point to a different entry, and
                                    // the value would not reach the screen that opened this one.
                                    navController.popBackStack()
                                }
                                .padding(horizontal = 20.dp, vertical = if (isBlank) 12.dp else 10.dp)
                        )
                    }
                }
            }
        }
    }
}
