/*
 * Adds no members; it only extends SearchBase and inherits everything from that chain.
 */
package text.search;

public class SearchHelper extends SearchBase {
}
