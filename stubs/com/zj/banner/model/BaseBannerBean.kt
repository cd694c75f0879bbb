// Stand-in for the base class of the banner library's items (not served by the registry): the base class alone.
package com.zj.banner.model

abstract class BaseBannerBean {
    /** What the banner shows for this item: an image's URL or resource. */
    abstract val data: Any?
}
