"""View binding classes from layouts, as the Android build's view binding makes them.

For each layout in res/layout*/ (all variants of a name together) writes
com.dramerex.android.databinding.<Name>Binding into out, unless src/main/java already gives a class of
that name (the given ones win) or the layout says tools:viewBindingIgnore="true". A view with an id
in only some variants is a @Nullable field and is not checked in bind().
"""
import os, re, shutil
import xml.etree.ElementTree as ET

PKG = "com.dramerex.android"
A = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
VIEW = "android.view.View"
SKIP = {"fragment", "requestFocus", "tag"}
FIXED = [VIEW, "android.view.LayoutInflater", "android.view.ViewGroup", "androidx.annotation.NonNull",
         "androidx.annotation.Nullable", "androidx.viewbinding.ViewBinding", PKG + ".R"]


def pascal(name):
    return "".join(p[:1].upper() + p[1:] for p in re.split(r"[\W_]+", name) if p)


def camel(name):
    p = pascal(name)
    return p[:1].lower() + p[1:]


def view_type(el):
    tag = el.get("class", "View") if el.tag == "view" else el.tag
    if "." in tag:
        return tag.replace("$", ".")
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    return ("android.webkit." if tag == "WebView" else "android.widget.") + tag


def views(root, layouts, known):
    """{id: (type, merge parent)} of one layout variant, in document order; the first of an id wins.
    The type is a class name for views, a binding name for includes; the merge parent (an id, or ""
    for the root) is set for includes of a <merge> layout, which are bound on their parent."""
    found = {}

    def walk(el, parent):
        ref = el.get(A + "id", "")
        ident = ref.split("/", 1)[1] if ref.startswith(("@+id/", "@id/")) else None
        if el.tag == "include":
            name = el.get("layout", "").split("/")[-1]
            cls = pascal(name) + "Binding"
            if ident and ident not in found:
                merged = name in layouts and layouts[name][0].tag == "merge"
                found[ident] = (cls, parent if merged else None) if cls in known else (VIEW, None)
        elif el.tag not in SKIP:
            if ident and el.tag != "merge" and ident not in found:
                found[ident] = (view_type(el), None)
            for child in el:
                walk(child, ident or "")

    walk(root, "")
    return found


def source(name, cls, roots, layouts, known):
    merge = roots[0].tag == "merge"
    rtypes = {VIEW if r.tag in SKIP | {"merge", "include"} else view_type(r) for r in roots}
    root_type = rtypes.pop() if len(rtypes) == 1 else VIEW
    per = [views(r, layouts, known) for r in roots]
    fields = []  # (field, id, type, nullable, merge parent)
    for ident in dict.fromkeys(k for f in per for k in f):
        seen = [f[ident] for f in per if ident in f]
        same = len({s[0] for s in seen}) == 1
        field = camel(ident)
        if field != "rootView":  # an id named so is taken to be the root's own
            fields.append((field, ident, seen[0][0] if same else VIEW, len(seen) < len(per),
                           seen[0][1] if same else None))
    types = set(FIXED) | {root_type} | {f[2] for f in fields if "." in f[2]}
    simple = {}
    for t in types:
        simple.setdefault(t.rsplit(".", 1)[1], set()).add(t)

    def n(t):  # the name to write for a type: simple when imported, else qualified
        s = t.rsplit(".", 1)[-1]
        return s if "." not in t or (len(simple[s]) == 1 and s != cls) else t

    R, V, NN, NL = n(PKG + ".R"), n(VIEW), "@" + n(FIXED[3]), "@" + n(FIXED[4])
    L, G = n(FIXED[1]), n(FIXED[2])
    rt = n(root_type)
    out = ["package %s.databinding;\n" % PKG]
    out += ["import %s;" % t for t in sorted(types) if n(t) != t] + [""]
    out += ["public final class %s implements %s {" % (cls, n(FIXED[5])),
            "  %s\n  public final %s rootView;\n" % (NN, rt)]
    for f, _, t, nullable, _ in fields:
        out.append("  %s\n  public final %s %s;\n" % (NL if nullable else NN, n(t), f))
    params = ["%s %s rootView" % (NN, rt)] + ["%s %s %s" % (NL if f[3] else NN, n(f[2]), f[0]) for f in fields]
    out.append("  private %s(%s) {" % (cls, ", ".join(params)))
    out += ["    this.%s = %s;" % (f, f) for f in ["rootView"] + [f[0] for f in fields]]
    out += ["  }\n", "  @Override\n  %s\n  public %s getRoot() {\n    return rootView;\n  }\n" % (NN, rt)]
    layout = "%s.layout.%s" % (R, name)
    if merge:
        out.append("  %s\n  public static %s inflate(%s %s inflater, %s %s parent) {\n"
                   "    if (parent == null) {\n      throw new NullPointerException(\"parent\");\n    }\n"
                   "    inflater.inflate(%s, parent);\n    return bind(parent);\n  }\n"
                   % (NN, cls, NN, L, NN, G, layout))
    else:
        out.append("  %s\n  public static %s inflate(%s %s inflater) {\n    return inflate(inflater, null, false);\n"
                   "  }\n\n  %s\n  public static %s inflate(%s %s inflater, %s %s parent, boolean attachToParent) {\n"
                   "    %s root = inflater.inflate(%s, parent, false);\n    if (attachToParent) {\n"
                   "      parent.addView(root);\n    }\n    return bind(root);\n  }\n"
                   % (NN, cls, NN, L, NN, cls, NN, L, NL, G, V, layout))
    out.append("  %s\n  public static %s bind(%s %s rootView) {" % (NN, cls, NN, V))
    bound = set()  # views bound non-null so far, which an included <merge> can be bound on
    for f, ident, t, nullable, parent in fields:
        rid = "%s.id.%s" % (R, ident)
        if "." in t:
            out.append("    %s %s = %s;" % (n(t), f, ("rootView.findViewById(%s)" if nullable else "find(rootView, %s)") % rid))
            bound |= set() if nullable else {ident}
        elif parent is not None:
            out.append("    %s %s = %s.bind(%s);" % (t, f, t, camel(parent) if parent in bound else "rootView"))
        elif nullable:
            out.append("    %s %sView = rootView.findViewById(%s);" % (V, f, rid))
            out.append("    %s %s = %sView == null ? null : %s.bind(%sView);" % (t, f, f, t, f))
        else:
            out.append("    %s %s = %s.bind(find(rootView, %s));" % (t, f, t, rid))
    cast = "" if root_type == VIEW else "(%s) " % rt
    out.append("    return new %s(%s);\n  }" % (cls, ", ".join([cast + "rootView"] + [f[0] for f in fields])))
    if any(not f[3] and f[4] is None for f in fields):
        out.append("\n  private static <T extends %s> T find(%s rootView, int id) {\n    T view = rootView.findViewById(id);\n"
                   "    if (view == null) {\n      throw new NullPointerException(\"Missing required view with ID: \"\n"
                   "          + rootView.getResources().getResourceName(id));\n    }\n    return view;\n  }"
                   % (V, V))
    return "\n".join(out) + "\n}\n"


def available(cls, roots):
    """Whether a view class is built: a source under one of the roots or a class file there."""
    parts = cls.split(".")
    paths = [os.sep.join(parts[:i]) for i in range(len(parts), 1, -1) if parts[i - 1][:1].isupper()]
    return any(os.path.exists(os.path.join(r, p + e)) for r in roots for p in paths for e in (".kt", ".java", ".class"))


def generate(res, java, out, roots_=()):
    """Writes the bindings; a layout whose custom views are not built (roots) gets none yet."""
    shutil.rmtree(out, ignore_errors=True)
    layouts = {}
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        if d == "layout" or d.startswith("layout-"):
            for f in sorted(os.listdir(os.path.join(res, d))):
                if f.endswith(".xml"):
                    layouts.setdefault(f[:-4], []).append(ET.parse(os.path.join(res, d, f)).getroot())
    given_dir = os.path.join(java, *PKG.split("."), "databinding")
    given = {f.rsplit(".", 1)[0]: open(os.path.join(given_dir, f), encoding="utf-8").read()
             for f in os.listdir(given_dir)} if os.path.isdir(given_dir) else {}
    todo = {pascal(name) + "Binding": name for name, roots in layouts.items()
            if not any(r.get(TOOLS + "viewBindingIgnore") == "true" for r in roots)
            and all(available(view_type(el), roots_) for r in roots for el in r.iter()
                    if "." in view_type(el) and not view_type(el).startswith("android."))}
    # an include binds through its layout's class: a given class only serves if it has bind(View)
    known = set(todo) - set(given) | {c for c, text in given.items() if re.search(r"static \w+ bind\(", text)}
    pkg_dir = os.path.join(out, *PKG.split("."), "databinding")
    os.makedirs(pkg_dir)
    for cls, name in sorted(todo.items()):
        if cls not in given:
            with open(os.path.join(pkg_dir, cls + ".java"), "w", encoding="utf-8") as f:
                f.write(source(name, cls, layouts[name], layouts, known))
