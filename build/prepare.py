#!/usr/bin/env python3
"""What the Android build would do before javac, for a Maven build on Robolectric.

1. Unpacks each AAR that Maven resolved (target/aar-classpath.txt): its classes into target/classes
   (laid anew from target/aar-classes on each build),
   its res/ and R.txt kept for aapt.
2. Links src/main/res and the AARs' res with Debian's aapt against framework-res.apk: the app's R,
   one R per library package (from its R.txt, with the app's ids), the resource package that
   Robolectric loads, and com/android/tools/test_config.properties.
3. Generates the view bindings (viewbinding.py) and the ARouter tables (arouter.py).
4. Lays out target/generated-sources/app: every file of src/main/java but those on
   build/left-out.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
GEN = os.path.join(TARGET, "generated-sources")
CLASSES = os.path.join(TARGET, "classes")
AAR_CLASSES = os.path.join(TARGET, "aar-classes")
AARS = os.path.join(TARGET, "aars")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.dramerex.android"
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))


def normalize(res):
    """Rewrites what Debian's aapt (v1) refuses in newer libraries' values, as the merger would."""
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(d, f)
            text = open(path, encoding="utf-8").read()
            fixed = text.replace('="@id/', '="@+id/')
            fixed = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', fixed)
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            if fixed != text:
                open(path, "w", encoding="utf-8").write(fixed)


# Support-library names that some libraries were built against, as the Android build's Jetifier maps them.
JETIFIER = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Rewrites the support-library class names in a class file's constant pool."""
    if b"android/support/" not in data:
        return data
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            size = {7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4, 5: 9, 6: 9}.get(tag, 5)
            out += data[i:i + size]
            i += size
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out + data[i:])


def unpack_aars():
    listing = open(os.path.join(TARGET, "aar-classpath.txt")).read().strip()
    libs = []
    for aar in listing.split(os.pathsep) if listing else []:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(AARS, name)
        stamp = os.path.join(out, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libdir = os.path.join(out, "libs")
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith(".class"):
                                dest = os.path.join(AAR_CLASSES, entry)
                                os.makedirs(os.path.dirname(dest), exist_ok=True)
                                open(dest, "wb").write(jetify(z.read(entry)))
                            elif not entry.startswith("META-INF/") or entry.startswith("META-INF/services/") \
                                    or entry.endswith(".kotlin_module"):
                                z.extract(entry, AAR_CLASSES)
            normalize(os.path.join(out, "res"))
            open(stamp, "w").close()
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        libs.append((pkg, res if os.path.isdir(res) and os.listdir(res) else None,
                     os.path.join(out, "R.txt")))
    # target/classes starts from the libraries' classes alone, so no class of a file now left out stays.
    shutil.rmtree(CLASSES, ignore_errors=True)
    shutil.copytree(AAR_CLASSES, CLASSES, copy_function=os.link)
    return libs


def merge_manifest():
    """The app's manifest with the libraries' components and permissions, as the manifest merger
    writes it: services, providers and receivers once each by name (their meta-data joined), those
    whose classes are on the class path."""
    import xml.etree.ElementTree as ET
    ns = "{http://schemas.android.com/apk/res/android}"
    ET.register_namespace("android", ns[1:-1])
    tree = ET.parse(os.path.join(BASE, "src/main/AndroidManifest.xml"))
    root = tree.getroot()
    app = root.find("application")
    named = {(e.tag, e.get(ns + "name")): e for e in app}
    perms = {e.get(ns + "name") for e in root.findall("uses-permission")}
    for d in sorted(os.listdir(AARS)):
        path = os.path.join(AARS, d, "AndroidManifest.xml")
        text = open(path, encoding="utf-8").read().replace("${applicationId}", PACKAGE)
        lib = ET.fromstring(text)
        for e in lib.findall("uses-permission"):
            if e.get(ns + "name") not in perms:
                perms.add(e.get(ns + "name"))
                root.insert(0, e)
        for e in lib.findall("application/*"):
            cls = (e.get(ns + "name") or "").replace(".", "/") + ".class"
            if e.tag not in ("service", "provider", "receiver") or not os.path.exists(os.path.join(AAR_CLASSES, cls)):
                continue
            key = (e.tag, e.get(ns + "name"))
            if key in named:
                have = {m.get(ns + "name") for m in named[key].findall("meta-data")}
                named[key].extend(m for m in e.findall("meta-data") if m.get(ns + "name") not in have)
            else:
                named[key] = e
                app.append(e)
    out = os.path.join(TARGET, "merged", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    tree.write(out, encoding="utf-8", xml_declaration=True)
    return out


def link_resources(libs):
    manifest = merge_manifest()
    rdir = os.path.join(GEN, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK,
           "-J", rdir, "-F", apk, "--output-text-symbols", symbols,
           "-S", os.path.join(BASE, "src/main/res")]
    for _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    ids = {}
    for line in open(os.path.join(symbols, "R.txt"), encoding="utf-8"):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        ids[(rtype, name)] = (kind, value)
    done = {PACKAGE}
    for pkg, _, rtxt in libs:
        if pkg in done or not os.path.exists(rtxt):
            continue
        done.add(pkg)
        types = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in ids:
                types.setdefault(parts[1], []).append(parts[2])
        out = ["package %s;\n\npublic final class R {" % pkg]
        for rtype, names in sorted(types.items()):
            out.append("  public static final class %s {" % rtype)
            for name in names:
                kind, value = ids[(rtype, name)]
                out.append("    public static final %s %s = %s;" % (kind, name, value))
            out.append("  }")
        out.append("}\n")
        path = os.path.join(rdir, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write("\n".join(out))
    config = os.path.join(CLASSES, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, "w").write(
        "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
        "android_custom_package=%s\n" % (manifest, apk,
                                         assets, PACKAGE))


def lay_out_sources():
    left_out = set()
    for line in open(os.path.join(BASE, "build/left-out.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            left_out.add(line)
    src = os.path.join(BASE, "src/main/java")
    out = os.path.join(GEN, "app")
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in left_out or not f.endswith((".kt", ".java")):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(d, f), dest)
    return out


def main():
    os.makedirs(CLASSES, exist_ok=True)
    link_resources(unpack_aars())
    app = lay_out_sources()
    import viewbinding, arouter
    viewbinding.generate(os.path.join(BASE, "src/main/res"), os.path.join(BASE, "src/main/java"),
                         os.path.join(GEN, "viewbinding"), (app, os.path.join(BASE, "stubs"), CLASSES))
    arouter.generate(app, os.path.join(GEN, "arouter"))


if __name__ == "__main__":
    main()
