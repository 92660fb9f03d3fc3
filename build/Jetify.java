// Build step: rewrites references to the old Android support library (android.support.*) in
// unpacked AAR classes to their androidx names, as the Android Gradle plugin's jetifier does.
// Some served AARs (SmartRefreshLayout 2.0.6) were published un-jetified.
// usage: java -cp asm.jar:asm-commons.jar build/Jetify.java CLASSES_DIR
import java.nio.file.*;
import java.util.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Maps old support-library class names to their androidx names for the class rewriter below.
 */
public class Jetify {
    /**
     * Entries are tried in order and the first matching prefix wins, so each specific class must
     * come before its package-wide prefix; for example, android/support/v4/view/ViewPager maps to
     * androidx/viewpager/widget/ViewPager before the general v4/view/ entry can claim it.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/app/", "androidx/core/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // Only the prefix is replaced and the rest of the name is kept:
                // android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat. Names
                // that match no entry come back unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        // Internal class names sit in the constant pool as plain ASCII bytes, so a raw search for
        // this prefix quickly skips classes that never mention the support library.
        byte[] needle = "android/support/".getBytes();
        int[] n = {0};
        try (var files = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                byte[] b = Files.readAllBytes(p);
                if (indexOf(b, needle) < 0) continue;
                ClassReader r = new ClassReader(b);
                // With flag 0 nothing is recomputed, and renaming types leaves stack sizes
                // unchanged.
                ClassWriter w = new ClassWriter(0);
                r.accept(new ClassRemapper(w, remapper), 0);
                Files.write(p, w.toByteArray());
                // Counts every file that contained the prefix, even when no MAP entry changed any
                // name in it.
                n[0]++;
            }
        }
        System.out.println("jetify: " + n[0] + " classes rewritten");
    }

    /**
     * Byte search that returns the first offset of n in h, or -1 if there is none. An empty n
     * matches at 0.
     */
    static int indexOf(byte[] h, byte[] n) {
        outer:
        for (int i = 0; i + n.length <= h.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }
}
