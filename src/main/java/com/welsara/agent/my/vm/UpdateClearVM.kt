/*
 * Sends settlement changes, or compresses and then uploads an image, each inside launch with the
 * shared loading state; the caller's callback runs only when the repository returns non-null.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.ReqSettleBean
import com.ls.common.bean.ImagePath
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.utils.FileUtils
import com.ls.common.vm.BaseViewModel
import rxhttp.wrapper.entity.UpFile

class UpdateClearVM : BaseViewModel() {
    fun update(resp: ReqSettleBean,back: (String) -> Unit) {
        launch(block = {
            MyRepository.changeSettleInfo(resp)?.let { back(it) }
        }, {}, {}, loading = loading)
    }

    /**
     * When isOrc keeps its default of true, the upload goes through uploadImg; passing false uses
     * commUploadImg.
     */
    fun upload(filePath: String, isOrc: Boolean = true,  back: (imagePath: ImagePath) -> Unit) {
        // The compressed copy, not the file at filePath, is sent under the form field name pic.
        launch(block = {
            val compressFile = FileUtils.compressFile(filePath)
            //上传图片
            val upFile = UpFile("pic", compressFile)
            val imgPath = if (!isOrc) {
                AgentPubRepository.commUploadImg(upFile)
            } else {
                AgentPubRepository.uploadImg(upFile, "3")
            }
            imgPath?.let { back(it) }

        }, {}, {}, loading = loading)
    }
}
