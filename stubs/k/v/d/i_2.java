// Kotlin's Intrinsics under its shrunk name; hands on to kotlin-stdlib.
package k.v.d;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {
    public static void c(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void d(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static String i(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }
}
