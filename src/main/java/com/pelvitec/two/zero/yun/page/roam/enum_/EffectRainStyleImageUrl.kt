package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * @Description: 动效下雨样式图片地址
 */
enum class EffectRainStyleImageUrl(val type: Int, val imageUrl: String) {
    // 0: 自定义
    CUSTOM(0, ""),

    // 1: 下雨
    RAIN(1, "https://ssl-static2.720static.com/imgs/xiayu@1x.dcf0aeef71a65ebc1e4c73e2f131fd0f.png"),

    // 2: 下雪
    SNOW(2, "https://ssl-static2.720static.com/imgs/xue@1x.bdb8d0bbe41f0dbd3695df37c5112d69.png"),

    // 	3: 雪花
    SNOW_FLAKE(3, "https://ssl-static2.720static.com/imgs/xuehua@1x.11f7cfc4c2d1d16c2a46ac6854db178e.png"),

    // 4: 泡泡
    BUBBLE(4, "https://ssl-static2.720static.com/imgs/qipao@1x.05119dc66c309ddabf086c101ce698bf.png"),

    // 	5: 星星
    STAR(5, "https://ssl-static2.720static.com/imgs/xing@1x.8696ccedb5ab07e0cb06fd245d9afef2.png"),

    // 	6: 小脸
    FACE(6, "https://ssl-static2.720static.com/imgs/xiaolian@1x.88a644632f4fd86e67d5b87dc9857e10.png"),

    // 	7: 红心
    HEART(7, "https://ssl-static2.720static.com/imgs/hongxing@1x.78db9c42bb60c6e6f0659d98c03b4520.png"),

    // 	8: 红包
    RED_ENVELOPE(8, "https://ssl-static2.720static.com/imgs/hongbao@1x.f1c2c46702ab00c206e5973c47c434c1.png"),

    // 	9: 铜钱
    COPPER_MONEY(9, "https://ssl-static2.720static.com/imgs/tongqian@1x.949d8ae55f74c6c32726b5652b5b2564.png")
}
