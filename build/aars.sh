#!/usr/bin/env bash
# Build helper, run by Maven in generate-sources: unpacks each AAR's classes into the class
# output (test-only AARs into the test one), makes R for the app and every library package with
# Debian's aapt, and tells Robolectric where the manifest and the resources apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aars" "$T/generated-sources/aapt" "$T/aapt"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/aapt"
runtime=$(tr ':' '\n' < "$T/aars-runtime.txt")
res=() pkgs=()
for aar in $(tr ':' '\n' < "$T/aars-test.txt"); do
  [ -n "$aar" ] || continue
  dir="$T/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  out="$T/test-classes"
  grep -qxF "$aar" <<< "$runtime" && out="$T/classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # 11: a jar that holds nothing but META-INF
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$T/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/aapt/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_custom_package=com.darkmatter.driver.demo
EOF
