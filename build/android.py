#!/usr/bin/env python3
"""Android build step run by Maven (generate-sources): puts the AARs' classes on the class path,
links the app's and the AARs' resources with Debian's aapt and writes R and Robolectric's config.

Usage: android.py TARGET_DIR  (Maven's target folder; reads aars-main.txt and aars-test.txt there)
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
APP_PACKAGE = "com.privitra.bigkeyboard"
EXTRA_PACKAGES = ["com.common.module"]

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
work = os.path.join(target, "aars")


def read_list(name):
    path = os.path.join(target, name)
    return [p for p in open(path).read().strip().split(os.pathsep) if p] if os.path.exists(path) else []


def framework_symbols():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x40000000", out):
        names.add((m.group(1), m.group(2)))
    return names


def unpack(aar, dest_classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    if not os.path.exists(os.path.join(out, ".done")):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith(".class"):
                            z.extract(member, dest_classes)
        open(os.path.join(out, ".done"), "w").close()
    return out


def fix_values(text, public):
    """aapt v1 cannot read some aapt2-era values; rewrite them in the plainest equivalent."""
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([\d.]+%)</dimen>",
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable_attr(m):
        attr = re.search(r"name=\"android:(\w+)\"", m.group(0)).group(1)
        form = re.search(r"format=\"([^\"]+)\"", m.group(0))
        if ("attr", attr) in public:
            return '<attr name="android:%s"/>' % attr
        return '<attr name="android_%s" format="%s"/>' % (attr, form.group(1) if form else "reference|string|integer|color|float|dimension|boolean")
    text = re.sub(r"<attr\s+[^>]*name=\"android:\w+\"[^>]*/>", styleable_attr, text)
    text = re.sub(r"<attr\s+[^>]*name=\"android:(\w+)\"[^>]*[^/]>(.*?)</attr>",
                  lambda m: m.group(0) if ("attr", m.group(1)) in public else "", text, flags=re.S)
    text = re.sub(r"\s*<item name=\"android:(\w+)\"[^>]*>[^<]*</item>",
                  lambda m: m.group(0) if ("attr", m.group(1)) in public else "", text)
    text = re.sub(r"\s*<item name=\"([\w.]+)\"[^>]*>@android:(\w+)/(\w+)</item>",
                  lambda m: m.group(0) if (m.group(2), m.group(3)) in public else "", text)
    return text


def fix_xml(text, public):
    text = re.sub(r"\s+android:(\w+)=\"[^\"]*\"",
                  lambda m: m.group(0) if ("attr", m.group(1)) in public else "", text)
    text = re.sub(r"\"@id/", "\"@+id/", text)
    return text


def fix_res(aar_dir, public):
    src = os.path.join(aar_dir, "res")
    dest = os.path.join(aar_dir, "res-fixed")
    if not os.path.isdir(src):
        return None
    if os.path.exists(dest + ".done"):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    macros = {}
    for folder in os.listdir(src):
        for f in os.listdir(os.path.join(src, folder)):
            if folder.startswith("values") and f.endswith(".xml"):
                for m in re.finditer(r"<macro name=\"(\w+)\">([^<]*)</macro>", open(os.path.join(src, folder, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2)
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > FRAMEWORK_API:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out = os.path.join(dest, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"<macro name=\"\w+\">[^<]*</macro>", "", text)
            text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            text = fix_values(text, public) if folder.startswith("values") else fix_xml(text, public)
            open(out, "w", encoding="utf-8").write(text)
    open(dest + ".done", "w").close()
    return dest


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, symbols, app_symbols, out_dir):
    types = {}
    for (rtype, name), (jtype, _) in symbols.items():
        if (rtype, name) in app_symbols:
            types.setdefault(rtype, []).append((name, app_symbols[(rtype, name)]))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("\tpublic static final class %s {" % rtype)
        for name, (jtype, value) in sorted(types[rtype]):
            lines.append("\t\tpublic static final %s %s = %s;" % (jtype, name, value))
        lines.append("\t}")
    lines.append("}")
    folder = os.path.join(out_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    os.makedirs(work, exist_ok=True)
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]
    public = framework_symbols()
    res_dirs, libraries = [], []
    for aar in main_aars:
        out = unpack(aar, classes)
        res = fix_res(out, public)
        if res:
            res_dirs.append(res)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r"package=\"([\w.]+)\"", manifest).group(1)
        if os.path.exists(os.path.join(out, "R.txt")):
            libraries.append((package, os.path.join(out, "R.txt")))
    for aar in test_aars:
        unpack(aar, test_classes)

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.apk")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk,
               "--output-text-symbols", target, "--extra-packages", ":".join(EXTRA_PACKAGES),
               "-S", os.path.join(root, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    app_symbols = read_symbols(os.path.join(target, "R.txt"))
    done = {APP_PACKAGE} | set(EXTRA_PACKAGES)
    for package, rtxt in libraries:
        if package not in done:
            done.add(package)
            write_r(package, read_symbols(rtxt), app_symbols, gen)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
