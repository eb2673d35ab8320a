/*
 * Adds no members; it only extends StringSearchBase and is extended by SearchHelper.
 */
package text.search;

public class SearchBase extends StringSearchBase {
}
