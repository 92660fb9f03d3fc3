package com.quaravel.libs.common.utils

/** Same checks as ValidateUtils. */
typealias ValidatorUtil = ValidateUtils
