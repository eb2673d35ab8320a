/*
 * Thin static wrappers that hand Java callers Kotlin's Intrinsics null checks and JsonUtils
 * parsing; no method adds logic of its own.
 */
package support;

import json.JsonUtils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin null checks, handed on to Intrinsics, and the parsing of content list replies.
 */
public final class AppUtils {

    /**
     * Checks a value read from Java code, such as a logging Level constant, under its expression
     * text.
     */
    public static final void log(Object value, String expression) {
        // Throws when value is null, putting the expression text in the message; a non-null value
        // passes with no effect.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Checks a non-null parameter, such as a lambda's "it". */
    public static final void checkNotNull(Object value, String name) {
        // Same as log, but the message names the parameter instead of an expression.
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * Parses a content list reply: list-valued keys keep their items as maps (url, localtime,
     * recommended, favorite), and counts such as contentsnumber stay numbers.
     */
    public static final Map<String, Object> parseMap(String body) {
        return JsonUtils.toMap(body);
    }
}
