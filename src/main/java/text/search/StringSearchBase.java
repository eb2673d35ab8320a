package text.search;

import app.collection.j_2;

/**
 * Declares no members of its own; all behaviour is inherited.
 */
public class StringSearchBase extends j_2 {
}
