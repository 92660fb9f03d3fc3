package com.rensarix.common_network

/**
 * 不关心内容的接口返回体（只作为返回类型使用）
 */
class CommonNetworkConfig
