/*
 * Shows the details of one invoice that is passed in as a bean: text fields become label/value
 * rows, and the invoice image is loaded asynchronously and shown in a card at the bottom. The
 * image location starts empty in remembered state. A one-time effect asks AgentPubRepository for
 * it and writes the result back, which recomposes the image painter with the new path. The back
 * icon pops the navigation back stack.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.ls.common.appNavController
import com.ls.common.repository.AgentPubRepository
import com.ls.common.theme.bgColor
import com.ls.common.utils.noZeroEnd
import com.ls.common.widget.BackIcon
import com.ls.common.widget.LeftRightItem
import com.ls.common.widget.TitleBar

//发票详情
@Composable
fun InvoiceInfoScreen(item:InvoiceInfoResBean){
    // Remembered so the loaded image path survives recomposition; it stays empty until the
    // repository lookup returns a value.
    var path by remember {
        mutableStateOf("")
    }

    // Keyed on Unit, so the lookup runs once when the screen enters composition rather than on
    // every recomposition. A null result leaves path unchanged.
    LaunchedEffect(Unit) {
        val repository = AgentPubRepository
        val s = repository.getImage(item.image)
        if (s != null) {
            path = s
        }
    }
    val navController = appNavController.current
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = { BackIcon(back = { navController.popBackStack() }) },
                title = "发票详情",
                backgroundColor = Color.White
            )
        },
        backgroundColor = Color.White
    ) {
        // The column scrolls vertically so that long rows and the image card can still be reached
        // on short screens.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier
                .height(10.dp)
                .background(bgColor))
            LeftRightItem(
                left = "发票金额",
                right = item.actualTaxAmount.noZeroEnd() + "元"
            )
            LeftRightItem(
                left = "发票代码",
                right = item.invoiceCode
            )
            LeftRightItem(
                left = "发票号",
                right = item.invoiceNo
            )
            LeftRightItem(
                left = "税率",
                right = (item.taxRatioStr.noZeroEnd(0) + "%")
            )
            LeftRightItem(left = "税额", right = item.tax + "元")
            // The three tax-difference rows appear only when auditState equals exactly "PASS"
            // (case-sensitive); any other value, including null, hides them.
            if (item.auditState == "PASS"){
                LeftRightItem(left = "应扣税差", right = item.taxDiffAmount + "元")
                LeftRightItem(left = "已扣税差", right = item.deductedDiffAmount + "元")
                LeftRightItem(left = "剩余税差", right = item.remainderDiffAmount + "元")
            }
            // Both the status text and its color come from the bean, so the two stay consistent
            // for each audit state.
            LeftRightItem(
                left = "审核状态",
                right = item.getState(),
                rightColor = item.textColor
            )
            LeftRightItem(left = "提交时间", right = item.createTime)
            LeftRightItem(left = "开票时间", right = item.invoiceTime)
            LeftRightItem(left = "发票内容", right = item.invoiceContent)
            LeftRightItem(left = "快递单号", right = item.trackingNo)
            // This is the last text row, so showLine is false and no separator is drawn before the
            // image card.
            LeftRightItem(left = "备注", right = item.remark, showLine = false)

            Box(
                modifier = Modifier.padding(horizontal = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The card has a fixed height of 60dp, so the image does not set its own height;
                // ContentScale.Crop fills that box and clips whatever overflows.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    shape = RoundedCornerShape(8.dp),
                    elevation = 0.dp
                ) {
                    // The painter is built from path, so when the effect replaces the empty path
                    // with the loaded one, recomposition starts loading the real image.
                    Image(
                        painter = rememberAsyncImagePainter(path),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }


            // Bottom spacing keeps the image card clear of the end of the scrolling content.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
