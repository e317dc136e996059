/*
 * Maps account flows to action codes; RegisterOrBind and SetNewPhoneNumber share code 1.
 */
package com.pelvitec.two.zero.yun.basiclib.enums

enum class AccountAction(val action: Int) {
    RegisterOrBind(1), RecoverPasswordOrUnBind(2), SetNewPhoneNumber(1)
}
