package com.quaravel.libs.common.helper

/** Same transformer as rx.LifecycleTransformer. */
typealias LifecycleTransformer = com.quaravel.libs.common.rx.LifecycleTransformer
