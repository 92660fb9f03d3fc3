package com.quaravel.lib_bean.bean

/**
 * 无数据返回时的 result 类型
 */
class NullInfo
