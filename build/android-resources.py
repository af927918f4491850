#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes, and
aapt builds R.java and the resource package (target/app.apk) from src/main/res and their res."""
import glob
import os
import re
import subprocess
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

os.makedirs("target/classes", exist_ok=True)
os.makedirs("target/generated-sources/r", exist_ok=True)
res_dirs, packages = [], []
for aar in sorted(glob.glob("target/aars/*.aar")):
    out = aar[:-len(".aar")]
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jar = os.path.join(out, "classes.jar")
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            z.extractall("target/classes")
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs += ["-S", res]
        with open(os.path.join(out, "AndroidManifest.xml")) as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"] + res_dirs +
               ["--extra-packages", ":".join(packages), "-I", FRAMEWORK,
                "-J", "target/generated-sources/r", "-F", "target/app.apk"], check=True)
