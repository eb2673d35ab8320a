/*
 * Holds one payload in up to two forms. compat is always set and serves every getter, while
 * platform is filled only by fromPlatform or PlatformBuilder. The Builder interface lets callers
 * build either way with the same calls. PlatformBuilder writes each setting into both underlying
 * builders so the two forms agree, and LegacyBuilder fills the compat form alone.
 */
package app.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import androidx.core.view.ContentInfoCompat;

/**
 * Content handed to a view's receive-content handling (paste, drag and drop, input method). On API
 * 31 and later it also carries the platform {@link ContentInfo}, so the view's own handling can be
 * used; older releases use the compat form only.
 */
public final class ContentPayload {
    public final ContentInfoCompat compat;
    /** Platform form, only set when built on API 31 or later. */
    public final ContentInfo platform;

    /**
     * Neither argument is checked; LegacyBuilder passes null for platform.
     */
    public ContentPayload(ContentInfoCompat compat, ContentInfo platform) {
        this.compat = compat;
        this.platform = platform;
    }

    /**
     * Copies clip, source, flags, link URI and extras into a new compat object and keeps the
     * platform object itself, so both forms start out equal. It can only be called where
     * ContentInfo exists.
     */
    public static ContentPayload fromPlatform(ContentInfo info) {
        ContentInfoCompat compat = new ContentInfoCompat.Builder(info.getClip(), info.getSource())
                .setFlags(info.getFlags())
                .setLinkUri(info.getLinkUri())
                .setExtras(info.getExtras())
                .build();
        return new ContentPayload(compat, info);
    }

    /**
     * The getters read compat, so they behave the same whether or not platform is set.
     */
    public ClipData getClip() {
        return this.compat.getClip();
    }

    public int getSource() {
        return this.compat.getSource();
    }

    public Uri getLinkUri() {
        return this.compat.getLinkUri();
    }

    public Bundle getExtras() {
        return this.compat.getExtras();
    }

    /**
     * Each setter returns the builder so calls can be chained before build().
     */
    public interface Builder {
        Builder setLinkUri(Uri linkUri);

        Builder setExtras(Bundle extras);

        Builder setFlags(int flags);

        ContentPayload build();
    }

    /** Builds both the platform and the compat form (API 31 and later). */
    public static final class PlatformBuilder implements Builder {
        private final ContentInfo.Builder platformBuilder;
        private final ContentInfoCompat.Builder compatBuilder;

        /**
         * Both underlying builders need clip and source up front, so each gets the same pair.
         */
        public PlatformBuilder(ClipData clip, int source) {
            this.platformBuilder = new ContentInfo.Builder(clip, source);
            this.compatBuilder = new ContentInfoCompat.Builder(clip, source);
        }

        @Override
        public Builder setLinkUri(Uri linkUri) {
            this.platformBuilder.setLinkUri(linkUri);
            this.compatBuilder.setLinkUri(linkUri);
            return this;
        }

        @Override
        public Builder setExtras(Bundle extras) {
            this.platformBuilder.setExtras(extras);
            this.compatBuilder.setExtras(extras);
            return this;
        }

        @Override
        public Builder setFlags(int flags) {
            this.platformBuilder.setFlags(flags);
            this.compatBuilder.setFlags(flags);
            return this;
        }

        @Override
        public ContentPayload build() {
            // Each call builds a new pair of objects from the settings made so far.
            return new ContentPayload(this.compatBuilder.build(), this.platformBuilder.build());
        }
    }

    /** Builds the compat form only (before API 31). */
    public static final class LegacyBuilder implements Builder {
        private final ContentInfoCompat.Builder compatBuilder;

        public LegacyBuilder(ClipData clip, int source) {
            this.compatBuilder = new ContentInfoCompat.Builder(clip, source);
        }

        @Override
        public Builder setLinkUri(Uri linkUri) {
            this.compatBuilder.setLinkUri(linkUri);
            return this;
        }

        @Override
        public Builder setExtras(Bundle extras) {
            this.compatBuilder.setExtras(extras);
            return this;
        }

        @Override
        public Builder setFlags(int flags) {
            this.compatBuilder.setFlags(flags);
            return this;
        }

        @Override
        public ContentPayload build() {
            // platform stays null here, so code that reads it must check for null before use.
            return new ContentPayload(this.compatBuilder.build(), null);
        }
    }
}
