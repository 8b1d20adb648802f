"""ARouter's tables, as arouter-compiler and ARouter's Gradle plugin would make them (no kapt here).

Reads the compiled sources (Kotlin and Java) with regexes and writes Java:
- in com.alibaba.android.arouter.routes: ARouter$$Group$$<group>, ARouter$$Root$$app,
  ARouter$$Providers$$app and, if any @Interceptor, ARouter$$Interceptors$$app;
- <Class>$$ARouter$$Autowired for each class with @Autowired fields, unless the sources declare it;
- com.dramerex.android.RouteRegistry.register(), which loads these and arouter-api's own tables into
  LogisticsCenter as the plugin's code in loadRouterMap does; call it before ARouter.init.
"""
import os, re, shutil
from itertools import accumulate

AR = "com.alibaba.android.arouter."
KINDS = "boolean byte short int long char float double String Serializable Parcelable Object".split()  # TypeKind
BOX = dict(boolean="Boolean", byte="Byte", short="Short", int="Integer", long="Long", char="Character",
           float="Float", double="Double")
KTPRIM = {k.title() if k != "int" else "Int": k for k in BOX}
KT = {"String": "java.lang.String", "CharSequence": "java.lang.CharSequence", "Any": "java.lang.Object",
      **{n: "java.util." + n for n in ("ArrayList", "HashMap", "HashSet", "List", "Map", "Set")},
      **{"Mutable" + n: "java.util." + n for n in ("List", "Map", "Set")}}
# Library types by what they are to ARouter; the app's own types are read from its sources.
ACTIVITY = {"android.app.Activity", "androidx.activity.ComponentActivity", "androidx.core.app.ComponentActivity",
            "androidx.fragment.app.FragmentActivity", "androidx.appcompat.app.AppCompatActivity",
            "dagger.android.DaggerActivity", "dagger.android.support.DaggerAppCompatActivity"}
FRAGMENT = {"android.app.Fragment", "android.app.DialogFragment", "androidx.fragment.app.Fragment",
            "androidx.fragment.app.DialogFragment", "androidx.appcompat.app.AppCompatDialogFragment",
            "com.google.android.material.bottomsheet.BottomSheetDialogFragment", "dagger.android.DaggerFragment",
            "dagger.android.support.DaggerFragment", "dagger.android.support.DaggerDialogFragment",
            "dagger.android.support.DaggerAppCompatDialogFragment"}
IPROVIDER = AR + "facade.template.IProvider"
PROVIDER = {IPROVIDER} | {AR + "facade.service." + s for s in ("SerializationService", "DegradeService",
                                                                 "PathReplaceService", "PretreatmentService")}
PARCELABLE = {"android.os.Parcelable", "android.os.Bundle", "android.net.Uri", "android.content.Intent"}
SERIALIZABLE = {"java.io.Serializable", "java.lang.Enum", "java.util.Date"} | {
    "java.util." + n for n in ("ArrayList", "HashMap", "HashSet", "LinkedHashMap", "LinkedList")}
INFER = ((r"-?\d+$", "Int"), (r"-?\d+L$", "Long"), (r"(true|false)$", "Boolean"), (r'"', "String"),
         (r"-?\d*\.?\d+[fF]$", "Float"), (r"-?\d*\.\d+$", "Double"),
         (r"(?:arrayListOf|ArrayList)\s*<(.+)>\s*\(", "ArrayList<%s>"), (r"([A-Z][\w.]*(?:\s*<.*>)?)\s*\(", "%s"))
ANN, MODS = r"@[\w.:]+(?:\s*\([^()]*\))?\s+", r"\b(?:private|protected|public|internal|lateinit|final|static)\s+"
DECL = re.compile(r"((?:@[\w.:]+(?:\s*\([^()]*\))?\s*|\b(?:public|private|protected|internal|open|abstract|final|"
                  r"data|sealed|inner|enum|static|annotation)\s+)*)\b(class|interface|object|enum)\s+(?!class\b)(\w+)")
FIELD = {True: re.compile(r"((?:%s|%s)*)va[rl]\s+(\w+)\s*(?::\s*([^=\n]+?))?\s*(?:=\s*([^\n]*))?$" % (ANN, MODS), re.M),
         False: re.compile(r"((?:%s|%s)*)()([\w.]+(?:\s*<[^;=]*>)?(?:\s*\[\])*)\s+(\w+)\s*[;=]" % (ANN, MODS))}
TOKENS = re.compile(r'//[^\n]*|/\*[\s\S]*?\*/|"""[\s\S]*?"""|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'')
HEAD = ("import com.alibaba.android.arouter.facade.enums.RouteType;\nimport com.alibaba.android.arouter.facade.model.*;\n"
        "import com.alibaba.android.arouter.facade.service.SerializationService;\n"
        "import com.alibaba.android.arouter.facade.template.*;\nimport com.alibaba.android.arouter.launcher.ARouter;\n"
        "import java.util.HashMap;\nimport java.util.Map;\n\n")


def blank(text):
    """Comments and the insides of strings to spaces, offsets kept, so code can be matched."""
    def sub(m):
        s, q = m.group(0), 3 if m.group(0).startswith('"""') else 1
        return re.sub(r"[^\n]", " ", s) if s[0] == "/" else s[:q] + re.sub(r"[^\n]", " ", s[q:-q]) + s[-q:]
    return TOKENS.sub(sub, text)


def split(s):
    """s cut at its top-level commas ('->' is no bracket)."""
    out, d = [""], 0
    for j, c in enumerate(s):
        d += (c in "(<[") - (c in ")]" or c == ">" and s[j - 1] != "-")
        if c == "," and d == 0:
            out.append("")
        else:
            out[-1] += c
    return [x.strip() for x in out if x.strip()]


def attr(ann, key):
    m = re.search(r"\b%s\s*=\s*(\"[^\"]*\"|[-\w.]+)" % key, ann)
    return m and m.group(1).strip('"')


def scan(src_dir):
    """Each class of the sources (name, supertypes as written, body, nesting) and the injectors they declare."""
    classes, existing = {}, set()
    for d, _, files in os.walk(src_dir):
        for f in (f for f in files if f.endswith((".kt", ".java"))):
            text = open(os.path.join(d, f), encoding="utf-8").read()
            b, kt = blank(text), f.endswith(".kt")
            pkg = (re.findall(r"^\s*package\s+([\w.]+)", b, re.M) or [""])[0]
            src = dict(pkg=pkg, kt=kt, b=b, text=text, wild=re.findall(r"^\s*import\s+([\w.]+)\.\*", b, re.M),
                       imports={a or n.rsplit(".", 1)[1]: n for n, a in re.findall(
                           r"^\s*import\s+(?:static\s+)?([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$", b, re.M)})
            existing |= {(pkg and pkg + ".") + n for n in re.findall(r"\bclass\s+`?(\w+\$\$ARouter\$\$Autowired)", b)}
            found, braces = [], list(accumulate(((c == "{") - (c == "}") for c in b), initial=0))  # depth before each char
            for m in DECL.finditer(b):
                j = k = m.end()
                dep, colon = 0, None
                while k < len(b):  # the header ends at the body's '{' or where the declaration stops
                    ch = b[k]
                    if dep == 0 and (ch in "{;=" or ch == "\n" and not b[j:k].rstrip().endswith((":", ","))
                                     and not re.compile(r"\s*(?:[:,{(]|extends\b|implements\b)").match(b, k)):
                        break
                    colon = k if colon is None and ch == ":" and dep == 0 else colon
                    dep += (ch in "(<[") - (ch in ")]" or ch == ">" and b[k - 1] != "-")
                    k += 1
                head = (b[colon + 1:k] if colon else "") if kt else re.sub(r"\b(extends|implements)\b", ",", b[j:k])
                end = next((e for e in range(k + 1, len(b)) if braces[e] == braces[k]), len(b)) if b[k:k + 1] == "{" else k
                found.append(dict(src=src, name=m.group(3), start=m.start(3), iface=m.group(2) == "interface", body=(k, end),
                                  supers=[x for x in (re.sub(r"<.*|\(.*|\bby\b.*|@\w+", "", x, flags=re.S).strip()
                                                      for x in split(head)) if x],
                                  enum="enum" in m.group(1) or m.group(2) == "enum", anns=text[m.start(1):m.end(1)]))
            for c in found:  # in order, so each outer class is named before its nested ones
                c["outer"] = max((o for o in found if o["body"][0] < c["start"] < o["body"][1]),
                                 key=lambda o: o["body"][0], default=None)
                o = c["outer"]
                c["fqn"] = o["fqn"] + "." + c["name"] if o else (pkg and pkg + ".") + c["name"]
                c["bin"] = o["bin"] + "$" + c["name"] if o else c["fqn"]
                classes[c["fqn"]] = c
    return classes, existing


def resolve(name, c, classes):
    """Fully qualified name of a type as named in class c's source, or None."""
    s, o = c["src"], c
    if "." in name:
        head, rest = name.split(".", 1)
        return (resolve(head, c, classes) or head) + "." + rest
    while o and o["fqn"] + "." + name not in classes:
        o = o["outer"]
    hit = next((p + "." + name for p in [s["pkg"]] + s["wild"] if p + "." + name in classes), None)
    return (s["imports"].get(name) or (o and o["fqn"] + "." + name) or hit
            or (KT.get(name) if s["kt"] else "java.lang." + name if name in {"String", "Object"} | set(BOX.values()) else None))


def ancestors(fqn, classes, seen=None):
    seen = set() if seen is None else seen
    c = classes.get(fqn)
    if fqn and fqn not in seen:
        seen |= {fqn} | ({"java.lang.Enum"} if c and c["enum"] else set())
        for x in c["supers"] if c else []:
            ancestors(resolve(x, c, classes), classes, seen)
    return seen


def java_type(t, c, classes, top=True):
    """(Java text, erasure) of a Kotlin or Java type as written in class c; erasure None if unresolved."""
    t, kt = re.sub(r"^(out|in)\s+", "", t.strip()), c["src"]["kt"]
    nullable, t = t.endswith("?"), t.rstrip("?").strip()
    if t in ("*", "?"):
        return "?", "?"
    name, args, dims = re.match(r"([\w.]+)\s*(?:<(.*)>)?\s*((?:\[\])*)$", t, re.S).groups()
    prim = KTPRIM.get(name) if kt else name if name in BOX else None
    if prim:
        j = "java.lang." + BOX[prim] if (nullable or not top) and not dims else prim + dims
        return j, j
    if kt and (name == "Array" or name.endswith("Array") and name[:-5] in KTPRIM):
        inner = java_type(args, c, classes, False) if name == "Array" else (KTPRIM[name[:-5]],) * 2
        return inner[0] + "[]", inner[1] and inner[0] + "[]"
    fqn, parts = resolve(name, c, classes), [java_type(a, c, classes, False) for a in split(args or "")]
    if not fqn or any(p[1] is None for p in parts):
        return name, None
    return fqn + ("<%s>" % ", ".join(p[0] for p in parts) if parts else "") + dims, fqn + dims


def kind(erasure, classes, note):
    """The TypeKind that the compiler gives a field's type (or PROVIDER for an IProvider)."""
    simple = {"java.lang.String": "String", **{k: k for k in BOX}, **{"java.lang." + v: k for k, v in BOX.items()}}
    if erasure in simple or erasure.endswith("[]"):
        return simple.get(erasure, "Serializable")
    up = ancestors(erasure, classes)
    if not up & (PARCELABLE | SERIALIZABLE | PROVIDER) and erasure not in classes and not erasure.startswith("java."):
        note("%s is read as an object (TypeKind.OBJECT): its supertypes are unknown here" % erasure)
    return "Parcelable" if up & PARCELABLE else "Serializable" if up & SERIALIZABLE else "PROVIDER" if up & PROVIDER else "Object"


def autowired(c, classes, problems):
    """The @Autowired fields declared in class c itself."""
    (s, (lo, hi)), out = (c["src"], c["body"]), []
    b = s["b"]
    for m in re.compile(r"@(?:field:)?Autowired\b").finditer(b, lo, hi):
        at = m.start()
        if any(o["src"] is s and lo < o["body"][0] < at < o["body"][1] for o in classes.values()):
            continue  # a nested class's
        d = FIELD[s["kt"]].match(b, at)
        where = "%s.%s" % (c["fqn"], d.group(2 if s["kt"] else 4) if d else "?")
        if not d:
            problems.append(where + ": @Autowired on no field"); continue
        mods = re.search(r"(?:%s|%s)*$" % (ANN, MODS), b[max(0, at - 300):at]).group(0) + d.group(1)
        ann = s["text"][at:re.compile(r"@[\w:]+\s*(\([^()]*\))?").match(b, at).end()]
        field, t = (d.group(2), d.group(3)) if s["kt"] else (d.group(4), d.group(3))
        for pat, ty in () if t else INFER:  # a Kotlin property's type from its initial value
            g = re.match(pat, (d.group(4) or "").strip())
            if g:
                t = ty % g.group(1) if "%" in ty else ty
                break
        erasure = t and java_type(t, c, classes)[1]
        if not erasure:
            problems.append(where + ": cannot tell or resolve the type of this @Autowired field"); continue
        out.append(dict(field=field, key=attr(ann, "name") or field, type=java_type(t, c, classes)[0], where=where,
                        public=not re.search(r"\bprivate\b", mods) and (not s["kt"] or re.search(r"@JvmField|lateinit", mods)),
                        kind=kind(erasure, classes, lambda x: problems.append(where + ": " + x)),
                        required=attr(ann, "required") == "true"))
    return out


def injector(c, fields, activity):
    """The ISyringe that arouter-compiler's AutowiredProcessor writes for class c."""
    cls, ex = c["fqn"], "Extra" if activity else ""
    get = "substitute.getIntent()." if activity else "substitute.getArguments()."
    lines = ["serializationService = ARouter.getInstance().navigation(SerializationService.class);",
             "%s substitute = (%s)target;" % (cls, cls)]
    for f in fields:
        fld, key, k = "substitute." + f["field"], '"%s"' % f["key"], f["kind"]
        if k == "PROVIDER":
            lines.append("%s = %s;" % (fld, "ARouter.getInstance().navigation(%s.class)" % f["type"] if f["key"] == f["field"]
                                       else "(%s)ARouter.getInstance().build(%s).navigation()" % (f["type"], key)))
        elif k == "Object":
            lines += ["if (null != serializationService) {", "  %s = serializationService.parseObject(%sget%s(%s), new "
                      "TypeWrapper<%s>(){}.getType());" % (fld, get, "StringExtra" if activity else "String", key, f["type"]),
                      "} else {", "  android.util.Log.e(\"ARouter::\", \"You want automatic inject the field '%s' in class '%s' , "
                      "then you should implement 'SerializationService' to support object auto inject!\");" % (f["field"], cls), "}"]
        elif k == "String":
            lines.append("%s = %s;" % (fld, "substitute.getIntent().getExtras() == null ? %s : substitute.getIntent().getExtras()"
                                       ".getString(%s, %s)" % (fld, key, fld) if activity else "%sgetString(%s, %s)" % (get, key, fld)))
        elif k in ("Serializable", "Parcelable"):
            lines.append("%s = %s%sget%s%s(%s);" % (fld, "(%s) " % f["type"] if k == "Serializable" else "", get, k, ex, key))
        else:
            lines.append("%s = %sget%s%s(%s, %s);" % (fld, get, k.title(), ex, key, fld))
        if f["required"] and f["type"] not in BOX:
            lines += ["if (null == %s) {" % fld, ("  throw new RuntimeException(" if k == "PROVIDER" else "  android.util.Log.e("
                      "\"ARouter::\", ") + "\"The field '%s' is null, in class '\" + %s.class.getName() + \"!\");" % (f["field"], cls), "}"]
    return ("public class %s$$ARouter$$Autowired implements ISyringe {\n  private SerializationService serializationService;\n\n"
            "  @Override\n  public void inject(Object target) {\n%s  }\n}\n"
            % (c["bin"].rsplit(".", 1)[-1], "".join("    %s\n" % x for x in lines)))


def write(out_dir, pkg, name, body):
    os.makedirs(os.path.join(out_dir, *pkg.split(".")), exist_ok=True)
    with open(os.path.join(out_dir, *pkg.split("."), name + ".java"), "w", encoding="utf-8") as f:
        f.write("// Written by build/arouter.py, as arouter-compiler would.\npackage %s;\n\n%s%s" % (pkg, HEAD, body))


def table(out_dir, name, iface, param, puts):
    write(out_dir, AR + "routes", "ARouter$$" + name, "public class ARouter$$%s implements %s {\n  @Override\n  public void "
          "loadInto(%s) {\n%s  }\n}\n" % (name, iface, param, "".join("    %s.put(%s);\n" % (param.split()[-1], p) for p in puts)))


def generate(src_dir, out_dir):
    shutil.rmtree(out_dir, ignore_errors=True)
    os.makedirs(out_dir)
    classes, existing = scan(src_dir)
    problems, groups, providers, interceptors = [], {}, [], []
    for c in sorted(classes.values(), key=lambda c: c["fqn"]):
        up = ancestors(c["fqn"], classes)
        activity, fragment = bool(up & ACTIVITY), bool(up & FRAGMENT)
        fields = autowired(c, classes, problems) if "Autowired" in c["src"]["b"][c["body"][0]:c["body"][1]] else []
        if fields and c["bin"] + "$$ARouter$$Autowired" not in existing:
            problems += ["%s: has @Autowired fields but is no activity or fragment" % c["fqn"]] * (not (activity or fragment))
            problems += ["%s: @Autowired on a private field or on a Kotlin property (needs @JvmField or lateinit)" % f["where"]
                         for f in fields if not f["public"]]
            if activity or fragment:
                write(out_dir, c["src"]["pkg"], c["bin"].rsplit(".", 1)[-1] + "$$ARouter$$Autowired",
                      injector(c, [f for f in fields if f["public"]], activity))
        route = re.search(r"@(?:[\w.]+\.)?Route\s*\(([^()]*)\)", c["anns"])
        if route:
            ann = route.group(1)
            path = attr(ann, "path") or ""
            group = attr(ann, "group") or (path.split("/")[1] if path.startswith("/") and path.count("/") > 1 else None)
            rtype = ("ACTIVITY" if activity else "PROVIDER" if up & PROVIDER else "SERVICE" if "android.app.Service" in up
                     else "FRAGMENT" if fragment else None)
            if not group or not rtype:
                problems.append("%s: @Route(%s) left out: %s" % (c["fqn"], ann.strip(), "bad path" if rtype else "unsupported class"))
                continue
            params = "".join('put("%s", %d); ' % (f["key"], KINDS.index(f["kind"])) for f in fields if f["kind"] != "PROVIDER")
            meta = 'RouteMeta.build(RouteType.%s, %s.class, "%s", "%s", %s, %s, %s)' % (
                rtype, c["fqn"], path, group, "new HashMap<String, Integer>(){{%s}}" % params if params and rtype in (
                    "ACTIVITY", "FRAGMENT") else "null", attr(ann, "priority") or -1, attr(ann, "extras") or -2147483648)
            groups.setdefault(group, []).append('"%s", %s' % (path, meta))
            for i in (resolve(x, c, classes) for x in c["supers"]) if rtype == "PROVIDER" else []:
                if i in PROVIDER or i in classes and classes[i]["iface"] and ancestors(i, classes) & PROVIDER:
                    providers.append('"%s", %s' % (c["fqn"] if i == IPROVIDER else i, meta))
        icp = re.search(r"@(?:[\w.]+\.)?Interceptor\s*\(([^()]*)\)", c["anns"])
        if icp:
            interceptors.append("%s, %s.class" % (attr(icp.group(1), "priority"), c["fqn"]))
    for g, puts in sorted(groups.items()):
        table(out_dir, "Group$$" + g, "IRouteGroup", "Map<String, RouteMeta> atlas", puts)
    table(out_dir, "Root$$app", "IRouteRoot", "Map<String, Class<? extends IRouteGroup>> routes",
          ['"%s", ARouter$$Group$$%s.class' % (g, g) for g in sorted(groups)])
    table(out_dir, "Providers$$app", "IProviderGroup", "Map<String, RouteMeta> providers", providers)
    names = ["Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"]
    if interceptors:
        table(out_dir, "Interceptors$$app", "IInterceptorGroup", "Map<Integer, Class<? extends IInterceptor>> interceptors",
              interceptors)
        names.append("Interceptors$$app")
    write(out_dir, "com.dramerex.android", "RouteRegistry", (
        "/** Loads the route tables into ARouter as its Gradle plugin's code in LogisticsCenter.loadRouterMap does. */\n"
        "public final class RouteRegistry {\n  private RouteRegistry() {}\n\n  /** Call before ARouter.init, which looks up "
        "the interceptor service. */\n  public static void register() {\n    try {\n      java.lang.reflect.Method register = "
        "com.alibaba.android.arouter.core.LogisticsCenter.class.getDeclaredMethod(\"register\", String.class);\n"
        "      register.setAccessible(true);\n      for (String name : new String[] {%s}) {\n"
        "        register.invoke(null, \"%sroutes.ARouter$$\" + name);\n      }\n    } catch (ReflectiveOperationException e) {\n"
        "      throw new IllegalStateException(\"ARouter's route tables could not be registered\", e);\n    }\n  }\n}\n"
        % (", ".join('"%s"' % n for n in names), AR)))
    for p in problems:
        print("arouter: " + p)
    return problems
