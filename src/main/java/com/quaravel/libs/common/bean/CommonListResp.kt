package com.quaravel.libs.common.bean

/**
 * Functions         network request callback wrapper class
 */

class CommonListResp<T> : CommonResp<CommonListResult<T>>() {

    companion object {
        /**
         * Fixed so serialized instances stay readable after class changes.
         */
        private const val serialVersionUID = -258858944130553148L
    }
}
