/*
 * Copies the frames, frame durations and one-shot flag of a given AnimationDrawable. Through an
 * optional listener, it reports when a one-shot run reaches its last frame, passing along the
 * CharacterState given at construction.
 */
package ui.drawable;

import android.graphics.drawable.AnimationDrawable;

import character.CharacterState;

public final class OneShotAnimationDrawable extends AnimationDrawable {
    public OnFinishedListener listener;
    public CharacterState item;

    public interface OnFinishedListener {
        void onAnimationFinished(CharacterState item);
    }

    public OneShotAnimationDrawable(AnimationDrawable aniDrawable, CharacterState item) {
        this.item = item;
        int num = aniDrawable.getNumberOfFrames();
        for (int i = 0; i < num; i += 1) {
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
        setOneShot(aniDrawable.isOneShot());
    }

    @Override
    public boolean selectDrawable(int idx) {
        // Fires when the last frame is selected, before that frame's duration has passed; an
        // animation that loops never fires it.
        if (isOneShot() && idx >= 0 && idx == getNumberOfFrames() - 1) {
            OnFinishedListener onFinishedListener = this.listener;
            if (onFinishedListener != null) {
                onFinishedListener.onAnimationFinished(item);
            }
        }
        return super.selectDrawable(idx);
    }
}
