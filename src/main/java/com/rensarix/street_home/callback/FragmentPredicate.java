/*
 * Single-method test that decides whether a given Fragment is accepted.
 */
package com.rensarix.street_home.callback;

import androidx.fragment.app.Fragment;

public interface FragmentPredicate {
    boolean accepts(Fragment fragment);
}
