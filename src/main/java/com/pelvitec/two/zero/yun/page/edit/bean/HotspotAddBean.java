package com.pelvitec.two.zero.yun.page.edit.bean;

/**
 * The "add hotspot" item at the head of the hotspot list.
 */
public class HotspotAddBean {
}
