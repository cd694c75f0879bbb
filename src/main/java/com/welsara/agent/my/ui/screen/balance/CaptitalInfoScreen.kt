/*
 * Renders two read-only money-flow detail pages in Jetpack Compose, plus the label/value row that
 * both pages use. CapitalInfoScreen2 draws everything from a Flow passed in by the caller and the
 * inCome flag. CapitalInfoScreen instead loads a record by id through CapitalInfoVM and redraws
 * whenever vm.data changes. Both pages show a back-arrow title bar over a centred result block
 * (icon, status text, amount) and a column of CapitalInfoItem rows. Both leave by popping the app
 * navigation back stack.
 */
package com.welsara.agent.my.ui.screen.balance

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.R
import com.welsara.agent.my.bean.Flow
import com.welsara.agent.my.vm.CapitalInfoVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.dinFamily
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.purple200
import com.ls.common.theme.purple500
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

/**
 * Makes no network call: every value shown comes from item. inCome picks the income or outgoing
 * wording for the status text, the account label and the time label.
 */
@Composable
fun CapitalInfoScreen2(inCome: Boolean, item: Flow){
    // Read from the appNavController composition local, so this screen must be hosted under
    // whatever provides that local.
    val navController = appNavController.current
    Scaffold(
        modifier = Modifier
            .systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon =
                {
                    BackIcon{
                        // Returns to the previous destination and passes nothing back to it.
                        navController.popBackStack()
                    }
                },
                title = "明细详情",
                backgroundColor = Color.White
            )
        },
        backgroundColor = bgColor,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ){
                //result
                Column(
                    modifier = Modifier.fillMaxWidth().background(Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    Spacer(
                        Modifier.height(34.dp)
                    )
                    // The success icon is fixed whatever item holds, because this page has no
                    // status field to branch on.
                    Image(painter = painterResource(id = R.mipmap.clear_result_success), contentDescription = "", modifier = Modifier.size(126.dp, 84.dp), contentScale = ContentScale.Fit)
                    Box(
                        modifier = Modifier.padding(top=27.dp,bottom=8.dp)
                    ) {
                        Text(
                            text = if(inCome) "入账成功" else "出账成功",
                            color = purple200,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = pingFangFamily
                        )
                    }
                    // The amount is appended as-is after the yuan sign, so any formatting
                    // (decimals, separators) must already be present in transAmt.
                    Text(
                        text =  "¥"+item.transAmt,
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 31.sp,
                        fontWeight =  FontWeight.Bold,
                        fontFamily = dinFamily
                    )
                    Spacer(
                        Modifier.height(35.dp)
                    )
                }
                //detail items
                Column(
                    modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 20.dp)
                ) {

                        CapitalInfoItem(
                             if (inCome) "入账账户" else "出账账户",  item.name
                        )
                        CapitalInfoItem(
                            "政策类型", item.policyName
                        )
                        CapitalInfoItem(
                             "业务类型", item.bizTypeDesc
                        )
                        // originalTransOrder may be null. The Elvis falls back to an empty string
                        // so the row still renders, with a blank value.
                        CapitalInfoItem(
                            "流水号", item.originalTransOrder?:""
                        )
                        // The label is built by joining two strings; for example, inCome true
                        // gives "入账时间".
                        CapitalInfoItem(
                            (if (inCome) "入账" else "出账") + "时间", item.createTime
                        )

                    // TextUtils.isEmpty is true for both null and "", so the remark row is skipped
                    // in either case. The Elvis below only satisfies the non-null String
                    // parameter.
                    if(!TextUtils.isEmpty(item.remark))  CapitalInfoItem(
                        "备注", item.remark?:""
                    )

                }

            }
        }
    )
}


@Composable
fun CapitalInfoScreen(id: String){

    // viewModel() scopes the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same VM and the data it has already loaded.
    val vm:CapitalInfoVM = viewModel()
    // Because the key is Unit, the fetch runs once when the screen enters composition. It does not
    // repeat on recomposition, nor if a different id arrives while the screen stays composed.
    LaunchedEffect(key1 = Unit, block = {
        vm.getInfo(id)
    })

    val systemUiController = rememberSystemUiController()
    // This is called during composition, so it is re-applied on every recomposition. Dark icons
    // follow the light theme so they stay readable on the white bar.
    systemUiController.setStatusBarColor(color = Color.White, darkIcons = MaterialTheme.colors.isLight)

    // Recomposes the screen each time vm.data emits a new value.
    val state = vm.data.collectAsState()
    val navController = appNavController.current
    Scaffold(
        modifier = Modifier
            .systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon =
                {
                    BackIcon{
                        navController.popBackStack()
                    }
                },
                title = "提现结果",
                backgroundColor = Color.White
            )
        },
        backgroundColor =Color.White,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ){
                // While the value is null, for example before getInfo has delivered a result,
                // nothing appears below the title bar.
                state.value?.let { info ->
                    //result
                    Column(
                        modifier = Modifier.fillMaxWidth().background(Color.White),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Spacer(
                            Modifier.height(34.dp)
                        )
                        // status picks the icon. "SUCCESS" shows the success image and "FAIL" the
                        // failure image. Any other value, including null or an unlisted code such
                        // as "PROCESSING", falls through to the waiting image.
                        Image(painter = painterResource(id = when (info.status) {
                            "SUCCESS" -> R.mipmap.clear_result_success
                            "FAIL" -> R.mipmap.clear_result_fail
                            else -> R.mipmap.clear_result_wait
                        }), contentDescription = "", modifier = Modifier.size(126.dp, 84.dp), contentScale = ContentScale.Fit)
                        Box(
                            modifier = Modifier.padding(top=27.dp,bottom=8.dp)
                        ) {
                            // The status wording comes from statusDesc rather than from status,
                            // and is blank when statusDesc is absent.
                            Text(
                                text = info.statusDesc?:"",
                                color = purple200,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = pingFangFamily
                            )
                        }
                        Text(
                            text =  "¥"+info.amount,
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 31.sp,
                            fontWeight =  FontWeight.Bold,
                            fontFamily = dinFamily
                        )
                    }
                    Spacer(
                        Modifier.height(35.dp)
                    )
                    //detail items
                    Column(
                        modifier = Modifier.padding(horizontal = 20.dp)
                    ) {
                        CapitalInfoItem(
                            "提现账户", info.name
                        )
                        CapitalInfoItem(
                            "政策类型", info.policyName
                        )
                        CapitalInfoItem(
                            "提现卡号", info.bankCardNo.toString()
                        )
                        CapitalInfoItem(
                            "提现流水号", info.transOrder.toString()
                        )
                        CapitalInfoItem(
                            "提现时间", info.withdrawTime.toString()
                        )

                        // The failure reason appears only when status is "FAIL". Other states hide
                        // it even if remark has text.
                        if(info.status == "FAIL") CapitalInfoItem(
                            "失败原因", info.remark?:""
                        )

                    }
                }
            }
        }
    )
}


/**
 * One labelled row: a 1 dp divider on top, then the label at the start and the value pushed to the
 * end.
 */
@Composable
fun CapitalInfoItem(left:String, right:String){
    Column {
        Divider(
            color = lineColor,
            thickness = 1.dp
        )
        // defaultMinSize keeps the row at least 52 dp tall for short values, while still letting
        // wrapped values make it taller.
        Row(
            modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 52.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = left,
                color =  purple500,
                fontSize = 14.sp,
                fontFamily = pingFangFamily
            )

            // The weighted spacer takes all leftover width, pushing the value to the row's end.
            Spacer(
                modifier = Modifier.weight(1f)
            )

            // Keeps an 8 dp gap between label and value even when the weighted spacer shrinks to
            // zero.
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            // The fixed 260 dp width with end alignment makes long values wrap inside that box,
            // right-aligned, instead of spreading toward the label.
            Text(
                text = right,
                modifier = Modifier.padding(vertical = 12.dp).width(260.dp),
                color =  MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = pingFangFamily,
                textAlign = TextAlign.End
            )
        }
    }
}
