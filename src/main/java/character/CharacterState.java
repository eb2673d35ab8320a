/*
 * Builds each state's fields in the constructor from two static lookups: loopTypeOf decides
 * whether a loop state is chained as next, and exitTypeOf fills exitType. The chain is at most two
 * states long, because no loop type is itself an entry. next and message stay open fields for
 * callers to set or replace.
 */
package character;

import app.queue.SyncRequest;

/**
 * One step of the home character's animation: the animation type (the codes StringUtils.animationName
 * names, 1 to 29), the speech-bubble message shown with it, and the state that plays after it.
 *
 * Most animations come in three parts: an entry (_1), a loop (_2) and an exit (_3). An entry state
 * is created with its loop already chained as next, and entry and loop states carry the exit type,
 * which is played when the animation is interrupted. An exitType of 1 means there is no exit part.
 */
public final class CharacterState {
    /** Height of the character view in dp; every animation is drawn in the same frame. */
    public static final float CHARACTER_HEIGHT_DP = 120f;

    /** exitType of a state without an exit animation. */
    public static final int NO_EXIT = 1;

    public final int type;
    public final int exitType;
    public CharacterState next;
    public SyncRequest message;

    /**
     * Example: new CharacterState(4) gets exitType 23 and a next state of type 17. That state also
     * gets exitType 23 and has no next, because loopTypeOf(17) is 0. new CharacterState(23) gets
     * exitType 1 and no next.
     */
    public CharacterState(int type) {
        this.type = type;
        this.exitType = exitTypeOf(type);
        int loop = loopTypeOf(type);
        // 0 marks a type with no loop part, and such a state is left with next null.
        if (loop != 0) {
            this.next = new CharacterState(loop);
        }
    }

    /** Height in dp the character view takes while this state plays. */
    public final float heightDp() {
        // The same value for every type, so switching states never changes the view's size.
        return CHARACTER_HEIGHT_DP;
    }

    /** Loop part that follows an entry part, or 0 for a type that is not an entry. */
    public static int loopTypeOf(int type) {
        switch (type) {
            case 4:  // UPLOOK_1
                return 17;
            case 5:  // LEFTUPLOOK_1
                return 18;
            case 7:  // SLEEP_1
                return 19;
            case 8:  // TROUBLE_1
                return 20;
            case 10: // EVENT_1
                return 21;
            case 11: // BIRTHDAY_1
                return 22;
            default:
                return 0;
        }
    }

    /** Exit part of an entry or loop type; NO_EXIT for every other type. */
    public static int exitTypeOf(int type) {
        // Entry and loop cases fall through to one return, so an interrupted state exits the same
        // way whichever part was playing.
        switch (type) {
            case 4:
            case 17: // UPLOOK
                return 23;
            case 5:
            case 18: // LEFTUPLOOK
                return 24;
            case 7:
            case 19: // SLEEP
                return 25;
            case 8:
            case 20: // TROUBLE
                return 26;
            case 10:
            case 21: // EVENT
                return 27;
            case 11:
            case 22: // BIRTHDAY
                return 28;
            default:
                return NO_EXIT;
        }
    }
}
