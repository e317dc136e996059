/*
 * Converts between epoch timestamps in seconds or milliseconds, Date objects and pattern strings,
 * building a new SimpleDateFormat with default locale and time zone on every call. The two
 * relative-time functions format both instants with DEFAULT_TIME_PATTERN and parse them back with
 * getDate before subtracting, so their differences are in whole seconds.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import java.text.SimpleDateFormat
import java.util.Date

/*
 * 描述：时间戳转换工具类
 *
 */

const val DEFAULT_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
const val YEAR_MONTH_DAY_PATTERN = "yyyy-MM-dd"

/**
 * 获取简单时间格式
 */
fun getSimpleDateFormat(pattern: String = "yyyyMMddHHmmss") = SimpleDateFormat(pattern)


/**
 * 获取当前时间戳
 */
fun getCurrentTimestamps(): String {
    // Integer division truncates milliseconds, e.g. 1700000000999 becomes "1700000000".
    return (System.currentTimeMillis() / 1000).toString()
}

/**
 * 将系统当前时间戳转换为时间格式
 */
fun formatDate(pattern: String = "yyyyMMddHHmmss"): String {
    return getSimpleDateFormat(pattern).format(Date(System.currentTimeMillis()))
}

/**
 * 将 date 转换为想要的时间格式
 */
fun formatDate(date: Date, pattern: String = "yyyy-MM-dd"): String {
    return getSimpleDateFormat(pattern).format(date)
}

/**
 * 将秒级时间戳转换为时间格式, 一个Long的扩展方法，转换为指定样式的时间
 */
fun Long.getDateTimeFromSecond(pattern: String = "yyyy.MM.dd"): String {
    val sdf = SimpleDateFormat(pattern)
    // Date takes milliseconds, so the seconds value is scaled by 1000 first.
    return sdf.format(Date(this * 1000))
}

/**
 * 将毫秒级时间戳转换为时间格式, 一个Long的扩展方法，转换为指定样式的时间
 */
fun Long.getDateTimeFromMillisecond(pattern: String = "yyyy.MM.dd"): String {
    val sdf = SimpleDateFormat(pattern)
    return sdf.format(Date(this))
}

/**
 * 将时间格式转换为Date对象
 */
fun getDate(time: String, pattern: String = DEFAULT_TIME_PATTERN): Date {
    val sdf = SimpleDateFormat(pattern)
    // A string that does not match the pattern makes parse throw; there is no catch here.
    return sdf.parse(time)
}

/**
 * 将毫秒级时间戳转换为日期
 */
fun getDateToString(milSecond: Long, pattern: String = DEFAULT_TIME_PATTERN): String {
    val date = Date(milSecond)
    val format = SimpleDateFormat(pattern)
    return format.format(date)
}

/**
 * 将日期字符串转换为秒级时间戳，解析失败返回 0
 */
fun date2TimeStamp(date_str: String, format: String = YEAR_MONTH_DAY_PATTERN): Long {
    return try {
        val sdf = SimpleDateFormat(format)
        sdf.parse(date_str).time / 1000
    } catch (e: Exception) {
        e.printStackTrace()
        // A zero result cannot be told apart from a date that really is the epoch.
        0
    }
}


/**
 * 将时间戳转换为与当前时间相比的友好时间如几分钟前，几秒钟前，几天前
 */
fun getFormatData(milSecond: Long): String {
    val date = getDate(getDateToString(milSecond))
    val today = getDate(getDateToString(System.currentTimeMillis()))
    val duration = today.time - date.time//获取两个时间差值相差毫秒数 ms
    // Each unit is the remainder left after the larger ones. For example, 90,061,000 ms gives day
    // 1, hour 1, min 1, s 1, which returns "1天前".
    val day = duration / (1000 * 60 * 60 * 24)
    val hour = duration / (1000 * 60 * 60) - day * 24
    val min = duration / (1000 * 60) - day * 24 * 60 - hour * 60
    val s = (duration / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60)
    // A future timestamp gives a negative duration, so s is at most 5 and the result is "刚刚".
    return if (s < 60 && min < 1 && hour < 1 && day < 1) {//1分钟之内'xx秒前'
        if (s <= 5) {
            "刚刚"
        } else {
            "$s" + "秒前"
        }
    } else if (min < 60 && hour < 1 && day < 1) {//小于一小时'xx分钟前'
        "$min" + "分钟前"
    } else if (hour < 24 && day < 1) {
        // Since hour is always below 24, the branches below are chosen by day alone.
        hour.toString() + "小时前"
    } else if (hour < 48 && day < 2) {
        "1天前"
    } else if (hour < 72 && day < 3) {
        "2天前"
    } else if (hour < 96 && day < 4) {
        "3天前"
    } else {
        // Four or more days ago shows the absolute date instead.
        getDateToString(milSecond, "yyyy年MM月dd日")
    }
}


/**
 * 将时间戳转换为与当前时间相比的友好时间如1年，3月
 * 按每月30天、每年12个月计算，不足1天按1天计
 */
fun getTimeDifference(milSecond: Long): String {
    val date = getDate(getDateToString(milSecond))
    val today = getDate(getDateToString(System.currentTimeMillis()))
    val duration = today.time - date.time//获取两个时间差值相差毫秒数 ms
    val day = duration / (1000 * 60 * 60 * 24)   //天
    // A month counts as 30 days, e.g. 65 days gives "2月" and 400 days gives month 13 and "1年".
    val month = day / 30 //月
    val year = month / 12 //年
    return if (year >= 1) {
        "$year" + "年"
    } else if (month >= 1) {
        "$month" + "月"
    } else if (day >= 1) {
        "$day" + "天"
    } else {
        "1天"
    }
}
