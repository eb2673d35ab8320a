/*
 * Drives a chain of character animations in MessageFragment. When one CharacterState finishes, its
 * type is logged. If the state has a next state, the animation on the same ImageView is stopped
 * and the next state is started with this same listener, so every later state in the chain is
 * handled the same way. A state whose next is null ends the chain after the log entry.
 */
package app.ui.callback;

import android.widget.ImageView;

import drawable.AnimatedCharacterDrawable;

import character.CharacterState;

import jp.co.fenrovex.ic.caca.view.fragment.MessageFragment;

import kotlin.jvm.internal.Intrinsics;

import util.Logger;
import util.StringUtils;

public final class AnimationFinishedListener implements AnimatedCharacterDrawable.AnimationListener {
    public final MessageFragment fragment;
    public final ImageView imageView;

    public AnimationFinishedListener(MessageFragment messageFragment, ImageView imageView) {
        this.fragment = messageFragment;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationEnd(CharacterState animationData) {
        Intrinsics.checkNotNullParameter(animationData, "data");
        Logger.INSTANCE.log(this.fragment, "onAnimationFinished", StringUtils.startBuilder("アニメーション終了 ").append(StringUtils.describe(animationData.type)).toString());
        if (animationData.next == null) {
            return;
        }
        this.fragment.stopCharacterAnimation(this.imageView);
        MessageFragment messageFragment = this.fragment;
        ImageView imageView = this.imageView;
        CharacterState animationData2 = animationData.next;
        Intrinsics.checkNotNull(animationData2);
        messageFragment.startCharacterAnimation(imageView, animationData2, this);
    }
}
