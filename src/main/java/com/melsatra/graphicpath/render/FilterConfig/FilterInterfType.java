/*
 * Integer codes that FilterInterface.getInterfType returns so callers can tell which kind of
 * filter object they hold. IFilterConfig returns CONFIG.
 */
package com.melsatra.graphicpath.render.FilterConfig;

public class FilterInterfType {
    /**
     * 纯配置类型Filter接口，对应函数IFilterConfig.getInterfType()
     * 需要进行IFilterConfig实例转换
     */
    public final static int CONFIG = 0;

    /**
     * 对象内部包含配置对象细节的Filter接口
     */
    public final static int OBJECT = 1;

    /**
     * 无扩展功能的Filter接口
     */
    public final static int NONE = 2;
}
