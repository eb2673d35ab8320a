/*
 * The constructor copies a loaded animation. selectDrawable, which AnimationDrawable calls for
 * each frame it shows, watches for the last frame of a running one-shot run. When it sees that
 * frame, it schedules endNotifier on the main-thread handler after the frame's duration. finished
 * is cleared by start and set by stop or by the report itself, so each run reports at most once.
 */
package drawable;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

import character.CharacterState;

/**
 * Frame animation of the home character that knows which state it plays and tells a listener when
 * a one-shot run has shown its last frame for that frame's duration. A looping animation reports
 * nothing until it is switched to one-shot, after which it ends with the current loop.
 */
public final class AnimatedCharacterDrawable extends AnimationDrawable {

    public interface AnimationListener {
        void onAnimationEnd(CharacterState data);
    }

    public final CharacterState state;
    public AnimationListener listener;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable endNotifier = new Runnable() {
        @Override
        public void run() {
            // A second post, or a post that runs after stop, finds finished set and returns
            // without reporting.
            if (finished) {
                return;
            }
            finished = true;
            AnimationListener l = listener;
            if (l != null) {
                l.onAnimationEnd(state);
            }
        }
    };
    public boolean finished;

    /** Copies the frames, durations and one-shot flag of the loaded animation. */
    public AnimatedCharacterDrawable(AnimationDrawable frames, CharacterState state) {
        this.state = state;
        int count = frames.getNumberOfFrames();
        for (int i = 0; i < count; i++) {
            addFrame(frames.getFrame(i), frames.getDuration(i));
        }
        setOneShot(frames.isOneShot());
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        int last = getNumberOfFrames() - 1;
        // Example: with 5 frames, last is 4, and showing frame 4 during a running one-shot run
        // posts the report after getDuration(4) ms. removeCallbacks keeps a repeated selection of
        // frame 4 from queuing two reports. A looping run skips this block, so setOneShot(true)
        // takes effect the next time frame 4 is shown.
        if (isOneShot() && isRunning() && index == last && !finished) {
            handler.removeCallbacks(endNotifier);
            handler.postDelayed(endNotifier, getDuration(last));
        }
        return changed;
    }

    @Override
    public void start() {
        // Cleared before starting so that a restarted run can report its end again.
        finished = false;
        super.start();
    }

    /** Stopping cancels a pending end report, so a stopped animation never reports its end. */
    @Override
    public void stop() {
        handler.removeCallbacks(endNotifier);
        finished = true;
        super.stop();
    }
}
