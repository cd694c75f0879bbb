/*
 * Backs a web page screen with coroutine work: uploading compressed photos with or without OCR,
 * logging out, and saving images or files to the device. Most methods pass three lambdas to
 * launch, doing the work in the first and clearing loading in the third, so the loading flag
 * covers the whole job. Results go back through caller callbacks, while ocrItem and isHide are
 * state flows the screen can observe.
 */
package com.ls.common.web

import android.content.Context
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewModelScope
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.ls.common.bean.ImagePath
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.logoutUser
import com.ls.common.utils.AESUtil
import com.ls.common.utils.FileUtils
import com.ls.common.utils.ImgUtils
import com.ls.common.utils.SoftHideKeyBoardUtil
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rxhttp.toDownloadAwait
import rxhttp.wrapper.entity.UpFile
import rxhttp.wrapper.param.RxHttp

class WebVM : BaseViewModel() {

    var s: SoftHideKeyBoardUtil? = null

    val ocrItem = MutableStateFlow<OcrItem?>(null)

    var isHide = MutableStateFlow(true)

    fun upLoadCommonImg(
        path: String,
        back: (ImagePath) -> Unit
    ) {
        launch({
            loading.value = true
            // The file is compressed before upload and sent under the form field name pic; the
            // callback runs only when the repository returns a non-null ImagePath.
            val upFile = FileUtils.compressFile(path).let {
                UpFile("pic", it)
            }
            AgentPubRepository.commUploadImg(upFile)?.let(back)
        }, {

        }, {
            loading.value = false
        })
    }

    fun uploadOcr(
        type: String,
        jsMethod: String,
        filePath: String,
        needOcr: Boolean,
        back: (ImagePath, String) -> Unit
    ) {
        launch({
            loading.value = true
            val upFile = FileUtils.compressFile(filePath).let {
                UpFile("pic", it)
            }

            (if (needOcr) {
                AgentPubRepository.uploadImg(upFile, type)
            } else {
                AgentPubRepository.uploadImgOcr(upFile)
            })?.let {
                // Card numbers are decoded in place with AESUtil only when present, so null or
                // empty fields are left as they are; jsMethod is handed back unchanged with the
                // result.
                if (!it.idcard.isNullOrEmpty()) {
                    it.idcard = AESUtil.decode(it.idcard)
                }
                if (!it.bankCard.isNullOrEmpty()) {
                    it.bankCard = AESUtil.decode(it.bankCard)
                }
                back(it, jsMethod)
            }
        }, {

        }, {
            loading.value = false
        })
    }

    fun logout(back: () -> Unit) {
        // Here loading is set before the coroutine starts, and both the success and error lambdas
        // clear the local user and call back, so the caller goes on even when the remote logout
        // fails.
        loading.value = true
        launch({
            AgentPubRepository.logout()
            removeUser()
            back()
        }, {
            removeUser()
            back()
        }, {
            loading.value = false
        })
    }

    fun removeUser() {
        // logoutUser runs in its own viewModelScope coroutine, apart from the launch wrapper.
        viewModelScope.launch {
            logoutUser()
        }
    }

    /**
     * 保存图片到相册
     */
    fun saveImage(context: Context, url: String) {
        launch({
            loading.value = true
            // 1. 加载图片
            val request = ImageRequest.Builder(context).data(url).build()
            val loader: ImageLoader = Coil.imageLoader(context)
            // Coil's shared loader executes the request and suspends until it finishes; a null
            // drawable is treated as failure.
            val result: ImageResult = loader.execute(request)
            val drawable = result.drawable
            if (drawable != null) {
                // 2. 将图片转换为 Bitmap
                val bitmap = drawable.toBitmap()
                // 3. 保存图片到相册
                ImgUtils.saveImageToGallery(context, bitmap) {
                    if (it) {
                        WLFToast.normal("图片已保存到相册")
                    } else {
                        WLFToast.normal("图片保存失败")
                    }
                }
            } else {
                WLFToast.normal("图片保存失败")
            }
        }, {

        }, {
            loading.value = false
        })
    }

    fun saveFile(context: Context, url: String) {
        launch({
            loading.value = true
            val toDownloadAwait =
                RxHttp.get(url).toDownloadAwait(ImgUtils.getPath(context))
            // runCatching swallows download errors, so a failed download shows no message; on
            // success the toast shows the saved file's path.
            runCatching {
                toDownloadAwait.await()
            }.onSuccess { file ->
                WLFToast.normal("文件已保存到" + file)
            }
        }, {

        }, {
            loading.value = false
        })
    }

    fun goHome(b: () -> Unit) {
        // The callback is run from a viewModelScope coroutine, tying it to this ViewModel's
        // lifetime.
        viewModelScope.launch {
            b()
        }
    }
}
