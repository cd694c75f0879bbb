/*
 * Sets the payment password by hashing it with MD5 and passing it with code to MyRepository, then
 * shows a toast and calls back.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.ls.common.ktx.launch
import com.ls.common.utils.MD5
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel

class SetPayPwdVM :BaseViewModel(){

     fun setPwd(code: String ,pwd :String  ,back :()-> Unit,onErr:()->Unit){
        launch(
            {
                // Only the MD5 digest of pwd reaches the repository.
                val md5 = MD5.md5(pwd)
                MyRepository.setPayPwd(code, md5)
                WLFToast.normal("设置成功")
                back()
            },
            {
                // This is the second block given to launch, which forwards to onErr.
                onErr()
            },
            {}, loading = loading
        )



    }
}
