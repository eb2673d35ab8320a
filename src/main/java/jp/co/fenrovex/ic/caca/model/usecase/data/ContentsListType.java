package jp.co.fenrovex.ic.caca.model.usecase.data;

// List type.
public enum ContentsListType {
    STILL,          // Still image
    RECOMMENDED,    // Recommended image
    FAVORITE,       // Favorite image
    MY_PHOTO,       // My photos
    MOVIE,          // Movie
    USER_LIST       // User list
}
