#!/usr/bin/env python3
"""The Android part of the Maven build (no Android Gradle plugin here).

Usage: android_build.py <basedir> <builddir>
1. Unpacks the AARs that Maven copied to <builddir>/aars (classes into classes/, test ones into
   test-classes/) and rewrites copies of their res/ so that Debian's aapt (aapt1) reads them.
2. Pins the app's resource ids to the committed R.java (values/public.xml) and packages all
   resources with aapt into <builddir>/app.ap_, writing the libraries' R classes.
3. Writes the data-binding classes the data-binding compiler would have written: XBinding and
   XBindingImpl for each data-binding layout whose class the project does not hold, BR, and the
   androidx.databinding glue.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, BUILD = sys.argv[1], sys.argv[2]
APP = os.path.join(BASE, "src/main/java/com/ralsarex/syjs/client")
A = "{http://schemas.android.com/apk/res/android}"
GEN_R = os.path.join(BUILD, "generated-sources/r")
GEN_DB = os.path.join(BUILD, "generated-sources/databinding")


def unpack_aars():
    packages, res_dirs = [], []
    for kind, out in (("aars", "classes"), ("test-aars", "test-classes")):
        src = os.path.join(BUILD, kind)
        for f in sorted(os.listdir(src)) if os.path.isdir(src) else []:
            name, dest = f[:-4], os.path.join(BUILD, "aar", f[:-4])
            if not os.path.exists(dest + ".done"):
                shutil.rmtree(dest, ignore_errors=True)
                zipfile.ZipFile(os.path.join(src, f)).extractall(dest)
                jars = [os.path.join(dest, "classes.jar")]
                libs = os.path.join(dest, "libs")
                jars += [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
                for jar in filter(os.path.exists, jars):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.endswith("/") or n == "module-info.class" or (
                                    n.startswith("META-INF/") and not n.endswith(".kotlin_module")):
                                continue
                            data = z.read(n)
                            if n.endswith(".class") and b"android/support/" in data:
                                data = jetify(data)
                            target = os.path.join(BUILD, out, n)
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            open(target, "wb").write(data)
                rewrite_res(os.path.join(dest, "res"), dest + "-res")
                open(dest + ".done", "w").close()
            if out == "classes" and os.path.isdir(dest + "-res") and os.listdir(dest + "-res"):
                res_dirs.append(dest + "-res")
                manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return packages, res_dirs


# Support-library names a served AAR still uses (SmartRefreshLayout), and their AndroidX names.
SUPPORT = [("android/support/annotation/", "androidx/annotation/"),
           ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
           ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
           ("android/support/v4/content/", "androidx/core/content/"),
           ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
           ("android/support/v4/view/", "androidx/core/view/"),
           ("android/support/v4/widget/", "androidx/core/widget/"),
           ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView")]


def jetify(data):
    """Renames support-library classes in a class file's constant pool, as Jetifier would."""
    count = int.from_bytes(data[8:10], "big")
    out, i, k = [data[:10]], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + n].decode("utf-8", "surrogatepass")
            for old, new in SUPPORT:
                text = text.replace(old, new).replace(old.replace("/", "."), new.replace("/", "."))
            raw = text.encode("utf-8", "surrogatepass")
            out.append(bytes([1]) + len(raw).to_bytes(2, "big") + raw)
            i += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            k += tag in (5, 6)
        k += 1
    out.append(data[i:])
    return b"".join(out)


def rewrite_res(src, dest):
    """aapt2 accepts what aapt1 refuses; these four rewrites make a library's res readable."""
    if not os.path.isdir(src):
        return
    shutil.copytree(src, dest)
    for d, _, files in os.walk(dest):
        for f in files:
            p = os.path.join(d, f)
            if not f.endswith(".xml"):
                continue
            text = open(p, encoding="utf-8").read()
            if os.path.basename(d).startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<declare-styleable.*?</declare-styleable>', fix_styleable, text, flags=re.S)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(p, "w", encoding="utf-8").write(text)


def fix_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split("\n"):
        a = re.search(r'<attr\b[^>]*\bname="([^"]+)"[^>]*/>', line)
        if a:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
            if a.group(1).startswith("android:"):
                line = re.sub(r'\s+format="[^"]*"', "", line)
        out.append(line)
    return "\n".join(out)


def r_java():
    """type -> {field name: id} from the committed R.java."""
    out, cur = {}, None
    for line in open(os.path.join(APP, "R.java"), encoding="utf-8"):
        c = re.search(r"class (\w+) \{", line)
        if c:
            cur = out.setdefault(c.group(1), {})
        f = re.search(r"int (\w+) = (\d+);", line)
        if f and cur is not None:
            cur[f.group(1)] = int(f.group(2))
    return out


def defined_resources(res):
    """(type, name) pairs that the app's res/ defines."""
    found = set()
    for d in os.listdir(res):
        kind = d.split("-")[0]
        for f in os.listdir(os.path.join(res, d)):
            if kind != "values":
                found.add((kind, f.split(".")[0]))
                continue
            for e in ET.parse(os.path.join(res, d, f)).getroot():
                t = e.get("type") if e.tag == "item" else {"string-array": "array",
                                                            "integer-array": "array"}.get(e.tag, e.tag)
                if e.get("name") and t not in ("public", "declare-styleable", "eat-comment"):
                    found.add((t, e.get("name")))
    return found


def package_resources(packages, res_dirs):
    app_res = os.path.join(BUILD, "app-res")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(BASE, "src/main/res"), app_res)
    ids = r_java()
    lines = []
    for kind, name in sorted(defined_resources(app_res)):
        field = name.replace(".", "_")
        if kind != "anim" and field in ids.get(kind, {}):  # aapt1 needs type 0x01 to be attr
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[kind][field]))
    os.makedirs(os.path.join(app_res, "values"), exist_ok=True)
    with open(os.path.join(app_res, "values/public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
           os.path.join(BASE, "src/main/AndroidManifest.xml"), "-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    extra = sorted(set(packages) - {"androidx.appcompat"})
    cmd += ["-A", os.path.join(BASE, "src/main/assets"), "-I", "/usr/share/android-framework-res/framework-res.apk", "-F",
            os.path.join(BUILD, "app.ap_"), "-J", GEN_R, "--custom-package", "androidx.appcompat",
            "--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)


# ---- data binding -------------------------------------------------------------------------

PKG = "com.ralsarex.syjs.client.databinding"


def camel(s):
    parts = s.split("_")
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])


def class_name(layout):
    return "".join(p[:1].upper() + p[1:] for p in layout.split("_")) + "Binding"


def view_class(e):
    if e.tag == "include":
        return PKG + "." + class_name(e.get("layout").split("/")[-1])
    if e.tag == "view":
        return e.get("class")
    if "." in e.tag:
        return e.tag
    if e.tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + e.tag
    return ("android.webkit." if e.tag == "WebView" else "android.widget.") + e.tag


def slots(root):
    """Views in document order: (slot, element, id); the root is slot 0."""
    out, parents = [(0, root, None)], {}

    def walk(e):
        for c in e:
            parents[c] = e
            i = c.get(A + "id")
            tag = c.get(A + "tag") or ""
            if i or tag.startswith("binding_"):
                out.append((len(out), c, i.split("/")[-1] if i else None))
                if tag.startswith("binding_") and tag != "binding_%d" % (len(out) - 1):
                    sys.exit("tag %s should be binding_%d" % (tag, len(out) - 1))
            walk(c)
    walk(root)
    return out, parents


def binding_source(layout, fields):
    cls = class_name(layout)
    params = ",\n            ".join("%s %s" % (t, n) for n, t in fields)
    assigns = "".join("\n        this.%s = %s;" % (n, n) for n, _ in fields)
    decls = "".join("\n    @NonNull\n    public final %s %s;\n" % (t, n) for n, t in fields)
    return f"""package {PKG};

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.R;

/**
 * Binding for {layout}, written by the build from the layout: one field per view with an id.
 */
public abstract class {cls} extends ViewDataBinding {{{decls}
    protected {cls}(Object _bindingComponent, View _root, int _localFieldCount{"," if fields else ""}
            {params}) {{
        super(_bindingComponent, _root, _localFieldCount);{assigns}
    }}

    @NonNull
    public static {cls} inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {{
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }}

    @Deprecated
    @NonNull
    public static {cls} inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {{
        return ViewDataBinding.<{cls}>inflateInternal(inflater, R.layout.{layout}, root, attachToRoot, component);
    }}

    @NonNull
    public static {cls} inflate(@NonNull LayoutInflater inflater) {{
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }}

    @Deprecated
    @NonNull
    public static {cls} inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {{
        return ViewDataBinding.<{cls}>inflateInternal(inflater, R.layout.{layout}, null, false, component);
    }}

    /**
     * Only valid for views from {layout}.
     */
    public static {cls} bind(@NonNull View view) {{
        return bind(view, DataBindingUtil.getDefaultComponent());
    }}

    @Deprecated
    public static {cls} bind(@NonNull View view, @Nullable Object component) {{
        return ({cls})bind(component, view, R.layout.{layout});
    }}
}}
"""


def impl_source(layout, order, views, parents, root):
    cls = class_name(layout)
    by_field = {camel(i): (s, e) for s, e, i in views if i}
    includes = {}
    ids = ""
    for s, e, i in views[1:]:
        if e.tag == "include":
            p = parents[e]
            ps = 0 if p is root else int(p.get(A + "tag")[len("binding_"):])
            includes.setdefault(ps, []).append((s, e.get("layout").split("/")[-1]))
        elif i and not (e.get(A + "tag") or "").startswith("binding_"):
            ids += "\n        sViewsWithIds.put(R.id.%s, %d);" % (i, s)
    inc = "null;"
    if includes:
        inc = "new ViewDataBinding.IncludedLayouts(%d);" % len(views)
        for ps, items in includes.items():
            inc += "\n        sIncludes.setIncludes(%d, new String[] {%s}, new int[] {%s}, new int[] {%s});" % (
                ps, ", ".join('"%s"' % l for _, l in items), ", ".join(str(s) for s, _ in items),
                ", ".join("R.layout." + l for _, l in items))
    args = "".join("\n            , (%s) bindings[%d]" % (view_class(by_field[n][1]), by_field[n][0])
                   for n in order)
    contained = "".join("\n        setContainedBinding(this.%s);" % n for n in order
                        if by_field[n][1].tag == "include")
    root_type = view_class(root)
    return f"""package {PKG};

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsarex.syjs.client.R;

/**
 * Written by the build from {layout}: root at slot 0, the other views in layout order.
 */
public class {cls}Impl extends {cls} {{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {{
        sIncludes = {inc}
        sViewsWithIds = new SparseIntArray();{ids}
    }}
    // views
    @NonNull
    private final {root_type} mboundView0;

    public {cls}Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {{
        this(bindingComponent, root, mapBindings(bindingComponent, root, {len(views)}, sIncludes, sViewsWithIds));
    }}

    private {cls}Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {{
        super(bindingComponent, root, 0{args}
            );
        this.mboundView0 = ({root_type}) bindings[0];
        this.mboundView0.setTag(null);{contained}
        setRootTag(root);
        invalidateAll();
    }}

    @Override
    public void invalidateAll() {{
        synchronized(this) {{
            mDirtyFlags = 0x1L;
        }}
        requestRebind();
    }}

    @Override
    public boolean hasPendingBindings() {{
        synchronized(this) {{
            return mDirtyFlags != 0;
        }}
    }}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {{
        // No variables are declared.
        return true;
    }}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {{
        return false;
    }}

    @Override
    protected void executeBindings() {{
        synchronized(this) {{
            mDirtyFlags = 0;
        }}
    }}
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}}
"""


GLUE = {
    "com/ralsarex/syjs/client/BR.java": """package com.ralsarex.syjs.client;

/** Binding variable ids, as DataBinderMapperImpl's InnerBrLookup names them. */
public class BR {
    public static final int _all = 0;
    public static final int View = 1;
    public static final int m = 2;
}
""",
    "androidx/databinding/DataBindingComponent.java": """package androidx.databinding;

/** The app declares no binding adapters that need a component. */
public interface DataBindingComponent {
}
""",
    "androidx/databinding/DataBinderMapperImpl.java": """package androidx.databinding;

/** Loaded by name by DataBindingUtil; hands on to the app's mapper and its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralsarex.syjs.client.DataBinderMapperImpl());
    }
}
""",
}


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def data_binding():
    shutil.rmtree(GEN_DB, ignore_errors=True)
    for path, text in GLUE.items():
        write(os.path.join(GEN_DB, path), text)
    held = os.path.join(APP, "databinding")
    out = os.path.join(GEN_DB, PKG.replace(".", "/"))
    layouts = os.path.join(BASE, "src/main/res/layout")
    for f in sorted(os.listdir(layouts)):
        layout = f[:-4]
        root = ET.parse(os.path.join(layouts, f)).getroot()
        if root.get(A + "tag") != "layout/%s_0" % layout:
            continue
        cls = class_name(layout)
        views, parents = slots(root)
        fields = sorted((camel(i), view_class(e)) for _, e, i in views if i)
        held_binding = os.path.join(held, cls + ".java")
        if os.path.exists(held_binding):
            src = open(held_binding, encoding="utf-8").read()
            ctor = re.search(r"int _localFieldCount,(.*?)\)", src, re.S).group(1)
            order = [p.split()[-1] for p in ctor.split(",")]
        else:
            order = [n for n, _ in fields]
            write(os.path.join(out, cls + ".java"), binding_source(layout, fields))
        if not os.path.exists(os.path.join(held, cls + "Impl.java")):
            write(os.path.join(out, cls + "Impl.java"), impl_source(layout, order, views, parents, root))


if __name__ == "__main__":
    packages, res_dirs = unpack_aars()
    package_resources(packages, res_dirs)
    data_binding()
