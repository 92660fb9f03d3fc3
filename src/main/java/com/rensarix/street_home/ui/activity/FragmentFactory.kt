/*
 * Zero-argument function that returns a fresh MemberStoreCardFragment per call;
 * HomeMemberCardActivity hands it to lazy so one fragment is built.
 */
package com.rensarix.street_home.ui.activity

import com.rensarix.street_home.ui.fragment.MemberStoreCardFragment

internal object FragmentFactory : () -> MemberStoreCardFragment {
    override fun invoke(): MemberStoreCardFragment {
        return MemberStoreCardFragment()
    }
}
