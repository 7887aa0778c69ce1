#!/usr/bin/env python3
"""Writes src/main/res/layout/<name>.xml for each view-binding class in databinding/.

Each layout holds just the views its binding looks up: the root of getRoot()'s type (a <merge>
when inflate attaches to a required parent), every R.id the binding finds with the type it casts
to, an <include> for each nested binding, and the id of a field that is the root itself.
Views are stacked top to bottom: LinearLayout vertical, layout_below chains in a RelativeLayout,
top-to-bottom constraints in a ConstraintLayout; roots that overlap their children (FrameLayout,
CardView, scroll views, CoordinatorLayout, DrawerLayout, merge) get one vertical LinearLayout.
Prints the bindings whose view classes are not in the build yet. Run from the project's root:
python3 tools/binding_layouts.py [--force]  (existing layouts are kept unless --force).
"""
import os, re, sys, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
BIND_DIR = os.path.join(SRC, "com/galdarix/haibian/databinding")
LAYOUT_DIR = os.path.join(ROOT, "src/main/res/layout")
R_JAVA = os.path.join(SRC, "com/galdarix/haibian/R.java")
SHORT = ("android.widget.", "android.view.", "android.webkit.")
BIG = {"RecyclerView", "ListView", "GridView", "ExpandableListView", "ViewPager", "ViewPager2",
       "WebView", "FrameLayout", "SmartRefreshLayout", "NestedScrollView", "ScrollView",
       "SubsamplingScaleImageView", "MessageListView", "AutoRefreshListView"}
COMPACT = ("ImageView", "ImageButton", "CheckBox", "ProgressBar", "RadioButton", "Switch")
TEXT = ("TextView", "EditText", "Button", "CheckBox", "RadioButton")
WRAPPED = {"FrameLayout", "CardView", "NestedScrollView", "ScrollView", "CoordinatorLayout",
           "DrawerLayout", "merge"}
# Outside the build's own sources these packages are served (or the framework)
SERVED = ("android.", "androidx.", "com.google.android.material.", "com.scwang.smart.",
          "com.gyf.immersionbar.", "com.davemorrissey.labs.subscaleview.")

r_text = open(R_JAVA, encoding="utf-8").read()
R_IDS = set(re.findall(r"int (\w+) =", re.search(r"class id \{(.*?)\}", r_text, re.S).group(1)))
R_LAYOUTS = set(re.findall(r"int (\w+) =", re.search(r"class layout \{(.*?)\}", r_text, re.S).group(1)))
USES, LAYOUT_USERS = {}, {}  # file -> R.id names, layout -> files (outside databinding)
for p in glob.glob(os.path.join(SRC, "**/*.*"), recursive=True):
    if p.endswith((".kt", ".java")) and "/databinding/" not in p and p != R_JAVA:
        t = open(p, encoding="utf-8").read()
        USES[p] = set(re.findall(r"R\.id\.(\w+)", t))
        for l in set(re.findall(r"R\.layout\.(\w+)", t)):
            LAYOUT_USERS.setdefault(l, []).append(p)
NOT_COMPILED = set(l.strip() for l in open(os.path.join(ROOT, "not-yet-compiled.txt")))


def snake(name):
    return re.sub(r"(?<=[a-z0-9])([A-Z])", r"_\1", name).lower()


def camel(name):
    return re.sub(r"_+([a-zA-Z0-9])", lambda m: m.group(1).upper(), name)


def parse(path):
    text = open(path, encoding="utf-8").read()
    imports = dict((m.split(".")[-1], m) for m in re.findall(r"^import ([\w.]+);", text, re.M))
    b = {"name": os.path.basename(path)[:-5], "imports": imports, "views": [], "root_id": None,
         "root": re.search(r"public (\w+) getRoot\(\)", text).group(1),
         "layout": re.search(r"R\.layout\.(\w+)", text).group(1),
         "merge": re.search(r"inflater\.inflate\(R\.layout\.\w+,\s*\w+\)", text) is not None}
    body = text[text.index(" bind(@NonNull View rootView)"):]
    cur, found, root_var = None, {}, None
    for m in re.finditer(r"\bid = R\.id\.(\w+);|(\w+)\s+(\w+)\s*=\s*ViewBindings\.findChildViewById\("
                         r"\s*rootView,\s*(?:id\s*=\s*)?(?:R\.id\.(\w+)|id)\s*\)|"
                         r"(\w+)\s+(\w+)\s*=\s*\((\w+)\)\s*rootView;|"
                         r"(\w+Binding)\s+\w+\s*=\s*(\w+Binding)\.bind\((\w+)\)", body):
        if m.group(1):
            cur = m.group(1)
        elif m.group(2):
            rid = m.group(4) or cur
            found[m.group(3)] = v = {"id": rid, "type": m.group(2)}
            b["views"].append(v)
        elif m.group(5):
            root_var = m.group(6)
        else:
            found[m.group(10)]["include"] = m.group(9)
    if root_var:  # both spellings declared: the one code inflating this layout by hand looks up,
        # else the style of the binding's other ids
        snakes = sum(("_" in v["id"]) * 2 - 1 for v in b["views"]) >= 0
        ids = sorted((i for i in R_IDS if camel(i) == camel(root_var)), key=lambda i: ("_" in i) != snakes)
        named = [i for i in ids if any(i in USES.get(f, ()) for f in LAYOUT_USERS.get(b["layout"], ()))]
        b["root_id"] = (named or ids or [None])[0]
    return b


def fqcn(b, t):
    full = b["imports"].get(t, "android.view." + t if t in ("View", "ViewStub") else t)
    return t if full.startswith(SHORT) else full


def missing_classes(b, bindings):
    out = []
    for v in b["views"]:
        if "include" in v:
            child = bindings.get(v["include"])
            if child is None:
                out.append("databinding." + v["include"])
            else:
                out += missing_classes(child, bindings)
            continue
        full = b["imports"].get(v["type"], "")
        if not full or full.startswith(SERVED):
            continue
        base = os.path.join(SRC, *full.split("."))
        rel = [p for p in glob.glob(base + ".*") + glob.glob(os.path.join(ROOT, "stubs/java", *full.split(".")) + ".*")]
        if not rel or all(os.path.relpath(p, SRC) in NOT_COMPILED for p in rel):
            out.append(full)
    return sorted(set(out))


def view_xml(b, v, parent, prev, last_big, ind, bindings):
    t, attrs, inner = v["type"], [], ""
    if "include" in v:
        tag = "include"
        child = v["include"]
        layout = bindings[child]["layout"] if child in bindings else snake(child[:-7])
        attrs.append('layout="@layout/%s"' % layout)
    else:
        tag = fqcn(b, t)
    attrs.insert(0, 'android:id="@+id/%s"' % v["id"])
    big = t in BIG and "include" not in v
    width = "wrap_content" if t.endswith(COMPACT) else "match_parent"
    height = "1dp" if t == "View" and "include" not in v else "wrap_content"
    if big and parent in ("LinearLayout", "LinearLayoutCompat"):
        height = "0dp"
        attrs.append('android:layout_weight="1"')
    elif big and v is last_big:
        height = "0dp" if parent == "ConstraintLayout" else "match_parent"
    if parent == "ConstraintLayout":
        width = "0dp" if width == "match_parent" else width
        attrs += ['app:layout_constraintStart_toStartOf="parent"', 'app:layout_constraintEnd_toEndOf="parent"',
                  'app:layout_constraintTop_toBottomOf="@id/%s"' % prev if prev else 'app:layout_constraintTop_toTopOf="parent"']
        if height == "0dp":
            attrs.append('app:layout_constraintBottom_toBottomOf="parent"')
    elif parent == "RelativeLayout" and prev:
        attrs.append('android:layout_below="@id/%s"' % prev)
    if parent == "DrawerLayout":
        width, height = "wrap_content", "match_parent"
        attrs.append('android:layout_gravity="start"')
    if t.endswith(TEXT) and "include" not in v:
        attrs += ['android:textColor="#FF333333"', 'android:textSize="15sp"']
    if t in ("LinearLayout", "LinearLayoutCompat"):
        attrs.append('android:orientation="vertical"')
    attrs[1:1] = ['android:layout_width="%s"' % width, 'android:layout_height="%s"' % height]
    if v.get("children"):
        inner = "".join(view_xml(b, c, t, None, None, ind + "    ", bindings) for c in v["children"])
        return "%s<%s\n%s    %s>\n%s%s</%s>\n" % (ind, tag, ind, ("\n%s    " % ind).join(attrs), inner, ind, tag)
    return "%s<%s\n%s    %s />\n" % (ind, tag, ind, ("\n%s    " % ind).join(attrs))


def arrange(views):
    """Toolbar into AppBarLayout (through CollapsingToolbarLayout), first list into a refresh layout;
    app bars first, big views last."""
    by = lambda *ts: [v for v in views if v["type"] in ts and "include" not in v]
    for outer, inner in (("CollapsingToolbarLayout", "Toolbar"), ("AppBarLayout", "CollapsingToolbarLayout"),
                         ("AppBarLayout", "Toolbar"), ("SmartRefreshLayout", "RecyclerView"),
                         ("SmartRefreshLayout", "ListView"), ("SmartRefreshLayout", "NestedScrollView")):
        if by(outer) and by(inner) and not by(outer)[0].get("children"):
            by(outer)[0]["children"] = [by(inner)[0]]
            views = [v for v in views if v is not by(inner)[0]]
    top = [v for v in views if v["type"] in ("AppBarLayout", "Toolbar")]
    big = [v for v in views if v["type"] in BIG and v not in top]
    return top + [v for v in views if v not in top and v not in big] + big


def layout_xml(b, bindings):
    root = "merge" if b["merge"] else b["root"]
    full_screen = re.search(r"(^|_)(activity|fragment)(_|$)|^main|^(contacts|session)_list$", b["layout"]) is not None or \
        "ragment" in (b["root_id"] or "") or root in ("DrawerLayout", "CoordinatorLayout")
    views = arrange(b["views"])
    # drawers and the coordinator's app bar stay direct children of the root
    direct = [v for v in views if (root, v["type"]) in (("DrawerLayout", "NavigationView"),
                                                         ("CoordinatorLayout", "AppBarLayout"))]
    views = [v for v in views if v not in direct]
    wrap = root in WRAPPED and views
    parent, ind = ("LinearLayout", "        ") if wrap else (root, "    ")
    last_big = ([v for v in views if v["type"] in BIG and "include" not in v] or [None])[-1]
    body = "".join(view_xml(b, v, parent, p["id"] if p else None, last_big, ind, bindings)
                   for p, v in zip([None] + views, views))
    if wrap:
        body = ('    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="%s"\n%s'
                '        android:orientation="vertical">\n%s    </LinearLayout>\n'
                % ("match_parent" if full_screen and not root.endswith("ScrollView") else "wrap_content",
                   '        app:layout_behavior="@string/appbar_scrolling_view_behavior"\n'
                   if root == "CoordinatorLayout" else "", body))
    body = "".join(view_xml(b, v, root, None, None, "    ", bindings) for v in direct if v["type"] == "AppBarLayout") \
        + body + "".join(view_xml(b, v, root, None, None, "    ", bindings) for v in direct if v["type"] != "AppBarLayout")
    attrs = ['xmlns:android="http://schemas.android.com/apk/res/android"',
             'xmlns:app="http://schemas.android.com/apk/res-auto"']
    if root != "merge":
        if b["root_id"]:
            attrs.append('android:id="@+id/%s"' % b["root_id"])
        attrs += ['android:layout_width="match_parent"',
                  'android:layout_height="%s"' % ("match_parent" if full_screen else "wrap_content")]
        if root in ("LinearLayout", "LinearLayoutCompat"):
            attrs.append('android:orientation="vertical"')
        if b["root"].endswith(TEXT):
            attrs += ['android:textColor="#FF333333"', 'android:textSize="15sp"']
    tag = fqcn(b, root) if root != "merge" else root
    end = ">\n\n%s</%s>\n" % (body, tag) if body else " />\n"
    return '<?xml version="1.0" encoding="utf-8"?>\n<%s\n    %s%s' % (tag, "\n    ".join(attrs), end)


def main():
    bindings = {}
    for path in sorted(glob.glob(os.path.join(BIND_DIR, "*Binding.java"))):
        b = parse(path)
        bindings[b["name"]] = b
    os.makedirs(LAYOUT_DIR, exist_ok=True)
    for b in bindings.values():
        for v in b["views"]:  # an included layout whose binding is missing: bare root for its owner
            out = os.path.join(LAYOUT_DIR, snake(v.get("include", "X")[:-7]) + ".xml")
            if v.get("include") not in bindings and "include" in v and not os.path.exists(out):
                with open(out, "w", encoding="utf-8") as f:
                    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Its binding class is not written yet; '
                            'its views come with it. -->\n<LinearLayout xmlns:android="http://schemas.android.com/'
                            'apk/res/android"\n    android:layout_width="match_parent"\n'
                            '    android:layout_height="wrap_content" />\n')
        if b["layout"] not in R_LAYOUTS:
            print("%s: layout %s not in R.java" % (b["name"], b["layout"]))
        for v in b["views"]:
            if v["id"] not in R_IDS:
                print("%s: id %s not in R.java" % (b["name"], v["id"]))
        out = os.path.join(LAYOUT_DIR, b["layout"] + ".xml")
        if "--force" in sys.argv or not os.path.exists(out):
            with open(out, "w", encoding="utf-8") as f:
                f.write(layout_xml(b, bindings))
        waits = missing_classes(b, bindings)
        if waits:
            print("waits: %s %s" % (b["name"], " ".join(waits)))


if __name__ == "__main__":
    main()
