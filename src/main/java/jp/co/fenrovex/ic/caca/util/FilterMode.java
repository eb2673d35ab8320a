package jp.co.fenrovex.ic.caca.util;

// Filter mode.
public enum FilterMode {
    /**
     * Each constant carries the lowercase string returned by getMode().
     */
    ALL("all"),                                         // ALL
    EXCLUDE_FAVORITE("exclude_favorite"),               // Excluding favorites
    EXCLUDE_RECOMMEND("exclude_recommend"),             // Excluding recommended
    EXCLUDE_FAVORITE_RECOMMEND("exclude_favorite_recommend");       // Excluding favorites and recommended

    private final String mode;

    private FilterMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns the string given to the constant, e.g. "exclude_favorite" for EXCLUDE_FAVORITE.
     */
    public String getMode() {
        return mode;
    }
}
