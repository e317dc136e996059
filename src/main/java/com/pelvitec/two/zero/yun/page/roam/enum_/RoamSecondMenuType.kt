/*
 * Enumerates the roam's second-level menu entries, such as info, marks, masks, background sound,
 * password, effects, logo, start animation, scene selection, language and view settings, each with
 * an integer code.
 */
package com.pelvitec.two.zero.yun.page.roam.enum_

/**
 * Codes run 1 to 21 in declaration order, so ordinal plus one equals type.
 */
enum class RoamSecondMenuType(var type: Int) {
    MENU_INFO(1),
    MENU_GLOBAL_SEITCH(2),
    MENU_VOICE_MARK(3),
    MENU_IMAGE_MARK(4),
    MENU_VIDEO_MARK(5),
    MENU_TEXT_MARK(6),
    MENU_SCENES_SWITCH_MARK(7),
    MENU_TOP_MASK(8),
    MENU_BOTTON_MASK(9),
    MENU_SOUND_BGM(10),
    MENU_PASSWORD(11),
    MENU_EFFECT_SUN(12),
    MENU_EFFECT_RAIN(13),
    MENU_LOGO(14),
    MENU_START_ANIMATION(15),
    MENU_SCENE_SELECT(16),
    MENU_LANGUAGE(17),
    MENU_ADD_HOTSOPT(18),
    MENU_INIT_VIEW(19),
    MENU_VIEW_FOV(20),
    MENU_VIEW_LIMIT(21),
}
