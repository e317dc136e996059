/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.pelvitec.two.zero.yun.page.roam.event

class RoamSaveSuccessBackSearchRoamEvent
