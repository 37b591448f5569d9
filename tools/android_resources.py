#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Unpacks the AARs that dependency:build-classpath listed, puts their classes on the class path
(target/classes), links the app's and the libraries' resources with Debian's aapt into
target/resources.ap_, keeps the committed R.java ids (a public.xml made from it), writes the
libraries' R classes to target/generated-sources/r and tells Robolectric where all this is.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'app.selsabex'


def unpack_aars(aar_list, work, classes):
    res_dirs, packages = [], []
    for aar in sorted(p for p in open(aar_list).read().strip().split(os.pathsep) if p.endswith('.aar')):
        out = os.path.join(work, os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and any(os.scandir(res)):
            fix_aapt2_forms(res)
            res_dirs.append(res)
            manifest = open(os.path.join(out, 'AndroidManifest.xml')).read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return res_dirs, packages


def fix_aapt2_forms(res):
    """Rewrites the forms that only aapt2 reads into ones that aapt 1 takes."""
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            text = original = open(path, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
            if os.path.basename(folder).startswith('layout'):
                text = re.sub(r'"@id/', '"@+id/', text)
            if text != original:
                open(path, 'w', encoding='utf-8').write(text)


def defined_resources(res):
    """(type, name) of every resource that the app's res/ folder defines."""
    found = set()
    for folder, _, files in os.walk(res):
        kind = os.path.basename(folder).split('-')[0]
        for name in files:
            path = os.path.join(folder, name)
            text = open(path, encoding='utf-8', errors='replace').read() if name.endswith('.xml') else ''
            if kind == 'values':
                for tag, res_name in re.findall(r'<(string|color|style|dimen|bool|integer)\s+name="([^"]+)"', text):
                    found.add((tag, res_name.replace('.', '_')))
                found.update(('id', n) for n in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
            else:
                found.add((kind, name.split('.')[0]))
            found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
    return found


def write_public(r_java, res, out):
    """Pins each id of the committed R.java that res/ defines, so aapt gives it the same value."""
    defined = defined_resources(res)
    publics, ids, kind = [], [], None
    for line in open(r_java, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line)
        if m and (kind, m.group(1)) in defined:
            name = m.group(1).replace('_', '.') if kind == 'style' else m.group(1)
            publics.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, m.group(2)))
            if kind == 'id':
                ids.append('    <item type="id" name="%s"/>' % name)
    values = os.path.join(out, 'values')
    os.makedirs(values, exist_ok=True)
    for file_name, lines in (('public.xml', publics), ('ids.xml', ids)):
        with open(os.path.join(values, file_name), 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))


def main(base, aar_list):
    target = os.path.join(base, 'target')
    main_dir = os.path.join(base, 'src', 'main')
    classes = os.path.join(target, 'classes')
    gen = os.path.join(target, 'generated-sources', 'r')
    public = os.path.join(target, 'public-res')
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(main_dir, 'AndroidManifest.xml')
    for folder in (gen, public):
        shutil.rmtree(folder, ignore_errors=True)
    for folder in (classes, gen, public):
        os.makedirs(folder, exist_ok=True)

    res_dirs, packages = unpack_aars(aar_list, os.path.join(target, 'aar'), classes)
    write_public(os.path.join(main_dir, 'java', 'app', 'selsabex', 'R.java'), os.path.join(main_dir, 'res'), public)

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest, '-I', FRAMEWORK, '-S', public, '-S', os.path.join(main_dir, 'res')]
    for res in res_dirs:
        command += ['-S', res]
    command += ['--custom-package', APP_PACKAGE, '--extra-packages', ':'.join(sorted(set(packages))),
                '-J', gen, '-F', apk]
    subprocess.run(command, check=True)
    # The committed R.java is the app's R; aapt's copy of it is dropped.
    os.remove(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'))

    config_dir = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, APP_PACKAGE))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
