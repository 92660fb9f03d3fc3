package com.rensarix.zhidao_core.db

/**
 * 与 support.ZhiDaoStore 是同一个存储入口
 */
typealias ZhiDaoStore = com.rensarix.zhidao_core.support.ZhiDaoStore
