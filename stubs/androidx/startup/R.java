// Stand-in for the R class that a Gradle build generates for startup-runtime; the value is pinned
// in src/main/res/values/public.xml.
package androidx.startup;

public final class R {
    public static final class string {
        public static int androidx_startup = 0x7f0d0000;
    }
}
