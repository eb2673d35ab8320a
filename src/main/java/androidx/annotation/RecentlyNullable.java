package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The SDK's hidden nullness annotation, which no served artifact ships; Play services code names it. */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
