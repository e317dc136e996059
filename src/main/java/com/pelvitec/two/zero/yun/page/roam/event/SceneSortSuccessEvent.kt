/*
 * Marker event with no fields, so only its type signals the sort result.
 */
package com.pelvitec.two.zero.yun.page.roam.event

class SceneSortSuccessEvent
