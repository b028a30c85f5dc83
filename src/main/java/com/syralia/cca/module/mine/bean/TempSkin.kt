package com.syralia.cca.module.mine.bean

/**
 * 皮肤模型
 **/
data class TempSkin(
     /**
     * 皮肤ID
     */
    var id: Long = 0,
    /**
     * 皮肤名称
     */
    var name: String? = "",
    /**
     * 安卓文件URL
     */
    var androidFileUrl: String = "",
    /**
     * 安卓文件MD5
     */
    var androidfileMd5: String = "",
    /**
     * 皮肤图标
     */
    var icon: String? = "",
    /**
     * 是否默认皮肤
     */
    var isDefault: Boolean = false,
    /**
     * 是否内置本地皮肤
     */
    var isLocal: Boolean = false,

    /**
     * 是否选中
     */
    var isSelected: Boolean = false,

    /**
     * 下载状态
     */
    var downloadState: DownLoadState = DownLoadState.NotExist,
) {
    /**
     * 下载状态枚举
     */
    enum class DownLoadState {
        /**
         * 已下载
         */
        Downloaded,
        /**
         * 下载中
         */
        Downloading,
        /**
         * 不存在
         */
        NotExist
    }
}
