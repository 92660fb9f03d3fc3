package com.quaravel.libs.common.util

/** Same transformer as rx.LifecycleTransformer. */
typealias LifecycleTransformer = com.quaravel.libs.common.rx.LifecycleTransformer
