/*
 * main runs one fixed sequence over static state. base and target are set first because unpack and
 * the asset paths read them. Each AAR becomes a Lib record, and order sorts those records.
 * rewriteRes edits the unpacked res in place while collecting referenced id names, then a single
 * aapt call links everything. writeLibraryR turns each library's R.txt names into sources that use
 * the ids aapt assigned. Output folders are emptied first, and the rewrites depend on freshly
 * unpacked files because they change them in place.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step of the pom (generate-sources): what Android's build would do before javac.
 * - unpacks every AAR copied to target/aars/main (and target/aars/test): classes.jar and
 *   libs/*.jar go into target/classes (target/test-classes), res/ into target/aar-res/NAME;
 * - maps the old support library's names in those classes and layouts to androidx (as
 *   Android's Jetifier does; uCrop 2.2.0 is built on android.support);
 * - rewrites the libraries' res so that Debian's aapt (v1, framework API 29) links them;
 * - runs aapt on src/main/AndroidManifest.xml, src/main/res and the libraries' res, giving
 *   R for com.lornevel.neithweb (constant ids), the resource apk and R.txt;
 * - writes each library's R class from its own R.txt names with the app's ids;
 * - writes com/android/tools/test_config.properties for Robolectric.
 * Usage: java buildtools/AndroidBuild.java PROJECT_DIR
 */
public class AndroidBuild {
    static final String APP_PACKAGE = "com.lornevel.neithweb";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // Without an argument the current directory is the project; the path is made absolute and
        // normalized, so the paths written into test_config.properties are absolute too.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        Path resOut = target.resolve("aar-res");
        // Emptied each run: rewriteRes changes the unpacked files in place, so each run must start
        // from fresh copies and must not keep res of AARs that are gone.
        deleteTree(resOut);
        Files.createDirectories(resOut);
        // the app's assets and the libraries' assets (e.g. threetenabp's TZDB.dat), as Android's merge
        Path assets = target.resolve("merged-assets");
        // Library assets are written here during unpack and the app's assets after it, so where
        // both have the same path the app's file replaces the library's.
        deleteTree(assets);
        Files.createDirectories(assets);

        List<Lib> libs = unpack(target.resolve("aars/main"), target.resolve("classes"), resOut);
        // File names of the main AARs; an AAR found in both folders is unpacked only once, into
        // classes.
        Set<String> mainNames = libs.stream().map(l -> l.file).collect(Collectors.toSet());
        List<Path> testAars = list(target.resolve("aars/test")).stream()
                .filter(p -> p.toString().endsWith(".aar") && !mainNames.contains(p.getFileName().toString()))
                .collect(Collectors.toList());
        // Test-only AARs add classes to test-classes; their res, R.txt and assets are not used.
        for (Path aar : testAars) {
            unpackClasses(aar, target.resolve("test-classes"));
        }

        List<Lib> ordered = order(libs);
        // A TreeSet keeps ids.xml sorted and free of duplicates, and it collects the ids of every
        // library in one place.
        Set<String> declaredIds = new TreeSet<>();
        for (Lib lib : ordered) {
            if (lib.res != null) {
                rewriteRes(lib.res, declaredIds);
            }
        }
        // every @id/x that a library references gets a declaration
        Path ids = resOut.resolve("zz-ids/res/values");
        // The folder name zz-ids sorts after the unpacked library folders, and it is passed as the
        // last -S.
        Files.createDirectories(ids);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : declaredIds) {
            // After ID_REF and the dot replacement, names hold only letters, digits and
            // underscores, so they need no XML escaping.
            sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        sb.append("</resources>\n");
        Files.writeString(ids.resolve("ids.xml"), sb.toString());

        Path gen = target.resolve("generated-sources/r");
        // Both the generated sources and the symbols folder are cleared, so no R.java or R.txt
        // from an earlier run can survive.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-symbols");
        deleteTree(symbols);
        Files.createDirectories(symbols);
        Path apk = target.resolve("resources.ap_");
        Files.deleteIfExists(apk);
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) {
            // The walk stream is closed by try-with-resources; each app asset is copied to the
            // same relative path under merged-assets, creating folders as needed.
            try (Stream<Path> files = Files.walk(appAssets)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path p = assets.resolve(appAssets.relativize(f).toString());
                    Files.createDirectories(p.getParent());
                    Files.copy(f, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // -m creates package folders under -J for R.java, --custom-package puts R in APP_PACKAGE,
        // --output-text-symbols writes R.txt into symbols, and --auto-add-overlay lets later -S
        // folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", symbols.toString(), "--custom-package", APP_PACKAGE));
        // The app's res comes first, then the libraries in the computed order, then the generated
        // id declarations.
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("src/main/res").toString());
        }
        for (Lib lib : ordered) {
            if (lib.res != null) {
                cmd.add("-S");
                cmd.add(lib.res.toString());
            }
        }
        cmd.add("-S");
        cmd.add(resOut.resolve("zz-ids/res").toString());
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Throws when aapt exits non-zero, so no library R is written from a missing R.txt.
        run(cmd);

        // The app's symbols supply every library field's value, because all resources were linked
        // into one table.
        Map<String, String> appSymbols = readSymbols(symbols.resolve("R.txt"));
        // Seeded with APP_PACKAGE because aapt already wrote that R. add returns false for a
        // package seen before, so only the first library in the order writes R for a given
        // package.
        Set<String> done = new HashSet<>(Set.of(APP_PACKAGE));
        for (Lib lib : ordered) {
            if (lib.rTxt != null && lib.pkg != null && done.add(lib.pkg)) {
                writeLibraryR(gen, lib, appSymbols);
            }
        }

        Path config = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(config);
        Files.createDirectories(assets.getParent());
        String props = "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n";
        Files.writeString(config.resolve("test_config.properties"), props);
    }

    /**
     * One unpacked AAR. file is its file name, key the artifactId from the .pom beside it, and pkg
     * the manifest package. res and rTxt are the unpacked paths, or null when absent, and deps
     * holds the artifactIds of its pom dependencies.
     */
    static class Lib {
        String file, key, pkg;
        Path res, rTxt;
        List<String> deps = new ArrayList<>();
    }

    /**
     * Takes the .aar files in dir in sorted name order. Jars are extracted straight into classes,
     * res, R.txt and the manifest go to resOut/STEM, and assets go to the shared merged-assets
     * folder, where a later AAR overwrites an earlier one's file of the same path.
     */
    static List<Lib> unpack(Path dir, Path classes, Path resOut) throws IOException {
        List<Lib> libs = new ArrayList<>();
        for (Path aar : list(dir)) {
            if (!aar.toString().endsWith(".aar")) {
                continue;
            }
            Lib lib = new Lib();
            lib.file = aar.getFileName().toString();
            // Drops the .aar extension: x.aar gives x, which names the output folder and the x.pom
            // looked up next to the AAR.
            String stem = lib.file.substring(0, lib.file.length() - 4);
            Path out = resOut.resolve(stem);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            extractJar(in, classes);
                        }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")
                            || n.startsWith("assets/")) {
                        // substring(7) strips the assets/ prefix, so assets/a/b.dat is written to
                        // merged-assets/a/b.dat.
                        Path p = n.startsWith("assets/") ? target.resolve("merged-assets").resolve(n.substring(7)) : out.resolve(n);
                        Files.createDirectories(p.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            if (Files.isDirectory(out.resolve("res"))) {
                lib.res = out.resolve("res");
            }
            // An empty R.txt is treated as absent, so no R class is written from it.
            if (Files.exists(out.resolve("R.txt")) && Files.size(out.resolve("R.txt")) > 0) {
                lib.rTxt = out.resolve("R.txt");
            }
            if (Files.exists(out.resolve("AndroidManifest.xml"))) {
                // Takes the first package attribute; the manifest is scanned as plain text, not
                // parsed.
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"")
                        .matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    lib.pkg = m.group(1);
                }
            }
            Path pom = dir.resolve(stem + ".pom");
            if (Files.exists(pom)) {
                String text = Files.readString(pom);
                // Removing the parent block and everything from dependencies onward leaves the
                // project's own artifactId as the first match, rather than the parent's or a
                // dependency's.
                lib.key = artifactOf(text.replaceAll("(?s)<parent>.*?</parent>", "").replaceAll("(?s)<dependencies>.*", ""));
                Matcher d = Pattern.compile("(?s)<dependency>(.*?)</dependency>").matcher(
                        text.replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", ""));
                while (d.find()) {
                    lib.deps.add(artifactOf(d.group(1)));
                }
            }
            libs.add(lib);
        }
        return libs;
    }

    /**
     * Returns the content of the first artifactId element, without surrounding whitespace, or an
     * empty string when there is none.
     */
    static String artifactOf(String xml) {
        Matcher m = Pattern.compile("<artifactId>\\s*([^<\\s]+)\\s*</artifactId>").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /** Dependents first: a library's res comes before the res of what it depends on. */
    static List<Lib> order(List<Lib> libs) {
        // Maps each artifact key to its library, so pom dependencies resolve to unpacked AARs.
        Map<String, Lib> byKey = new HashMap<>();
        for (Lib l : libs) {
            byKey.put(l.key, l);
        }
        List<Lib> post = new ArrayList<>();
        Set<Lib> seen = new HashSet<>();
        // Fixes the visiting order, so ties between unrelated libraries are broken by file name;
        // this also reorders the caller's list.
        libs.sort(Comparator.comparing(l -> l.file));
        for (Lib l : libs) {
            visit(l, byKey, seen, post);
        }
        // visit adds a library after its dependencies, and reversing puts dependents first.
        // Example: if a.aar depends on b.aar, post is [b, a] and the result is [a, b].
        Collections.reverse(post);
        return post;
    }

    /**
     * Depth-first post-order walk. seen stops at a library already visited, which also ends
     * cycles, and dependencies that are not unpacked AARs are ignored.
     */
    static void visit(Lib l, Map<String, Lib> byKey, Set<Lib> seen, List<Lib> post) {
        if (!seen.add(l)) {
            return;
        }
        for (String d : l.deps) {
            Lib dep = byKey.get(d);
            if (dep != null) {
                visit(dep, byKey, seen, post);
            }
        }
        post.add(l);
    }

    /**
     * Selects the same jars as unpack, but skips res, the manifest and assets.
     */
    static void unpackClasses(Path aar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        extractJar(in, classes);
                    }
                }
            }
        }
    }

    /**
     * The ZipInputStream is not closed here; the caller's try-with-resources closes the stream
     * underneath it.
     */
    static void extractJar(InputStream in, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            String n = e.getName();
            // && binds tighter than ||, so this skips folders and all META-INF content except
            // service registrations and .kotlin_module files; jar manifests and signatures are
            // dropped.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module")) {
                continue;
            }
            // Entries whose normalized path leaves dest, such as ../x, are skipped.
            Path p = dest.resolve(n).normalize();
            if (!p.startsWith(dest)) {
                continue;
            }
            Files.createDirectories(p.getParent());
            // readAllBytes stops at the end of the current entry.
            byte[] bytes = zin.readAllBytes();
            Files.write(p, n.endsWith(".class") ? jetify(bytes) : bytes);
        }
    }

    /** Old support library names and their androidx names, in class-file (slash) form. */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    };

    /**
     * Applies each pair in both slash and dot form, so the same table serves class files and
     * layout XML. Example: android.support.v7.widget.Toolbar becomes
     * androidx.appcompat.widget.Toolbar.
     */
    static String jetify(String s) {
        for (String[] m : SUPPORT_TO_ANDROIDX) {
            s = s.replace(m[0], m[1]).replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        }
        return s;
    }

    /** Rewrites the Utf8 entries of a class file's constant pool; the rest is copied as is. */
    static byte[] jetify(byte[] c) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the search sees the raw bytes; a class without
        // that text is returned as the same array, unchanged.
        if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) {
            return c;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // The first eight bytes are copied as one long.
        out.writeLong(in.readLong()); // magic, minor and major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices run from 1 to count-1. Tag 1 is a Utf8 entry: readUTF and writeUTF use a
        // two-byte length and modified UTF-8, as class files do, and the new length is written.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> out.writeUTF(jetify(in.readUTF()));
                // Long and double entries take two pool slots, so i skips one extra.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                // Each of these entries holds one two-byte index.
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                // A method handle: one kind byte and one two-byte index.
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                default -> out.writeInt(in.readInt()); // 3, 4, 9, 10, 11, 12, 17, 18
            }
        }
        // The rest of the class refers to the pool by index, and no index changes, so it is copied
        // byte for byte.
        in.transferTo(out);
        return buf.toByteArray();
    }

    /**
     * Matches a trailing API-level qualifier such as -v31 in values-v31.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

    static void rewriteRes(Path res, Set<String> ids) throws IOException {
        for (Path folder : list(res)) {
            Matcher v = VERSION_QUALIFIER.matcher(folder.getFileName().toString());
            // Folders for API levels above 29 are deleted: values-v31 goes, layout-v21 stays.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                deleteTree(folder);
                continue;
            }
            boolean values = folder.getFileName().toString().startsWith("values");
            for (Path f : list(folder)) {
                if (!f.toString().endsWith(".xml")) {
                    continue;
                }
                String s = Files.readString(f, StandardCharsets.UTF_8);
                String t = s;
                Matcher m = ID_REF.matcher(t);
                // @id/ and @+id/ references are collected from every xml file, with dots turned
                // into underscores, so @+id/a.b declares a_b.
                while (m.find()) {
                    ids.add(m.group(1).replace('.', '_'));
                }
                if (values) {
                    t = expandMacros(t, res);
                    // This line and the next cover both attribute orders: an android: attr loses
                    // its format and keeps only the reference to the framework attribute.
                    t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                    t = t.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
                    // A percentage dimen such as 50% becomes an item of fraction format.
                    t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\">\\s*([-0-9.]+%)\\s*</dimen>",
                            "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                    // This line and the next turn both the empty and the open-close form of id
                    // into item type="id".
                    t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // The styleable field for this attr then has no app symbol, and writeLibraryR
                    // falls back to the name ending in _lStar.
                    t = t.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
                } else {
                    t = jetify(expandMacros(t, res));
                }
                // A file is written only when a rewrite changed it.
                if (!t.equals(s)) {
                    Files.writeString(f, t, StandardCharsets.UTF_8);
                }
            }
        }
    }

    /**
     * Macro definitions for each res folder, filled on the first file that mentions macro and kept
     * for the rest of the run.
     */
    static Map<Path, Map<String, String>> macros = new HashMap<>();

    static String expandMacros(String t, Path res) throws IOException {
        if (!t.contains("macro")) {
            return t;
        }
        Map<String, String> defs = macros.get(res);
        if (defs == null) {
            defs = new HashMap<>();
            for (Path folder : list(res)) {
                if (!folder.getFileName().toString().startsWith("values")) {
                    continue;
                }
                for (Path f : list(folder)) {
                    // Reads every file in the values folders and keeps the trimmed text of each
                    // macro; a later definition of the same name replaces an earlier one.
                    Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>").matcher(Files.readString(f));
                    while (m.find()) {
                        defs.put(m.group(1), m.group(2).trim());
                    }
                }
            }
            macros.put(res, defs);
        }
        // Definitions are removed from the output together with the whitespace before them.
        t = t.replaceAll("\\s*<macro\\s+name=\"[^\"]+\"\\s*>[^<]*</macro>", "");
        // Up to three passes resolve macros whose value is another macro. A reference is replaced
        // only before a quote or '<', so @macro/a never matches inside @macro/ab. Example: m1 =
        // @macro/m2 and m2 = 4dp turn "@macro/m1" into "4dp" within two passes.
        for (int i = 0; i < 3 && t.contains("@macro/"); i++) {
            for (Map.Entry<String, String> e : defs.entrySet()) {
                t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
        }
        return t;
    }

    /** type/name to the R.txt line's type and value, e.g. "id/x" -> "int 0x7f0a0001". */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        // A split limit of 4 keeps an array's brace list in one field: int[] styleable X { 0x1,
        // 0x2 } maps styleable/X to int[] { 0x1, 0x2 }. Lines with fewer fields are skipped.
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) {
                map.put(p[1] + "/" + p[2], p[0] + " " + p[3]);
            }
        }
        return map;
    }

    /**
     * Each R.txt line keeps its own java type and name but takes the value aapt gave it in the
     * app's symbols.
     */
    static void writeLibraryR(Path gen, Lib lib, Map<String, String> app) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(lib.rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 3) {
                continue;
            }
            String type = p[1], name = p[2];
            String value = app.get(type + "/" + name);
            String javaType = p[0];
            // The android:lStar attr was stripped during the rewrite, so its index field is looked
            // up under the name ending in _lStar.
            if (value == null && type.equals("styleable") && name.endsWith("_android_lStar")) {
                value = app.get(type + "/" + name.replace("_android_lStar", "_lStar"));
            }
            String literal;
            if (value == null) {
                // A name missing from the app table gets 0 or an empty array, so the class still
                // compiles.
                literal = javaType.equals("int[]") ? "{ }" : "0";
            } else {
                // Drops the type prefix: "int 0x7f0a0001" gives 0x7f0a0001.
                literal = value.substring(value.indexOf(' ') + 1);
            }
            byType.computeIfAbsent(type, k -> new ArrayList<>()).add(
                    "    public static " + (javaType.equals("int") ? "final " : "") + javaType + " " + name + " = " + literal + ";");
        }
        StringBuilder sb = new StringBuilder("/* Written by buildtools/AndroidBuild.java from the library's R.txt. */\n");
        sb.append("package ").append(lib.pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            // LinkedHashSet drops repeated lines but keeps the R.txt order, and the TreeMap sorts
            // the nested classes by type name.
            for (String l : new LinkedHashSet<>(e.getValue())) {
                sb.append("  ").append(l).append('\n');
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // Package a.b gives gen/a/b/R.java, in the same tree as the app's R.
        Path out = gen.resolve(lib.pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static void run(List<String> cmd) throws Exception {
        // Stdout and stderr are merged and read to the end before waitFor, so a full pipe cannot
        // stall aapt; the output is printed only on failure.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder gives an empty list. Entries are sorted, so every loop over them runs
        // in the same order.
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) {
            return;
        }
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each path after its children, so every folder is empty by the
            // time it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(q);
            }
        }
    }
}
