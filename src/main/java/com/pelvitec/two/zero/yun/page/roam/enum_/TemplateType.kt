/*
 * Maps each roam template to a numeric style code, a short label and a display name.
 */
package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * Codes are out of declaration order and skip 2 and 5 (CLASSIC_PROFESSIONAL_1 is 8 but comes
 * second), so ordinal cannot stand in for type.
 */
enum class TemplateType(
    val type: Int,//样式
    val value: String,//类型
    val templateName: String//模板名称
) {
    //经典专业版2.0
    CLASSIC_PROFESSIONAL(1, "经典2.0", "经典2.0"),

    //经典专业版1.0
    CLASSIC_PROFESSIONAL_1(8, "经典1.0", "经典1.0"),

    //清爽简洁版
    REFRESHING_CONCISE(3, "清爽简洁", "清爽简洁版"),

    //房产版A
    REFRESHING_ESTATE_A(4, "房产版A", "房产版A"),

    //房产版B
    REFRESHING_ESTATE_B(7, "房产版B", "房产版B"),

    //元宇宙版A
    REFRESHING_METAVERSE_A(6, "元宇宙版A", "元宇宙版A"),

    //工程记录版
    ENGINEERING_RECORD(9, "工程记录版", "工程记录版");
}
