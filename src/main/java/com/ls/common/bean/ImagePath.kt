/*
 * Groups image URLs and personal identity fields with a LicenseOcrCheckRes result.
 */
package com.ls.common.bean

class ImagePath(
    val imgUrl: String,
    val name: String,
    val validDate: String,
    val visitImgUrl: String,
    val address: String,
    val authority: String,
    val nation: String,
    val sex: String,
    val birth: String,
    val licenseOcrCheckRes: LicenseOcrCheckRes) {
    /**
     * bankCard and idcard are outside the constructor, so they start empty and are set later.
     */
    var bankCard: String?=""
    var idcard: String?=""

}
