// Stand-in for StateView (com.github.nukc.stateview, not served): animations for showing and
// hiding a state view.
package com.github.nukc.stateview;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator showAnimation(View view);

    Animator hideAnimation(View view);
}
