/*
 * Edits and submits one invoice held in the info flow. add optionally uploads a compressed image,
 * requires a non-blank image URL, then sends the fields to MyRepository.addInvoice and calls back.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.InvoiceInfoResBean
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.utils.DecimalFormatUtil
import com.ls.common.utils.FileUtils
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rxhttp.wrapper.entity.UpFile

class AddInvoiceVm(val data: InvoiceInfoResBean) : BaseViewModel() {
    var rate: MutableList<String> = mutableListOf("1", "3", "5", "6")
    var info: MutableStateFlow<InvoiceInfoResBean> = MutableStateFlow(data)

    fun setInfo(infoResBean: InvoiceInfoResBean) {
        viewModelScope.launch {
            info.value = infoResBean
        }
    }

    fun add(
        path: String,
        back: () -> Unit
    ) {
        // Runs with the shared loading state; back runs only after addInvoice returns, and tax is
        // passed through formatPriceTwo and parsed back before sending.
        launch(onError = {

        }, onComplete = {

        }, block = {

            if (path.isNotBlank()) {
                val compressFile = FileUtils.compressFile(path)
                val up = UpFile("pic", compressFile)
                // Set in place on the current bean, so the flow emits nothing; a failed upload
                // stores an empty string, which the next check rejects.
                info.value.image = AgentPubRepository.commUploadImg(up)?.imgUrl ?: ""
            }

            if (info.value.image.isBlank()) {
                WLFToast.normal("上传发票失败")
                // Ends the block: nothing is submitted and back is not called.
                return@launch
            }


            MyRepository.addInvoice(
                info.value.inputAmount.toDouble(),
                info.value.invoiceCode,
                info.value.invoiceNo,
                DecimalFormatUtil.formatPriceTwo(info.value.tax.toDouble()).toDouble(),
                info.value.taxRatio.toDouble(),
                info.value.invoiceTime,
                info.value.invoiceContent,
                info.value.trackingNo,
                info.value.remark,
                info.value.image,
                info.value.id
            )
            WLFToast.normal("提交成功,请耐心等待审核")
            back()
        }, loading = loading)
    }
}
