// Stand-in for vivo push's IPushActionListener (SDK not served).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
