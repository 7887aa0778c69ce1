/*
 * Rewrites compiled classes in place so that type names starting with a listed support-library
 * prefix point at their replacement names instead. main builds an ASM Remapper that swaps the
 * first matching prefix in PREFIXES. It then walks each requested subfolder of the classes folder
 * and feeds every .class file through ClassReader, ClassRemapper and ClassWriter, overwriting the
 * file with the result.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: points the support-library references of unpacked AAR classes at their AndroidX
 * names, as the Android Gradle plugin's jetifier does for apps. Args: classes folder, then the
 * package folders to rewrite (e.g. com/scwang).
 */
public class Jetify {
    /**
     * Insertion order matters because map returns on the first match, so the ViewPager entry must
     * precede the broader android/support/v4/view/ prefix; otherwise ViewPager would become
     * androidx/core/view/ViewPager.
     */
    static final Map<String, String> PREFIXES = new LinkedHashMap<>();
    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        PREFIXES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        PREFIXES.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        PREFIXES.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        PREFIXES.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        PREFIXES.put("android/support/v4/view/animation/", "androidx/interpolator/view/animation/");
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        // Only the prefix is swapped and the rest is kept, e.g.
                        // android/support/v4/view/ViewPager$OnPageChangeListener becomes
                        // androidx/viewpager/widget/ViewPager$OnPageChangeListener.
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // Names matching no prefix pass through unchanged, and mapped names no longer
                // start with android/support/, so a second run changes nothing.
                return name;
            }
        };
        // args[0] is the classes root and is joined with each later argument; a folder that
        // doesn't exist is skipped at 51 without error.
        for (int i = 1; i < args.length; i++) {
            Path dir = Paths.get(args[0], args[i]);
            if (!Files.isDirectory(dir)) continue;
            // try-with-resources closes the directory walk when the loop ends.
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(p));
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    // The file is overwritten in place, with no copy of the old bytes kept.
                    Files.write(p, writer.toByteArray());
                }
            }
        }
    }
}
