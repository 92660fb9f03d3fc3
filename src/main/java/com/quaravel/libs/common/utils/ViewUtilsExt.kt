package com.quaravel.libs.common.utils

import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDisposeConverter

/** Same as ViewUtils.autoDisposeScope. */
fun <T> autoDisposeScope(owner: LifecycleOwner): AutoDisposeConverter<T> = ViewUtils.autoDisposeScope(owner)
