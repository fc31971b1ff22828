#!/bin/bash
# Unpacks the AARs that the build copied to target/aar-files, puts their classes into the class output, and
# compiles the app's resources together with the unpacked AARs' resources with Debian's aapt:
# R.java for com.opera.app.sports and for each library package, and the resource apk that Robolectric reads.
# Called by the build (pom.xml, generate-sources) with the target folder as its argument.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
apk=$target/resources.ap_
mkdir -p "$gen" "$target/test-classes/com/android/tools"

classes=$target/classes
mkdir -p "$classes"
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$file" -d "$dir"
  fi
  # The classes go into the class output (again after a clean of it); a marker file says they are there.
  if [ ! -f "$classes/META-INF/aar/$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -d "$classes" -x "META-INF/*"
        # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module
        unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true
      fi
    done
    mkdir -p "$classes/META-INF/aar" && touch "$classes/META-INF/aar/$name"
  fi
done

# Library res is written for aapt2; this aapt (aapt1) needs a few forms changed, in the unpacked copies only:
# android:lStar (androidx.core 1.7 and later) is not in the API 29 framework-res and is dropped; <id> tags become
# <item type="id">; <macro> values (material) are put in place of their @macro/ references; a format given again
# to an android: attribute inside a declare-styleable is dropped; folders for API 30 and later, which name
# framework resources this framework-res lacks, are dropped; a layout's @id/ reference to an id declared further down
# becomes @+id/; a fraction <dimen> becomes an <item type="dimen">.
python3 - "$target/aar" <<'PY'
import pathlib, re, shutil, sys
for res in pathlib.Path(sys.argv[1]).glob("*/res"):
    for d in list(res.iterdir()):
        m = re.search(r"-v(\d+)$", d.name)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    files = list(res.rglob("*.xml"))
    macros = {}
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text("utf-8")):
            macros[name] = value
    for f in files:
        text = original = f.read_text("utf-8")
        text = re.sub(r'\s*<item name="android:lStar"[^>]*>[^<]*</item>', "", text)
        text = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", text)
        text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        if f.parent.name.startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            f.write_text(text, "utf-8")
PY

# AARs that only the tests use (androidx.test, which Robolectric calls): their classes go to the test output.
mkdir -p "$target/test-classes"
for file in "$target"/test-aar-files/*.aar; do
  [ -f "$file" ] || continue
  unzip -q -o -p "$file" classes.jar > "$target/test-aar.jar"
  unzip -q -o "$target/test-aar.jar" -d "$target/test-classes" -x "META-INF/*"
done

res_args=(-S src/main/res)
packages=()
for dir in "$target"/aar/*/; do
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # The old support library's res is its androidx successor's (androidx.core), which is here: only its classes are used.
  if [ -d "$dir/res" ] && [[ $package != android.support.* ]]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -n "$package" ]; then packages+=("$package"); fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$apk"

# android:lStar was dropped from the library res above, but the libraries' compiled code reads
# R.styleable.ColorStateListItem_android_lStar: put the attribute (its id in the framework Robolectric runs) back into
# that styleable of each generated R, in id order, and renumber its indexes.
python3 - "$gen" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for f in pathlib.Path(sys.argv[1]).rglob("R.java"):
    text = f.read_text("utf-8")
    m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\};", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        continue
    old = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
    new = sorted(old + [LSTAR])
    text = text[:m.start(1)] + "\n            " + ", ".join("0x%08x" % v for v in new) + "\n        " + text[m.end(1):]
    text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);", lambda n: n.group(1) + str(new.index(old[int(n.group(2))])) + ";", text)
    text = text.replace("int[] ColorStateListItem = {", "int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {" % new.index(LSTAR), 1)
    f.write_text(text, "utf-8")
PY

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_merged_assets=src/main/assets
android_resource_apk=$apk
android_custom_package=com.opera.app.sports
PROPS
