#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) from the first commit's R.java.

Every resource that res/ defines is pinned to its number in R.java, so the ids aapt gives match
the ones the code was written against. attr and anim are left to aapt: aapt v1 must give attr the
first type (0x01), which R.java gives to anim. Every id of R.java is declared in ids.xml.
Run from the project's root after adding or removing a resource.
"""
import os, re, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
R_JAVA = os.path.join(ROOT, "src/main/java/com/galdarix/haibian/R.java")
RES = os.path.join(ROOT, "src/main/res")
SKIP = {"attr", "anim", "styleable"}

pinned, cls = {}, None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.search(r"class (\w+) \{", line)
    if m:
        cls = m.group(1)
    m = re.search(r"int (\w+) = (\d+);", line)
    if m and cls not in SKIP:
        pinned.setdefault(cls, {})[m.group(1)] = int(m.group(2))

defined = {"id": set(pinned.get("id", {}))}
for path in glob.glob(os.path.join(RES, "*", "*")):
    folder, name = os.path.basename(os.path.dirname(path)), os.path.basename(path)
    kind = folder.split("-")[0]
    if kind == "values":
        if name in ("public.xml", "ids.xml"):
            continue
        text = open(path, encoding="utf-8").read()
        for tag, res in re.findall(r'<(string|color|dimen|style|string-array|array|integer-array|bool|integer|item)\b([^>]*)>', text):
            n = re.search(r'name="([^"]+)"', res)
            if not n:
                continue
            t = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            if tag == "item":
                tm = re.search(r'type="([^"]+)"', res)
                if not tm:
                    continue
                t = tm.group(1)
            defined.setdefault(t, set()).add(n.group(1).replace(".", "_"))
    else:
        defined.setdefault(kind, set()).add(name.split(".")[0])

ids = sorted(pinned.get("id", {}))
with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in ids:
        f.write('    <item type="id" name="%s" />\n' % n)
    f.write("</resources>\n")

with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t in sorted(pinned):
        names = {}
        # style names use dots in res/ and underscores in R.java
        for n in defined.get(t, ()):
            names[n] = n
        if t == "style":
            for path in glob.glob(os.path.join(RES, "values*", "*.xml")):
                for n in re.findall(r'<style\s+name="([^"]+)"', open(path, encoding="utf-8").read()):
                    names[n.replace(".", "_")] = n
        for n, v in sorted(pinned[t].items(), key=lambda kv: kv[1]):
            if n in names:
                f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, names[n], v))
    f.write("</resources>\n")
