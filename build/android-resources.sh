#!/usr/bin/env bash
# Puts the Android libraries (AARs) that Maven fetched on the class path and compiles the resources:
# each AAR's classes go into target/classes (test-only ones into target/test-classes); aapt compiles
# the app's and every AAR's resources into target/resources.ap_ and writes an R class per package.
set -euo pipefail
t=target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
unpack() { # aar, class folder
  local d="$t/aars/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  # The old support library's resources clash with androidx's, and the parts called here use none.
  if [ -d "$d/res" ] && [ "$2" = "$t/classes" ] && [[ "$d" != */support-* ]]; then
    # aapt reads only the older resource syntax.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
# The old support library goes first, so that where androidx keeps a class of the same name, androidx's stays.
for a in $(ls "$t"/aar-files/support-*.aar; ls "$t"/aar-files/*.aar | grep -v /support-); do unpack "$a" "$t/classes"; done
for a in "$t"/aar-test-files/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done
# com.lorratix.adfactory: the ad library's files in the tree read their resources through its own R.
extra=$(IFS=:; echo "${pkgs[*]}"):com.lorratix.adfactory
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
