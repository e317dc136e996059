package com.pelvitec.two.zero.yun;

public enum SettingPage$MY_SETTING {
		INFO, OPUS, LIKE, TALK, FANS, FOCUS, SETTING, COMMENT
	}
