// kotlin.text.Charsets under its shrunk name.
package k.a0;

import java.nio.charset.Charset;

public final class c {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
