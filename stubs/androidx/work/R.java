// Stand-in for the R class that a Gradle build generates for work-runtime; the value is pinned in
// src/main/res/values/public.xml.
package androidx.work;

public final class R {
    public static final class bool {
        public static int workmanager_test_configuration = 0x7f030000;
    }
}
