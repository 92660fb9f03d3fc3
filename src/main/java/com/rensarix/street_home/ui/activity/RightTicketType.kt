/*
 * Wraps the generic type CommonResp<RightTicketBean> so Gson can parse a ticket response into it.
 */
package com.rensarix.street_home.ui.activity

import com.google.gson.reflect.TypeToken
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street_home.bean.RightTicketBean

private class RightTicketType : TypeToken<CommonResp<RightTicketBean>>()
