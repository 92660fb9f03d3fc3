package com.quaravel.libs.common.ext

import com.quaravel.libs.common.helper.NumberParser

/** Null-safe parsing of coordinate and code strings, see NumberParser. */
typealias CoordinateParser = NumberParser
