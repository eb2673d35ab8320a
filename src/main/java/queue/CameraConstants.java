/*
 * Groups the int codes for camera-originated messages in the main request queue. One set names the
 * message subtype stored on a request; the other names the auto-trash period carried with one of
 * those subtypes. Both are compared against fields that SyncRequest fills while parsing.
 * Renumbering any value therefore changes how queued messages are interpreted, and two constants
 * must never share a value within a set.
 */
package queue;

/**
 * Codes of the camera messages kept in {@link app.queue.RequestRegistry#mainQueue}.
 */
public final class CameraConstants {

    /**
     * Only a holder for the nested constant classes; it is never instantiated.
     */
    private CameraConstants() {
    }

    /**
     * Values of {@link app.queue.SyncRequest#subtype} for a camera message (request type 1). The
     * camera's message kind maps onto them as SyncRequest parses it: kinds 1 to 8 give 1 to 8,
     * kind 11 gives 9, kinds 12 to 19 give 10 to 17 and kind 20 gives 18.
     */
    public static final class CameraMessageSubType {
        /**
         * Worked mapping: camera kind 11 becomes 9 (AUTO_RECOVER_TRASH), kind 14 becomes 14 - 2 =
         * 12 (AI_RECOG_CONFIRM_PERSON), and kind 20 becomes 18 (AI_RECOG_CANCEL_NUM_LIMIT). Kinds
         * 9 and 10 fall outside the listed ranges and have no value here.
         */
        private CameraMessageSubType() {
        }

        /** Files were added to the media; secondaryPath holds the count. */
        public static final int MEDIA_FILE_ADD_COUNT = 1;
        /** The content count limit was reached; relativePath names the content. */
        public static final int REACHED_NUM_LIMIT = 2;
        /** A person was registered from a content; alternatePath is the user id. */
        public static final int CONTENT_CREATE_PERSON = 3;
        /** Automatic trashing started; subCode holds the period (see CameraMessageSubCode). */
        public static final int AUTO_TRASH_START = 4;
        /** An item was registered from a content; alternatePath is the user id. */
        public static final int CONTENT_CREATE_ITEM = 5;
        /** A person's face info was changed; relativePath and alternatePath are set. */
        public static final int FACE_INFO_MOD_PERSON = 6;
        /** Two persons were merged; alternatePath is the user id. */
        public static final int FACE_INFO_MERGE_PERSON = 7;
        /** The trash should be checked. */
        public static final int CHECK_TRASH = 8;
        /** Trashed contents were recovered automatically. */
        public static final int AUTO_RECOVER_TRASH = 9;
        /** Too little data for AI recognition; relativePath names the content. */
        public static final int AI_RECOG_INSUFFICIENT = 10;
        /** Capturing was blocked by AI recognition; relativePath names the content. */
        public static final int CAPTURING_BLOCKED_BY_AI_RECOG = 11;
        /** AI recognition asks to confirm a person; relativePath names the content. */
        public static final int AI_RECOG_CONFIRM_PERSON = 12;
        /** AI recognition asks to confirm an animal; relativePath names the content. */
        public static final int AI_RECOG_CONFIRM_ANIMAL = 13;
        /** Contents were deleted. */
        public static final int CONTENTS_DELETE_SUBS = 14;
        /** Contents were recovered. */
        public static final int CONTENTS_RECOVER_SUBS = 15;
        /** The storage is full and should be checked. */
        public static final int CHECK_FULL = 16;
        /** Contents were deleted automatically because the storage was full. */
        public static final int FULL_AUTO_DELETE = 17;
        /** AI recognition was cancelled by the count limit; secondaryPath is set. */
        public static final int AI_RECOG_CANCEL_NUM_LIMIT = 18;
    }

    /**
     * Values of {@link app.queue.SyncRequest#subCode} for {@link CameraMessageSubType#AUTO_TRASH_START}:
     * the camera's level 1 to 5, taken over as it is.
     */
    public static final class CameraMessageSubCode {
        /**
         * Only a holder for constants, like CameraMessageSubType.
         */
        private CameraMessageSubCode() {
        }

        /**
         * Each constant equals the camera's level number, so a received level needs no lookup; a
         * level outside 1 to 5 matches none of them.
         */
        public static final int AUTO_TRASH_DATE_DAY = 1;
        public static final int AUTO_TRASH_DATE_2DAYS = 2;
        public static final int AUTO_TRASH_DATE_7DAYS = 3;
        public static final int AUTO_TRASH_DATE_WEEK = 4;
        public static final int AUTO_TRASH_DATE_ALL = 5;
    }
}
