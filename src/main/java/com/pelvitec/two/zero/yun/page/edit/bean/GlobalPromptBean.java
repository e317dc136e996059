/*
 * Empty holder class in the edit bean package, with no fields or methods.
 */
package com.pelvitec.two.zero.yun.page.edit.bean;

public class GlobalPromptBean {
}
