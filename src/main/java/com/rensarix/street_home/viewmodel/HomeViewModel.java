/*
 * Empty ViewModel with no state or methods of its own.
 */
package com.rensarix.street_home.viewmodel;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel extends ViewModel {
}
