package com.syralia.cca.module.biz.bean

/**
 * 社区信息实体
 */
data class CocInfo(
        // 社区封面
        var banner: String? = null,
        // 社区名称
        var ccName: String? = null,
        // 是否有management权限
        var hasManagement: Boolean? = false,
        // 判断当前用户是否已加入该社区
        var isJoin: Boolean? = false,
        // 加入社区链接
        var joinCCUrl: String? = null,
        // 快捷功能列表
        var shortcutFunctionList: List<ShortcutsVO<String>>? = null,
        // 社区Logo
        var logo: String? = null
)
