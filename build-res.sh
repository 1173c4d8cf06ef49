#!/usr/bin/env bash
# exec-maven-plugin, generate-sources; copy-dependencies put all AARs in target/aars.
# Unzips AARs, AAR classes -> target/aar-classes, aapt v1 -> R.java (com.ralsavel.app and com.zalnotra)
# + resources.ap_, slim R per AAR package, Robolectric test_config.properties.
set -euo pipefail
base=$1; target=$2; pkg=$3
aar=$target/aar; gen=$target/generated-sources/r
cls=$target/aar-classes
rm -rf "$gen" "$aar" "$cls"; mkdir -p "$gen" "$aar" "$cls" "$target/test-classes/com/android/tools"
for f in "$target"/aars/*.aar; do n=$(basename "$f" .aar); unzip -qo "$f" -d "$aar/$n"; done
# aapt v1 fixes in the AARs' values: <id name=x/> (aapt2 shorthand) -> <item type="id">;
# no format= on a re-declared android: attr (constraintlayout 2.1); android:lStar is not in API 29
find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
# aapt v1 wants an id declared before an @id/ reference: declare all ids from each AAR's R.txt
for d in "$aar"/*/; do
  if [ -d "$d/res" ] && [ -f "$d/R.txt" ]; then
    mkdir -p "$d/res/values"
    { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' "$d/R.txt"; echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
  fi
done
S=(-S "$base/src/main/res")
for d in "$aar"/*/; do
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$cls" -x 'META-INF/*' || [ $? -eq 11 ]; } 2>/dev/null
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$cls" -x 'META-INF/*' || [ $? -eq 11 ]; } 2>/dev/null; done
  # the old support library (ucrop's) clashes with androidx appcompat's attrs: its classes only
  [ -d "$d/res" ] && ! grep -q 'package="android.support' "$d/AndroidManifest.xml" && S+=(-S "$d/res")
done
# the app's R.java (every resource, final ids), its R.txt, and the resource APK
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages com.zalnotra \
  -M "$base/src/main/AndroidManifest.xml" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"
# each AAR package's R: its R.txt symbols, valued from the app's R.txt (as AGP does)
declare -A RT
for d in "$aar"/*/; do
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && [ "$p" != "$pkg" ] && [ -s "$d/R.txt" ] && RT[$p]+=" $d/R.txt"
done
for p in "${!RT[@]}"; do
  out="$gen/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" 'NR==FNR { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2" "$3]=v; typ[$2" "$3]=$1; next }
    (($2" "$3) in val) && !seen[$2" "$3]++ { k=$2" "$3; t[$2]=t[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (c in t) printf "  public static final class %s {\n%s  }\n", c, t[c]
          print "}" }' "$target/R.txt" ${RT[$p]} > "$out"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
