#!/usr/bin/env bash
# Run by the pom before compiling: unpacks the AARs given as two ':'-joined lists (runtime ones into
# target/classes, test-only ones into target/test-classes), compiles the app's and their resources with
# Debian's aapt into one table, compiles every R, and writes the test_config.properties Robolectric reads.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" "$t/r"; mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=()
unpack() {
  local d="$t/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$2"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || return 0
  # aapt 1 does not take these aapt2 forms
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
}
IFS=: read -ra main <<< "$1"; IFS=: read -ra test <<< "${2:-}"
for a in "${main[@]}"; do unpack "$a" "$t/classes"; done
for a in "${test[@]}"; do unpack "$a" "$t/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/r" -F "$t/resources.ap_"
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=id.web.sidadi.ktpdigital\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
