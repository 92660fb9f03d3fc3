package com.rensarix.street_common.room

/** Same session facade as UserSession (getUid(), getUserInfo()). */
typealias UserInfoCache = UserSession
