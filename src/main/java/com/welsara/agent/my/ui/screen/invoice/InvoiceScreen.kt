/*
 * Shows the invoice management page. The account balance comes from InvoiceVM as Compose state and
 * appears under an illustration. The title bar's back icon pops the navigation stack, and its
 * action opens the invoice history route. The gradient button at the bottom opens the
 * invoice-entry route with a false path argument. The screen keeps no state of its own; each new
 * balance value recomposes the balance text.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.welsara.agent.my.MyRoute
import com.welsara.agent.my.R
import com.welsara.agent.my.vm.InvoiceVM
import com.ls.common.appNavController
import com.ls.common.theme.dinFamily
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt999
import com.ls.common.widget.BackIcon
import com.ls.common.widget.GradientButton
import com.ls.common.widget.SimpleButton
import com.ls.common.widget.TitleBar

const val INVOICE_UPDATE = "INVOICE_UPDATE"

@Composable
fun InvoiceScreen() {
    // viewModel() ties InvoiceVM to the current ViewModelStoreOwner, so recompositions get the
    // same instance and the balance is not reloaded each time.
    val vm = viewModel<InvoiceVM>()
    // Read from a CompositionLocal, so a navigation controller must be provided above this screen.
    val navCtrl: NavHostController = appNavController.current
    // Subscribes to the balance flow. The value goes straight into Text, so it must already be a
    // formatted String.
    val balance by vm.balance.collectAsState()

    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight
    // Runs on every recomposition. With a light theme isLight is true, so dark icons are drawn on
    // the white status bar.
    systemUiController.setStatusBarColor(
        color = Color.White,
        darkIcons = useDarkIcons
    )
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        backgroundColor = Color.White,
        topBar = {
            TitleBar(
                title = "发票管理",
                backgroundColor = Color.White,
                navigationIcon = { BackIcon { navCtrl.popBackStack() } },
                actions = {
                    SimpleButton(onClick = {
                        //发票记录
                        navCtrl.navigate(MyRoute.InvoiceHistory.route)
                    }, content = ComposableSingletonsInvoiceScreen.SubmitRecordsText)
                }
            )
        }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.padding(top = 37.5.dp, bottom = 16.dp), contentAlignment = Alignment.TopStart) {
                Image(painter = painterResource(id = R.mipmap.invoice), contentDescription = "", modifier = Modifier.size(100.dp), contentScale = ContentScale.Fit)
            }
            Text("账户余额(元）", color = txt999, fontSize = 13.sp, fontFamily = pingFangFamily)
            Box(modifier = Modifier.padding(top = 8.dp, bottom = 56.dp), contentAlignment = Alignment.TopStart) {
                Text(balance, color = MaterialTheme.colors.onSurface, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = dinFamily)
            }

            GradientButton(text = "发票录入",modifier = Modifier
                .padding(horizontal = 20.dp)) {
                //发票录入
                navCtrl.navigate(MyRoute.InvoiceAdd.route+"/"+false)
            }
        }
    }
}
