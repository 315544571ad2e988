#!/usr/bin/env python3
"""Build step (generate-sources): R classes and the resource APK with Debian's aapt (API 29 framework-res).
Usage: aapt.py MAIN_DIR AARS_DIR OUT_DIR. AAR res are copied to OUT_DIR/aar-res and rewritten into what aapt 1
reads: -v30+ folders dropped, android:lStar dropped, <macro> inlined, <id> as <item type="id">, no format on
android: attrs, no % dimens, no duplicate styleable attrs, forward @id refs in layouts made definitions."""
import os, re, shutil, subprocess, sys

main, aars, out = sys.argv[1:4]
res_root = os.path.join(out, 'aar-res')
shutil.rmtree(res_root, ignore_errors=True)
dirs, packages = [], ['com.solnedor.tripos_lib', 'com.solnedor.jsbridge']
for name in sorted(os.listdir(aars)):
    src = os.path.join(aars, name, 'res')
    if not os.path.isdir(src):
        continue
    d = os.path.join(res_root, name)
    shutil.copytree(src, d)
    dirs.append(d)
    manifest = open(os.path.join(aars, name, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

def dedupe(m):
    seen, kept = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"', line)
        if a and a.group(1) in seen and line.strip().endswith('/>'):
            continue
        if a:
            seen.add(a.group(1))
        kept.append(line)
    return '\n'.join(kept)

for d in dirs:
    for sub in os.listdir(d):
        if re.search(r'-v(3\d|[4-9]\d)(-|$)', sub):
            shutil.rmtree(os.path.join(d, sub))
    macros, files = {}, []
    for root, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.xml'):
                p = os.path.join(root, f)
                files.append(p)
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(p, encoding='utf-8').read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for p in files:
        t = o = open(p, encoding='utf-8').read()
        t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
        t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'(<dimen name="[^"]+">)[0-9.]+%(</dimen>)', r'\g<1>0dp\2', t)
        t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, t, flags=re.S)
        if os.sep + 'layout' in p:
            t = t.replace('"@id/', '"@+id/')
        for _ in range(3):
            t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != o:
            open(p, 'w', encoding='utf-8').write(t)

gen = os.path.join(out, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', os.path.join(main, 'AndroidManifest.xml'),
       '-S', os.path.join(main, 'res')]
for d in dirs:
    cmd += ['-S', d]
cmd += ['-A', os.path.join(main, 'assets'), '-I', '/usr/share/android-framework-res/framework-res.apk',
        '--auto-add-overlay', '--extra-packages', ':'.join(packages), '-F', os.path.join(out, 'resources.ap_')]
subprocess.run(cmd, check=True)

tools = os.path.join(out, 'test-classes', 'com', 'android', 'tools')
os.makedirs(tools, exist_ok=True)
with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.solnedor\n'
            % (os.path.join(out, 'resources.ap_'), os.path.join(main, 'AndroidManifest.xml'), os.path.join(main, 'assets')))
