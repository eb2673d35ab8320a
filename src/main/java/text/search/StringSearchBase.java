/*
 * Adds no members; it only extends MapUtilsKt and is extended by SearchBase.
 */
package text.search;

import app.collection.MapUtilsKt;

public class StringSearchBase extends MapUtilsKt {
}
