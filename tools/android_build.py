#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts each AAR's classes on the class paths, builds the
resource table with Debian's aapt from the app's and the AARs' res, and writes the R classes of the
library packages plus Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, zipfile

T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OWN = ("com.draletor", "com.draletor.app", "com.draletor.app.ui")  # committed R.java files


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as f, zipfile.ZipFile(f) as jar:
                    jar.extractall(dest)


def fix_values(path):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r"<id name=", '<item type="id" name=', text)
    new = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", new)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def unpack_res(aar, dest):
    """Extracts res/ (aapt 1 knows API 29 at most, so newer qualified folders are left out)."""
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        names = [n for n in names if not any(int(v) > 29 for v in re.findall(r"-v(\d+)", n.split("/")[1]))]
        z.extractall(dest, names)
    for values in glob.glob(os.path.join(dest, "res", "values*", "*.xml")):
        fix_values(values)
    return re.search(r'package="([^"]+)"', manifest).group(1), bool(names)


def build_resources(res_dirs, packages, table):
    gen = f"{T}/generated-sources/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res", *res_dirs,
                    "-A", "src/main/assets", "-0", "tflite", "-F", table, "-J", gen,
                    "--extra-packages", ":".join(packages)], check=True)
    shutil.rmtree(f"{gen}/com/draletor", ignore_errors=True)  # the app's own R classes are committed
    sources = glob.glob(f"{gen}/**/R.java", recursive=True)
    for path in sources:
        with open(path, encoding="utf-8") as f:
            text = re.sub(r"/\*.*?\*/", "", f.read(), flags=re.S)
        if path.endswith("androidx/core/R.java"):  # core's code names it; aapt 1 has no lStar
            text = text.replace("public static final class styleable {", "public static final class styleable {\n"
                                "        public static final int ColorStateListItem_android_lStar = 3;", 1)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    # The library R classes are compiled here, so the app's compilers read classes, not 15 MB of source.
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", f"{T}/classes", *sources], check=True)


def main():
    main_aars = sorted(glob.glob(f"{T}/aar/main/*.aar"))
    known = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(f"{T}/aar/test/*.aar")) if os.path.basename(a) not in known]
    res_dirs, packages = [], []
    for aar, classes in [(a, f"{T}/classes") for a in main_aars] + [(a, f"{T}/test-classes") for a in test_aars]:
        base = os.path.basename(aar)[:-4]
        stamp = f"{T}/aar/{base}.unpacked"
        dest = f"{T}/aar/res/{base}"
        if not os.path.exists(stamp):
            unpack_classes(aar, classes)
            shutil.rmtree(dest, ignore_errors=True)
            package, has_res = unpack_res(aar, dest)
            with open(stamp, "w") as f:
                f.write(f"{package} {int(has_res)}\n")
        package, has_res = open(stamp).read().split()
        if package not in packages and package not in OWN:
            packages.append(package)
        if has_res == "1":
            res_dirs += ["-S", f"{dest}/res"]

    inputs = ["src/main/AndroidManifest.xml"] + glob.glob("src/main/res/**", recursive=True) + glob.glob("src/main/assets/**", recursive=True)
    table = f"{T}/resources.ap_"
    if not os.path.exists(table) or max(map(os.path.getmtime, inputs)) > os.path.getmtime(table):
        build_resources(res_dirs, packages, table)

    config = f"{T}/test-classes/com/android/tools"
    os.makedirs(config, exist_ok=True)
    with open(f"{config}/test_config.properties", "w") as f:
        f.write(f"android_resource_apk={os.path.abspath(T)}/resources.ap_\n"
                f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                "android_custom_package=com.draletor\n")


main()
