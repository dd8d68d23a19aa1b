// kotlin.io's TextStreamsKt under its shrunk name; hands on to kotlin-stdlib.
package k.u;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class b {
    public static String c(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
