/*
 * ShareBoard calls this after it dismisses, passing the tapped platform and its mKeyword.
 */
package com.rensarix.lib_widget.shareboard;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, String platform);
}
