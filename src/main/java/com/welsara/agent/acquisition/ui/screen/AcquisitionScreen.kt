/*
 * Draws the acquisition dashboard from an AcquisitionVM as one vertically scrolling column: two
 * rows of choices, a table of development counts, a deadline card and a debt card. Each block
 * reads one of the model's flows through collectAsState, so a finished request redraws it, and any
 * null value shows as zero. The choice rows take their selected index straight from the model's
 * state-backed properties and get one click handler per index. Card and Cell give every block the
 * same white rounded box and equal-width, centred columns.
 */
package com.welsara.agent.acquisition.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ls.common.appNavController
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.selectColor
import com.ls.common.theme.txt333
import com.ls.common.theme.txt999
import com.ls.common.widget.TitleBar
import com.welsara.agent.acquisition.AcquisitionRoute
import com.welsara.agent.acquisition.vm.AcquisitionVM

/**
 * The acquisition tab: policy and dimension choices, today's, this month's and all figures of merchants,
 * terminals and team, the deadlines coming up, the debts, and the way to the rankings.
 */
@Composable
fun AcquisitionScreen() {
    val navController = appNavController.current
    // viewModel() returns the same AcquisitionVM for as long as its ViewModelStore lives, so
    // figures already loaded are kept across recompositions.
    val model: AcquisitionVM = viewModel()
    val policies by model.policies.collectAsState()
    val s by model.statistics.collectAsState()
    val fakeNot by model.fakeNot.collectAsState()
    val debt by model.debt.collectAsState()
    val chainDebt by model.chainDebt.collectAsState()
    Column(Modifier.fillMaxSize().background(bgColor).verticalScroll(rememberScrollState())) {
        TitleBar(title = "展业", backgroundColor = Color.White, actions = {
            Text("排行榜", Modifier.padding(end = 16.dp).clickableShape { navController.navigate(AcquisitionRoute.List.route) },
                color = txt333, fontSize = 14.sp, fontFamily = pingFangFamily)
        })
        // Reading model.policyIndex here reads a Compose state, so this row recomposes when the
        // selection changes; the names start with the built-in 全部 entry until fetched policies are
        // appended after it.
        Choices(policies.map { it.policyName }, model.policyIndex) { SelectPolicyIndex(model, it) }
        Choices(model.dimensions.map { it.second }, model.index) { SelectTabIndex(model, it) }
        Card {
            // The empty first header cell sits above the row labels, so the three period headers
            // line up with the three counts below them.
            Row { Cell("", txt999); Cell("今日", txt999); Cell("本月", txt999); Cell("累计", txt999) }
            // Each row is a label followed by today's, this month's and the running total, in that
            // order; a null statistics object or a null count prints 0, so before the first
            // response every cell reads 0.
            listOf(
                Pair("商户数", listOf(s?.dcustomerCnt, s?.mcustomerCnt, s?.customerCnt)),
                Pair("激活商户", listOf(s?.dactCustCnt, s?.mactCustCnt, s?.actCustCnt)),
                Pair("伪激活商户", listOf(s?.dfalseActCustCnt, s?.mfalseActCustCnt, s?.falseActCustCnt)),
                Pair("VIP商户", listOf(s?.dvipCustCnt, s?.mvipCustCnt, s?.vipCustCnt)),
                Pair("终端数", listOf(s?.dposCnt, s?.mposCnt, s?.posCnt)),
                Pair("绑定终端", listOf(s?.dbindPosCnt, s?.mbindPosCnt, s?.bindPosCnt)),
                Pair("未激活终端", listOf(s?.dunActPosCnt, s?.munActPosCnt, s?.unActPosCnt)),
                Pair("团队人数", listOf(s?.dteamCnt, s?.mteamCnt, s?.teamCnt)),
            ).forEach { (name, counts) -> Row { Cell(name, txt999); counts.forEach { Cell("${it ?: 0}", txt333) } } }
        }
        Card {
            // Shown as coming-due/total: for example, 3 of 10 unactivated terminals due soon reads
            // 3/10. Missing values become 0.
            Row { Cell("即将到期未激活终端", txt999); Cell("${fakeNot?.unActPosCountDownCnt ?: 0}/${fakeNot?.unActPosCnt ?: 0}", txt333) }
            Row { Cell("即将到期伪激活商户", txt999); Cell("${fakeNot?.falseActCountDownCnt ?: 0}/${fakeNot?.falseActCustCnt ?: 0}", txt333) }
        }
        Card {
            // Debt amounts are shown exactly as the server's string, falling back to 0.00 while no
            // response has arrived.
            Row { Cell("当前欠款(元)", txt999); Cell(debt?.currentDebtAmount ?: "0.00", txt333) }
            Row { Cell("下级待还(元)", txt999); Cell(chainDebt?.chainRemainAmountToatl ?: "0.00", txt333) }
            Row { Cell("下级未还(元)", txt999); Cell(chainDebt?.notRemainAmountToatl ?: "0.00", txt333) }
        }
    }
}

/**
 * click maps an index to its own handler, so each text gets a handler built for its position; the
 * entry whose index equals selected is drawn in selectColor.
 */
@Composable
private fun Choices(names: List<String>, selected: Int, click: (Int) -> () -> Unit) {
    Row(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 8.dp)) {
        names.forEachIndexed { i, name ->
            Text(name, Modifier.clickableShape(onClick = click(i)).padding(12.dp, 10.dp), fontSize = 14.sp, fontFamily = pingFangFamily,
                color = if (i == selected) selectColor else txt333)
        }
    }
}

@Composable
private fun Card(content: @Composable () -> Unit) {
    // The first padding is the outer margin: 16dp at the sides, 12dp above and none below, so
    // stacked cards sit 12dp apart. Then come the white rounded background and 12dp of inner
    // space.
    Column(Modifier.padding(16.dp, 12.dp, 16.dp, 0.dp).fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(12.dp)) { content() }
}

@Composable
private fun RowScope.Cell(text: String, color: Color) {
    // weight(1f) splits the row equally among its cells: quarters in the four-column table, halves
    // in the two-cell rows.
    Text(text, Modifier.weight(1f).padding(vertical = 6.dp), color = color, fontSize = 13.sp, fontFamily = pingFangFamily, textAlign = TextAlign.Center)
}
