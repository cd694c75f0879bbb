/*
 * Renders the invoice image slot. A centred plus icon sits underneath, and the selected or stored
 * picture is drawn over the whole box with cropping. Which source the picture uses depends on
 * whether the invoice has an id: a non-blank id shows path, otherwise imagePath is shown.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.welsara.agent.my.R
import com.welsara.agent.my.bean.InvoiceInfoResBean

class AddInvoiceScreenImageContent(
    private val item: InvoiceInfoResBean,
    private val path: MutableState<String>,
    private val imagePath: MutableState<String>,
) {

    @Composable
    fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Declared first, so it is layered beneath the picture that follows in the same Box.
            Image(
                painterResource(R.mipmap.plus_icon),
                "",
                modifier = Modifier.size(28.dp),
                contentScale = ContentScale.Fit
            )
            Image(
                painter = rememberAsyncImagePainter(if (item.id.isNotBlank()) path.value else imagePath.value),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

}
